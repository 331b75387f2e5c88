/*
 * Receives WeChat's callback intent and closes on every path. The open SDK parses the intent and
 * calls onReq or onResp on this activity. Only a successful login response is passed on, by
 * posting its code on the bus; other responses, requests, and intents the SDK does not accept just
 * finish the screen.
 */
package com.fenteren.kilomeeting.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenteren.kilomeeting.util.LiveDataBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with its answer. A granted login hands its code to MainActivity on
 * "wx_code".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // When handleIntent returns false, neither onReq nor onResp has been called for this
        // intent, so this is the only place that closes the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // An auth response with any errCode other than ERR_OK, or any other response type, is
        // dropped without posting.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveDataBus.get().with("wx_code").post(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
