/*
 * Declares the meeting screen's view and presenter roles: the view exposes its BaseActivity, the
 * presenter declares dialog methods and a map filter, and CallBack reports dialog outcomes.
 */
package com.fenteren.kilomeeting.ui.meet;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;
import com.fenteren.kilomeeting.model.MeetUserInfo;

import java.util.Map;

public interface MeetContract {

    interface View extends BaseView {


        BaseActivity getBaseActivity();

    }


    interface Presenter {

        void closeMeetDialogTip(boolean isGroupOwner, CallBack callBack);

        void showTouyingDialogTip();

        /**
         * Argument and result share the Integer-to-MeetUserInfo map type.
         */
        Map<Integer, MeetUserInfo> getFilterWinList(Map<Integer, MeetUserInfo> status_list);

        void showMeetUserDialog(Map<Integer, MeetUserInfo> status_list);

        void showMeetFinishDialog(CallBack callBack);

    }


    /**
     * Three outcome methods a dialog caller implements.
     */
    interface CallBack {

        void close();

        void confirm();

        void cancel();

    }


}
