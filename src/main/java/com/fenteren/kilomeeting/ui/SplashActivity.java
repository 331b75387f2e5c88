/*
 * Shows a full-screen splash with the app version filled into a format string. After 1500 ms it
 * opens MainActivity and finishes itself, so going back does not return to the splash.
 */
package com.fenteren.kilomeeting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.util.AppUtil;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_splash);
        // Binding has to follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏模式


        tvVersion.setText(String.format(getResources().getString(R.string.str_version), AppUtil.getVersionName(mContext)));


        // The Handler uses this thread's looper and runs the runnable once after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimActivity(MainActivity.class);
                // Finishing after starting MainActivity removes the splash from the back stack.
                finishAnimActivity();
            }
        }, 1500);
    }

    @Override
    protected BasePresenter initPresent() {
        // This screen has no presenter.
        return null;
    }

}
