/*
 * Checks decoded scan text and reports a code of the expected form to the server before telling
 * the view what to show. scan sends an asynchronous POST through OkGo, tagged with this presenter.
 * The callbacks then call startScanResult or scanFail on the view. Text of any other form goes
 * straight to the view with status 0.
 */
package com.fenteren.kilomeeting.ui.scan;

import android.app.Activity;

import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * @描述 RichScanActivity P层
 */
public class RichScanPresenter extends BasePresenter implements RichScanContract.Presenter {
    private RichScanContract.View view;
    Activity activity;

    public RichScanPresenter(RichScanContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    @Override
    public void scan(String value) {
        LogUtil.i(value);
        //检测扫描二维码合法性
        String[] split = value.split(":");
        if (split.length == 2 && split[0].equals("kilomeeting")) {
            OkGo.<String>post("https://app-server.example/v1/win/scan")
                    .tag(this)
                    .params("qr_code", split[1])
                    .params("status", 1)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String str = response.body();
                            LogUtil.i("onSucceed: " + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                int code = jsonObject.getInt("code");
                                // A reply counts as success only when its JSON code is 200. A
                                // non-JSON body, or a missing code or msg field, lands in the
                                // catch and becomes scanFail with the parser's message.
                                if (code == 200) {
                                    view.startScanResult(1, split[1]);
                                } else {
                                    String errMsg = jsonObject.getString("msg");
                                    view.scanFail(errMsg);
                                }
                            } catch (Exception e) {
                                view.scanFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            view.scanFail(response.body());
                        }
                    });
        } else {
            // The whole decoded text, colons included, becomes the message shown on the result
            // screen.
            view.startScanResult(0, value);
        }
    }
}
