/*
 * Sends a new password to the server and turns the reply into a result code for the view. The
 * request carries MD5Util.parseStrToMd5L32(password) rather than the typed text; the JSON reply's
 * code field, or 500 on a network error, goes to setPasswordResult.
 */
package com.fenteren.kilomeeting.ui.updatePassword;

import android.app.Activity;

import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.MD5Util;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class UpdatePasswordPresenter extends BasePresenter implements UpdatePasswordContract.Presenter {

    UpdatePasswordContract.View view;
    Activity activity;

    public UpdatePasswordPresenter(UpdatePasswordContract.View v){
        view = v;
        // Cached here for toasts, since the callback runs after the constructor and needs a
        // context.
        activity = view.getBaseActivity();
    }


    @Override
    public void setPassword(String password) {
        OkGo.<String>post("https://api.example/v1/users/setPassword")
                .tag(this)
                .params("password", MD5Util.parseStrToMd5L32(password))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.i("onSucceed: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            view.setPasswordResult(code);
                        } catch (Exception e) {
                            ToastUtils.showShortToast(activity, e.getMessage());
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        view.setPasswordResult(500);
                    }

                });

    }
}
