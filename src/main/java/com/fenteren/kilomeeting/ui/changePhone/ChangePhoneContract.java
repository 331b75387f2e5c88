/*
 * Contract between the change-phone screen and its presenter. The presenter sends a code, binds or
 * logs in by cellphone, and reports each outcome through a matching success or fail callback on
 * View.
 */
package com.fenteren.kilomeeting.ui.changePhone;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface ChangePhoneContract {
    interface View extends BaseView{

        void sendBindCodeSuccess();

        void sendBindCodeFail(String msg);

        void bindCellphoneSuccess();

        void bindCellphoneFail(String msg);

        void loginCellphoneSuccess();

        void loginCellphoneFail(String msg);

        /**
         * Gives the presenter the hosting activity.
         */
        BaseActivity getBaseActivity();
    }



    interface Presenter {
        /**
         * areaCode is sent separately from phone; the screen passes "+86".
         */
        void sendBindCode(String phone,String areaCode);

        void sendRegisterCode(String phone,String areaCode);

        void bindCellphone(String code,String phone,String areaCode);

        void loginCellphone(String code,String phone,String areaCode);

        void getUserInfo();

    }
}
