/*
 * Links the password screen and its presenter: the presenter receives the password and answers the
 * view with a numeric result code.
 */
package com.fenteren.kilomeeting.ui.updatePassword;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface UpdatePasswordContract {

    interface View extends BaseView {

        void setPasswordResult(int result);

        BaseActivity getBaseActivity();
    }

    interface Presenter {
        void setPassword(String password);
    }
}
