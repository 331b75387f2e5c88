/*
 * Screen that lets the user set a new password: it binds its views, styles the status bar, checks
 * the trimmed input locally and hands valid input to UpdatePasswordPresenter, which reports the
 * server's code back through setPasswordResult. A result of 200 closes the screen; any other code,
 * including the 500 the presenter uses for network errors, leaves it open with a failure toast.
 */
package com.fenteren.kilomeeting.ui.updatePassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.util.FormatUtil;
import com.fenteren.kilomeeting.util.ToastUtils;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter> implements UpdatePasswordContract.View{

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_create)
    Button btnCreate;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white) //设置状态栏颜色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true) //指定状态栏字体颜色为黑色
                .transparentStatusBar() //透明状态栏
                .init();
    }

    @Override
    protected UpdatePasswordPresenter initPresent() {
        return new UpdatePasswordPresenter(this);
    }


    @Override
    public void setPasswordResult(int result) {
        if (result == 200) {
            finishAnimActivity();
        } else {
            ToastUtils.showShortToast(mContext, R.string.str_set_password_fail);
        }
    }

    @OnClick({R.id.btn_create,R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // Surrounding whitespace is trimmed first, so it is neither validated nor sent;
                // input that fails FormatUtil.isPassWord never reaches the presenter.
                String password = edtPassword.getText().toString().trim();
                if (FormatUtil.isPassWord(password)) {
                    presenter.setPassword(password);
                }else {
                    ToastUtils.showShortToast(mContext, R.string.str_password_no_match);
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
