/*
 * In onCreate the activity records itself as context, asks the subclass for its presenter through
 * initPresent, and registers a connectivity receiver. onDestroy undoes both: it unregisters the
 * receiver and cancels the OkGo requests tagged with the presenter. Subclasses override
 * onNetworkStateChanged to react to NONE, WIFI or MOBILE. The startAnimActivity overloads and
 * finishAnimActivity pair each screen change with a slide or fade transition.
 */
package com.fenteren.kilomeeting.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kathline.network.NetworkTypeEnum;
import com.lzy.okgo.OkGo;

/**
 * Base of every screen: a LifecycleOwner activity that makes its presenter before the subclass
 * uses it, opens and closes screens with a transition, and reports connectivity changes.
 */
public abstract class BaseActivity<P extends BasePresenter> extends ComponentActivity {

    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    protected Context mContext;
    protected BaseActivity<P> mActivity;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the currently active network instead of the broadcast extras. No network, or
            // one that is not connected, maps to NONE. A Wi-Fi connection maps to WIFI, and any
            // other connected type maps to MOBILE.
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                onNetworkStateChanged(NetworkTypeEnum.NONE);
            } else {
                onNetworkStateChanged(info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkTypeEnum.WIFI : NetworkTypeEnum.MOBILE);
            }
        }
    };

    protected abstract P initPresent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Runs after super.onCreate but before the subclass's own onCreate code continues, so
        // presenter is ready for it. A null presenter is tolerated by onDestroy.
        presenter = initPresent();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        if (presenter != null) {
            // Only requests tagged with this presenter object are cancelled, so their callbacks
            // cannot arrive after the screen is gone.
            OkGo.getInstance().cancelTag(presenter);
        }
        super.onDestroy();
    }

    public void startAnimActivity(Class<?> cls) {
        startAnimActivity(cls, null);
    }

    public void startAnimActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Must come right after startActivity so that the transition applies to this screen
        // change.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void startAnimActivity(Class<?> cls, boolean finishThis) {
        // When finishThis is true, this screen finishes right after the new one starts, so Back
        // does not return to it.
        startAnimActivity(cls);
        if (finishThis) {
            finishAnimActivity();
        }
    }

    public void finishAnimActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * Runs the task once the window's views have been laid out.
     */
    protected void delayLoad(Runnable runnable) {
        // post queues the task on the decor view's message queue, so it runs after the pending
        // layout pass.
        getWindow().getDecorView().post(runnable);
    }

    /**
     * Moves the view below the status bar (the screens draw under a transparent bar).
     */
    protected void setStatusBarMarginTop(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The top margin is replaced, not added to. The view's layout params must be
        // MarginLayoutParams, or the cast throws.
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /**
     * Does nothing by default. It is called from the receiver on every connectivity broadcast, on
     * the main thread.
     */
    public void onNetworkStateChanged(NetworkTypeEnum netType) {
    }
}
