/*
 * Pairs the setting screen's view and presenter, and defines CallBack, through which the logout
 * dialog reports confirm or cancel to the caller.
 */
package com.fenteren.kilomeeting.ui.setting;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface SettingContract {
    interface View extends BaseView {
       BaseActivity getBaseActivity();
    }

    interface Presenter {
        void logoutDialogTip(CallBack callBack);
        void logout();

        void showTouyingDialogTip();
    }

    interface CallBack {
        void confirm();
        void cancel();
    }
}
