package com.fenteren.kilomeeting.imagepicker;

import android.content.Context;

import com.fenteren.kilomeeting.util.ToastUtils;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * How the image picker talks to the user in this app.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void tip(Context context, String msg) {
        ToastUtils.showShortToast(context, msg);
    }
}
