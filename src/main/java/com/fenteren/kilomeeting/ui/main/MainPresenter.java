/*
 * Runs the main screen's server requests and its two tip dialogs, keeping the View and its
 * activity from construction onward. Both login paths, login and loginCellphone, store the
 * returned token under "token" and then call getUserInfo. getUserInfo saves the raw reply under
 * "userInfo" and posts it on the LiveDataBus "userInfo" channel for observers. Room-list,
 * room-info and phone-check results go back through the View's success or fail callbacks. A 401
 * status on user-info or room-list ends in view.tokenInvalid().
 */
package com.fenteren.kilomeeting.ui.main;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.model.RoomInfo;
import com.fenteren.kilomeeting.model.RoomListInfo;
import com.fenteren.kilomeeting.util.GsonUtil;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.MD5Util;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qmai.dialoglib.CustomDialog;

import org.json.JSONObject;

public class MainPresenter extends BasePresenter implements MainContract.Presenter {
    MainContract.View view;
    /**
     * Taken from view.getBaseActivity() once, in the constructor, and used as the Context for
     * SPUtils, toasts and string lookups in every callback.
     */
    Activity activity;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    /**
     * 登录提示弹窗
     */
    @Override
    public void loginDialogTip() {
        // Since the dialog is not cancelable, only its close icon or OK button can close it; both
        // just dismiss, and no choice is reported back.
        CustomDialog.Builder builder = new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_login_tip)//自定义布局
                .setCancelable(false)//点击外部dialog不消失
                .setGravity(Gravity.CENTER)//可设置dialog的位置
                .setDimAmount(0f)//灰色背景范围 0~1
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    // Filled in by init() before any button can be clicked, so the shared listener
                    // always has a dialog to dismiss.
                    private CustomDialog dialog;
                    private View.OnClickListener clickListener = v -> {
                        switch (v.getId()) {
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                dialog.dismiss();
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        this.dialog = dialog;
                        LinearLayout ll_root = dialog.findViewById(R.id.ll_root);
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        img_close.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                });
        CustomDialog dialog = builder.build();
    }

    /**
     * 登录
     *
     * @param code
     * @param nickname
     * @param avatarUrl
     */
    @Override
    public void login(String code, String nickname, String avatarUrl) {
        //请求方式和请求url
        PostRequest<String> request = OkGo.<String>post("https://meeting.server.example/v1/users/login")
                .tag(this)
                .params("type", 0)
                .params("code", code)
                .params("nickname", nickname)
                .params("avatar_url", avatarUrl);
        // Only a JSON code of 200 changes state; any other code is ignored without a message, and
        // a parse failure shows the exception message as a toast.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtil.i("onSucceed");
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // This local shadows the login's code parameter, which is not needed once the
                    // request is built.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        String token = dataJSON.getString("token");
                        // The token is stored first, and only then is the profile requested.
                        SPUtils.put(activity, "token", token);
                        getUserInfo();
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShortToast(activity, response.body());
            }
        });
    }

    /**
     * 用户信息
     */
    @Override
    public void getUserInfo() {
        GetRequest<String> request = OkGo.<String>get("https://meeting.server.example/v1/users/getUserInfo")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // A 401 status stops here: tokenInvalid() is called, and nothing is parsed or
                // stored.
                if (response.code() == 401) {
                    view.tokenInvalid();
                    return;
                }
                LogUtil.i("onSucceed: " + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The whole response body is stored and posted, wrapper included, not just
                        // its data object, so readers of "userInfo" parse the full reply.
                        SPUtils.put(activity, "userInfo", body);
                        LiveDataBus.get().with("userInfo").post(body);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * 绑定手机号提示弹窗
     */
    @Override
    public void bindingPhoneDialogTip(MainContract.CallBack callBack) {
        // Built like the login tip, but it reports the user's choice: the close icon and the
        // cancel button both call callBack.cancel(), and OK calls callBack.confirm(), always
        // before the dialog is dismissed. A null callBack just closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_binding_phone_tip)//自定义布局
                .setCancelable(false)//点击外部dialog不消失
                .setGravity(Gravity.CENTER)//可设置dialog的位置
                .setDimAmount(0f)//灰色背景范围 0~1
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    private CustomDialog dialog;
                    private View.OnClickListener clickListener = v -> {
                        switch (v.getId()) {
                            case R.id.img_close:
                                if (null != callBack) callBack.cancel();
                                dialog.dismiss();
                                break;
                            case R.id.btn_cancel:
                                if (null != callBack) callBack.cancel();
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                if (null != callBack) callBack.confirm();
                                dialog.dismiss();
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        this.dialog = dialog;
                        ImageView imgClose = dialog.findViewById(R.id.img_close);
                        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        imgClose.setOnClickListener(clickListener);
                        btn_cancel.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                });
        CustomDialog dialog = builder.build();
    }

    /**
     * 会议列表
     *
     * @param page
     */
    @Override
    public void getRoomList(int page) {
        // The page is handed to the view before the request, so the view already knows which page
        // was asked for when either result callback arrives; every request asks for 30 rooms.
        view.setPage(page);
        GetRequest<String> request = OkGo.<String>get("https://meeting.server.example/v1/room/getRoomList")
                .tag(this)
                .params("page", page)//page当前页数
                .params("size", 30);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // On 401 the view gets getRoomListFail with the raw body first, then
                // tokenInvalid().
                if (response.code() == 401) {
                    view.getRoomListFail(body);
                    view.tokenInvalid();
                    return;
                }
                try {
                    LogUtil.i("onSucceed: " + body);
                    // The body is parsed whole into RoomListInfo without checking its code field,
                    // so a non-200 reply that still parses reaches getRoomListSuccess.
                    RoomListInfo roomListInfo = GsonUtil.fromJson(body, RoomListInfo.class);
                    view.getRoomListSuccess(roomListInfo);
                } catch (Exception e) {
                    view.getRoomListFail(e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                view.getRoomListFail(response.body());
            }
        });
    }

    /**
     * 根据房间号获取会议信息
     *
     * @param number
     */
    @Override
    public void getRoomInfo(String number) {
        GetRequest<String> request = OkGo.<String>get("https://meeting.server.example/v1/room/getRoomInfo")
                .tag(this)
                .params("number", number);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    LogUtil.i("onSucceed: " + body);
                    // A reply that parses is passed on as success whatever its code; any parse
                    // failure is reported as the str_no_meet text, not the exception message.
                    RoomInfo roomInfo = GsonUtil.fromJson(body, RoomInfo.class);
                    view.getRoomInfoSuccess(roomInfo);
                } catch (Exception e) {
                    view.getRoomInfoFail(activity.getString(R.string.str_no_meet));
                }
            }

            @Override
            public void onError(Response<String> response) {
                view.getRoomInfoFail(response.body());
            }
        });
    }

    /**
     * 检测手机号是否注册
     *
     * @param cellphone
     * @param areaCode
     */
    @Override
    public void checkCellphone(String cellphone, String areaCode) {
        GetRequest<String> request = OkGo.<String>get("https://meeting.server.example/v1/users/checkCellphone")
                .tag(this)
                .params("cellphone", cellphone)
                .params("areaCode", areaCode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    // getString makes msg mandatory: a reply without msg throws even when code is
                    // 200, and the exception message goes to checkCellphoneFail.
                    String msg = jsonObject.getString("msg");
                    // optJSONObject gives null when data is missing; with code 200 the getInt
                    // below then throws, and the catch reports it through checkCellphoneFail.
                    JSONObject dataJSON = jsonObject.optJSONObject("data");
                    if (code == 200) {
                        int exist = dataJSON.getInt("exist");
                        view.checkCellphoneSuccess(exist);
                    } else {
                        view.checkCellphoneFail(msg);
                    }
                } catch (Exception e) {
                    view.checkCellphoneFail(e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                view.checkCellphoneFail(response.body());
            }
        });
    }

    /**
     * 手机登录
     *
     * @param cellphone
     * @param password
     */
    @Override
    public void loginCellphone(String cellphone, String password) {
        //请求方式和请求url
        PostRequest<String> request = OkGo.<String>post("https://meeting.server.example/v1/users/cellphoneLogin")
                .tag(this)
                .params("type", 1)
                .params("cellphone", cellphone)
                .params("password", MD5Util.parseStrToMd5L32(password));
        // Sends type 1 where login sends type 0, and the password goes through
        // MD5Util.parseStrToMd5L32 before sending.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtil.i("onSucceed");
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    // Unlike login, a non-200 code here shows the server's msg as a toast.
                    if (code == 200) {
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        String token = dataJSON.getString("token");
                        SPUtils.put(activity, "token", token);
                        getUserInfo();
                    } else {
                        ToastUtils.showShortToast(activity, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShortToast(activity, response.body());
            }
        });
    }
}
