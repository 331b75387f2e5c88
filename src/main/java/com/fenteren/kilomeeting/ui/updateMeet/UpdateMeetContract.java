/*
 * Defines the update-meet screen's view and presenter roles. CallBack separates the name dialog's
 * three outcomes: confirm with the entered name, cancel, or close.
 */
package com.fenteren.kilomeeting.ui.updateMeet;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface UpdateMeetContract {

    interface CallBack {
        void confirm(String name);

        void cancel();

        void close();
    }

    interface View extends BaseView {
        BaseActivity getBaseActivity();

        void updateRoomInfoSuccess(String name);
        void updateRoomInfoFail(String msg);
    }

    interface Presenter {
        void showNameDialog(String name, CallBack callBack);

        void updateRoomInfo(String name);
    }
}
