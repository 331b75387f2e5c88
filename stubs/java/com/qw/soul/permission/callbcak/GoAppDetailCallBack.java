/*
 * Stand-in for com.qw.soul.permission (see SoulPermission): the user came back from the app's
 * settings page.
 */
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
