/*
 * Screen where the user enters a phone number and an SMS code. The isRegister extra picks one of
 * two flows: register mode sends a register code and then logs in by cellphone, otherwise a bind
 * code is sent and the number is bound. Clicks call the presenter, and the presenter answers
 * through the ChangePhoneContract.View callbacks here. A 60-second countdown relabels the
 * send-code text while a new code is awaited.
 */
package com.fenteren.kilomeeting.ui.changePhone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.ui.updatePassword.UpdatePasswordActivity;
import com.fenteren.kilomeeting.util.CountDownTimerUtil;
import com.fenteren.kilomeeting.util.FormatUtil;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.fenteren.kilomeeting.util.sms.SmsBroadcastReceiver;

public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements ChangePhoneContract.View {

    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_phone)
    LinearLayout llphone;
    @BindView(R.id.ll_captcha)
    LinearLayout llCaptcha;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_captcha)
    EditText edtCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;


    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private CountDownTimerUtil countDownTimerUtil;
    /**
     * Chooses the presenter calls for both send-code and submit.
     */
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)//设置状态栏颜色
                .fitsSystemWindows(true)//解决软键盘与底部输入框冲突问题,true：是回到键盘弹出后刚开始的状态(未输入前)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .transparentStatusBar()//透明状态栏
                .init();

        // An optional number passed in pre-fills the field. An empty or missing one leaves the
        // field blank.
        String phone = getIntent().getStringExtra("phone");
        isRegister = getIntent().getBooleanExtra("isRegister", false);

        if (!TextUtils.isEmpty(phone)) {
            edtPhone.setText(phone);
        }

        // A received SMS's six-digit code fills the code field.
        new SmsBroadcastReceiver().setOnReceivedMessageListener(code -> edtCaptcha.setText(code));

        countDownTimerUtil = new CountDownTimerUtil();
        // Runs 60 s in total with a tick every 1000 ms.
        countDownTimerUtil.init(60 * 1000, 1000);
        countDownTimerUtil.setCallBack(new CountDownTimerUtil.CallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Subtracting 10 ms first means 59990 gives 59 and 2500 gives 2 (resend label).
                // 1990 gives 1, which falls to the plain send label, so the label never shows 1.
                long time = (millisUntilFinished - 10) / 1000;
                if (time > 1) {
                    tvSendCaptcha.setText(String.format(getResources().getString(R.string.str_re_send_captcha), time));
                } else {
                    tvSendCaptcha.setText(getString(R.string.str_send_captcha));
                }
            }

            @Override
            public void onFinish() {
                tvSendCaptcha.setText(getString(R.string.str_send_captcha));
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps timer callbacks from writing to views after the activity is gone.
        countDownTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    protected ChangePhonePresenter initPresent() {
        return new ChangePhonePresenter(this);
    }

    @Override
    public void sendBindCodeSuccess() {
        // Only a fixed success string is shown.
        ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_send_success));
    }

    @Override
    public void sendBindCodeFail(String msg) {
        // The msg argument is not shown; a fixed failure string is used instead.
        ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_send_fail));
    }

    @Override
    public void bindCellphoneSuccess() {
        // Posts an empty string on "updateUserInfo" so observers refresh user data, then closes
        // the screen.
        LiveDataBus.get().with("updateUserInfo").post("");
        finishAnimActivity();
    }

    @Override
    public void bindCellphoneFail(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void loginCellphoneSuccess() {
        startAnimActivity(UpdatePasswordActivity.class, true);
    }

    @Override
    public void loginCellphoneFail(String msg) {
        // Closes the screen without showing msg.
        finishAnimActivity();
    }


    @OnClick({R.id.tv_send_captcha, R.id.btn_create, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_captcha:
                // Trimmed so spaces around the number neither fail the empty check nor reach the
                // server.
                String phone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLongToast(mContext,getResources().getString(R.string.str_phone_no_empty));
                    return;
                }
                if (!FormatUtil.isMobileNO(phone)) {
                    ToastUtils.showLongToast(mContext, getResources().getString(R.string.str_phone_invalid));
                    return;
                }

                // The countdown starts before the request is sent, so it runs even if the send
                // fails.
                if (countDownTimerUtil != null) {
                    countDownTimerUtil.start();
                }

                if (isRegister) {
                    // The area code is always "+86" in both branches.
                    presenter.sendRegisterCode(phone, "+86");
                } else {
                    presenter.sendBindCode(phone, "+86");
                }
                break;
            case R.id.btn_create:
                // The code is passed as typed, untrimmed. The phone number is read again here
                // because the user may have edited it after sending.
                String captcha = edtCaptcha.getText().toString();
                phone = edtPhone.getText().toString().trim();
                if (isRegister) {
                    presenter.loginCellphone(captcha, phone, "+86");
                } else {
                    presenter.bindCellphone(captcha, phone, "+86");
                }
                break;
            case R.id.img_back:
                finishAnimActivity();
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
