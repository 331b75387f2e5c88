/*
 * Builds the setting screen's two dialogs and sends the logout request. In the logout dialog,
 * close and cancel call the caller's cancel, while OK calls logout, then the caller's confirm,
 * then dismisses. logout posts with the stored token as a header. On success it publishes the raw
 * response body on the LiveDataBus userInfo channel; on error it toasts the body. The activity
 * taken from the view in the constructor serves the dialogs, resources and preference lookups.
 */
package com.fenteren.kilomeeting.ui.setting;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmai.dialoglib.CustomDialog;

public class SettingPresenter extends BasePresenter implements SettingContract.Presenter {

    SettingContract.View view;
    /**
     * This is read once in the constructor, so the view must already return its activity when the
     * presenter is built; it is never refreshed.
     */
    Activity activity;

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
        activity = view.getBaseActivity();
    }

    @Override
    public void logoutDialogTip(final SettingContract.CallBack callBack) {
        // init below replaces the layout's text and OK label with the logout question and the quit
        // label.
        new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_binding_phone_tip)//设置dialog布局
                .setCancelable(false)//设置dialog是否可以按返回键取消
                .setGravity(Gravity.CENTER)
                .setDimAmount(0)//设置屏幕灰度，0为全透明，1为全黑
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    // init assigns this before it attaches any listener, so every click reaches
                    // dismiss with a dialog set.
                    private CustomDialog dialog;
                    private View.OnClickListener clickListener = view -> {
                        switch (view.getId()) {
                            case R.id.img_close:
                            case R.id.btn_cancel:
                                // img_close and btn_cancel share this branch, so both count as a
                                // cancel.
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                // The order is fixed: the logout request, which takes the token
                                // with it, then the confirm callback that clears it, then dismiss.
                                logout();
                                if (callBack != null) {
                                    callBack.confirm();
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        this.dialog = dialog;
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        TextView tv_content = dialog.findViewById(R.id.tv_content);
                        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        tv_content.setText(
                                activity.getResources().getString(R.string.str_are_you_sure_exit_login));
                        btn_ok.setText(activity.getResources().getString(R.string.str_quit));
                        img_close.setOnClickListener(clickListener);
                        btn_cancel.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                })
                .build();
    }

    @Override
    public void logout() {
        // tag(this) files the request under this presenter, so OkGo can cancel it by that tag.
        PostRequest<String> postRequest = OkGo.<String>post("https://backend.sample.example/v1/users/logout")
                .tag(this)
                .headers("token", (String) SPUtils.get(activity, "token", ""));
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String content = response.body();
                        LogUtil.i("onSucceed: " + content);
                        // Observers of the userInfo channel receive the raw response text, not a
                        // parsed object.
                        LiveDataBus.get().with("userInfo").post(content);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error response's body becomes the toast text.
                        ToastUtils.showShortToast(activity, response.body());
                    }
                });

    }

    @Override
    public void showTouyingDialogTip() {
        // This uses the cached activity field; logoutDialogTip asks the view again, and both hold
        // the same object.
        new CustomDialog.Builder(activity)
                .setContentView(R.layout.dialog_touying_tip)//设置dialog布局
                .setCancelable(false)//设置dialog是否可以按返回键取消
                .setGravity(Gravity.CENTER)
                .setDimAmount(0)//设置屏幕灰度，0为全透明，1为全黑
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    private CustomDialog dialog;
                    // Only img_close is wired, and back is disabled, so the close icon is the only
                    // way out of this dialog.
                    private View.OnClickListener clickListener = view -> {
                        switch (view.getId()) {
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        this.dialog = dialog;
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        TextView tv_content = dialog.findViewById(R.id.tv_content);
                        tv_content.setText(
                                activity.getResources().getString(R.string.str_touying_content));
                        img_close.setOnClickListener(clickListener);
                    }
                })
                .build();
    }
}
