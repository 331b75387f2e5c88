/*
 * Stand-in for the runtime-permission library com.qw.soul.permission, which no registry here serves:
 * checks permissions, asks the current activity for the missing ones and reports the answer.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private static final String FRAGMENT_TAG = "soul_permission";
    private Activity currentActivity;

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /** Follows which activity is in front, to ask through it. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.currentActivity == activity) {
                    INSTANCE.currentActivity = null;
                }
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        List<String> missing = new ArrayList<>();
        for (Permission permission : permissions.getPermissions()) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission.permissionName) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission.permissionName);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(permissions.getPermissions());
        } else {
            RequestFragment fragment = fragment();
            fragment.permissionsListener = listener;
            fragment.requested = permissions.getPermissions();
            fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.PERMISSIONS);
        }
    }

    /** Opens this app's page in the system settings; the callback hears when the user comes back. */
    public void goApplicationSettings(GoAppDetailCallBack callBack) {
        RequestFragment fragment = fragment();
        fragment.detailCallBack = callBack;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + currentActivity.getPackageName()));
        fragment.startActivityForResult(intent, RequestFragment.APP_DETAIL);
    }

    @SuppressWarnings("deprecation")
    private RequestFragment fragment() {
        android.app.FragmentManager manager = currentActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** A fragment without a view that receives the answers for its activity. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        static final int PERMISSIONS = 1;
        static final int APP_DETAIL = 2;
        CheckRequestPermissionsListener permissionsListener;
        Permission[] requested;
        GoAppDetailCallBack detailCallBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != PERMISSIONS || permissionsListener == null) {
                return;
            }
            List<Permission> refused = new ArrayList<>();
            for (Permission permission : requested) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission.permissionName) != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permission);
                }
            }
            if (refused.isEmpty()) {
                permissionsListener.onAllPermissionOk(requested);
            } else {
                permissionsListener.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == APP_DETAIL && detailCallBack != null) {
                detailCallBack.onBackFromAppDetail(data);
            }
        }
    }
}
