/*
 * Shows the settings screen: the app version, a feedback page, a touying tip and a logout button
 * that is visible only while a non-empty userInfo string is stored. Every click arrives at
 * onViewClicked, which opens a web page itself and passes dialog work to SettingPresenter. When
 * logout is confirmed, the stored userInfo and token are removed and MainActivity is started,
 * after the presenter has already sent its own logout request.
 */
package com.fenteren.kilomeeting.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.util.AppUtil;
import com.fenteren.kilomeeting.util.SPUtils;

public class SettingActivity extends BaseActivity<SettingPresenter>
        implements SettingContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_touying)
    LinearLayout llTouying;
    @BindView(R.id.ll_feedback)
    LinearLayout llFankui;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the binder looks up each required id in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // The version name from AppUtil fills the placeholder in the str_version format string.
        tvVersion.setText(String.format(getResources().getString(R.string.str_version),
                AppUtil.getVersionName(mContext)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs in onResume rather than onCreate, so the button follows the login state
        // each time the screen comes back to the foreground. A missing userInfo falls back to the
        // default "" and hides the button.
        if (!TextUtils.isEmpty((String) SPUtils.get(mContext, "userInfo", ""))) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected SettingPresenter initPresent() {
        return new SettingPresenter(this);
    }

    @OnClick({R.id.img_back, R.id.ll_feedback, R.id.ll_touying, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishAnimActivity();
                break;
            case R.id.ll_feedback:
                // The URI is opened by whichever app handles ACTION_VIEW for it; startActivity
                // throws ActivityNotFoundException when no app can.
                Uri uri = Uri.parse("https://support.qq.com/product/YOUR_PRODUCT_ID");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.ll_touying:
                presenter.showTouyingDialogTip();
                break;
            case R.id.btn_logout:
                // The presenter sends its own logout request before it calls confirm, then
                // dismisses the dialog.
                presenter.logoutDialogTip(new SettingContract.CallBack() {
                    @Override
                    public void confirm() {
                        SPUtils.remove(mActivity, "userInfo");
                        SPUtils.remove(mActivity, "token");
                        // Removing userInfo means onResume hides the logout button if this screen
                        // is shown again.
                        startAnimActivity(MainActivity.class,true);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * The presenter takes its context from here for dialogs, resources and preferences.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
