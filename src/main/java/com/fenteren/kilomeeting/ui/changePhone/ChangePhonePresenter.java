/*
 * Sends the phone-related HTTP requests for this screen: requesting a verification code, binding a
 * phone number, and logging in with a code. Each reply is read as JSON, and it counts as a success
 * only when its "code" field equals 200. Every outcome is reported through the view, except the
 * login step, which shows toasts. A successful login saves the returned token and then calls
 * getUserInfo, so the view hears about login only through getUserInfo's callbacks. The view and
 * activity are captured once in the constructor and read later inside the asynchronous callbacks.
 */
package com.fenteren.kilomeeting.ui.changePhone;

import android.app.Activity;

import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ChangePhonePresenter extends BasePresenter implements
        ChangePhoneContract.Presenter {

    /**
     * Both fields are read inside the asynchronous callbacks below, so they refer to the screen
     * that existed when the presenter was built.
     */
    ChangePhoneContract.View view;
    Activity activity;

    public ChangePhonePresenter(ChangePhoneContract.View view) {
        this.view = view;
        // The view must already be able to return its activity at construction time, because the
        // activity is read here once and never refreshed.
        this.activity = view.getBaseActivity();

    }

    @Override
    public void sendBindCode(String cellphone, String areaCode) {
        // The phone number and area code go as query parameters on a GET. tag(this) files the
        // request under this presenter, so OkGo can cancel all of this presenter's requests
        // together by that tag.
        OkGo.<String>get("https://api.conference.example/v1/users/sendBindCode")
                .tag(this)
                .params("cellphone", cellphone)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // The raw error body is passed on as the message, so the view may receive
                        // null or text that is not JSON.
                        view.sendBindCodeFail(response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        LogUtil.i("onSucceed: " + result);
                        // A body that is not JSON, or that lacks "code" or "msg", throws here and
                        // is reported through the exception message. "msg" is read before "code"
                        // is checked, so a 200 reply without "msg" still fails. For example,
                        // {"code":200,"msg":"ok"} gives sendBindCodeSuccess, and
                        // {"code":500,"msg":"busy"} gives sendBindCodeFail("busy").
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 200) {
                                view.sendBindCodeSuccess();
                            } else {
                                view.sendBindCodeFail(msg);
                            }
                        } catch (Exception e) {
                            view.sendBindCodeFail(e.getMessage());
                        }
                    }

                });
    }

    @Override
    public void sendRegisterCode(String cellphone, String areaCode) {
        // Takes the same query parameters and parses the reply the same way as sendBindCode, but
        // calls the registration-code path. Its outcome is reported through the same
        // sendBindCodeSuccess and sendBindCodeFail view methods.
        OkGo.<String>get("https://api.conference.example/v1/users/sendRegistVerCode")
                .tag(this)
                .params("cellphone", cellphone)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        view.sendBindCodeFail(response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        LogUtil.i("onSucceed: " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 200) {
                                view.sendBindCodeSuccess();
                            } else {
                                view.sendBindCodeFail(msg);
                            }
                        } catch (Exception e) {
                            view.sendBindCodeFail(e.getMessage());
                        }
                    }

                });
    }

    @Override
    public void bindCellphone(String verCode, String cellphone, String areaCode) {


        // POST with form parameters verCode, cellphone and areaCode. Success and failure go to the
        // bindCellphone view callbacks, using the same 200 rule and the same exception handling as
        // the code requests.
        OkGo.<String>post("https://api.conference.example/v1/users/bindCellphone")
                .tag(this)
                .params("verCode", verCode)
                .params("cellphone", cellphone)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        view.bindCellphoneFail(response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        try {
                            LogUtil.i("onSucceed: " + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 200) {
                                view.bindCellphoneSuccess();
                            } else {
                                view.bindCellphoneFail(msg);
                            }
                        } catch (Exception e) {
                            view.bindCellphoneFail(e.getMessage());
                        }
                    }

                });

    }

    @Override
    public void loginCellphone(String verCode, String cellphone, String areaCode) {
        // POST that sends a fixed type of 0 alongside the code, the number and the area code.
        OkGo.<String>post("https://api.conference.example/v1/users/cellphoneLogin")
                .tag(this)
                .params("verCode", verCode)
                .params("type", 0)
                .params("cellphone", cellphone)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // Transport errors in this step go to a toast, not to the view, so
                        // loginCellphoneFail is not called here.
                        ToastUtils.showShortToast(activity, response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // A 200 reply must carry data.token; if it is missing, the lookup
                                // throws and the exception message is shown as a toast.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String token = dataObject.getString("token");
                                // The token is stored under the key "token" before getUserInfo is
                                // chained. Login is finished only when getUserInfo's own reply
                                // arrives.
                                SPUtils.put(activity, "token", token);
                                getUserInfo();
                            } else {
                                // Here "msg" is read only on the non-200 path, so a 200 reply
                                // without "msg" does not fail.
                                ToastUtils.showShortToast(activity, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(activity, e.getMessage());
                        }


                    }
                });
    }

    @Override
    public void getUserInfo() {
        // GET that sends no parameters of its own. Its callbacks report the end of the login flow
        // through the loginCellphone view methods.
        OkGo.<String>get("https://api.conference.example/v1/users/getUserInfo")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        view.loginCellphoneFail(response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        LogUtil.i("onSucceed: " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                // The whole unparsed reply string, not just its data part, is
                                // stored under "userInfo" and posted on the LiveDataBus channel
                                // "userInfo". Only after that is the view told that login
                                // succeeded.
                                SPUtils.put(activity, "userInfo", result);
                                LiveDataBus.get().with("userInfo").post(result);
                                view.loginCellphoneSuccess();
                            } else {
                                view.loginCellphoneFail(msg);
                            }
                        } catch (Exception e) {
                            view.loginCellphoneFail(e.getMessage());
                        }
                    }
                });
    }
}
