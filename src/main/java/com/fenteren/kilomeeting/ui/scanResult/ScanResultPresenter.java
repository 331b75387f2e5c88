/*
 * Sends the user's confirmation of a scanned code to the server and reports the outcome to the
 * result screen. authorization posts the code asynchronously through OkGo, tagged with this
 * presenter. The callbacks call authorizationSuccess or authorizationFail on the view. It uses the
 * same endpoint and reply format as RichScanPresenter.scan.
 */
package com.fenteren.kilomeeting.ui.scanResult;

import android.app.Activity;

import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

/**
 * @描述 ScanResultActivity P层
 */
public class ScanResultPresenter extends BasePresenter implements ScanResultContract.Presenter {
    private ScanResultContract.View view;
    Activity activity;

    public ScanResultPresenter(ScanResultContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    @Override
    public void authorization(String msg) {
        OkGo.<String>post("https://app-server.example/v1/win/scan")
                .tag(this)
                .params("qr_code", msg)
                .params("status", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        LogUtil.i("onSucceed: " + str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            // Only a JSON code of 200 counts as success. Any other code passes the
                            // reply's msg to authorizationFail.
                            if (code == 200) {
                                view.authorizationSuccess();
                            } else {
                                String errMsg = jsonObject.getString("msg");
                                view.authorizationFail(errMsg);
                            }
                        } catch (Exception e) {
                            // A non-JSON body, or a missing code or msg field, ends here with the
                            // parser's message.
                            view.authorizationFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request, the raw response body is shown as the error text.
                        view.authorizationFail(response.body());
                    }
                });
    }
}
