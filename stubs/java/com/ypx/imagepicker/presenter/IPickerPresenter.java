/*
 * Stand-in for com.ypx.imagepicker (see ImagePicker): what the app lets the picker say to the user.
 */
package com.ypx.imagepicker.presenter;

import android.content.Context;

public interface IPickerPresenter {
    void tip(Context context, String msg);
}
