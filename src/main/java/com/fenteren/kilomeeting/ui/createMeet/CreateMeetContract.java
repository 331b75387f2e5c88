/*
 * Pairs the create-room screen with its presenter: the presenter takes a room ID and name and
 * answers through createRoomSuccess or createRoomFail.
 */
package com.fenteren.kilomeeting.ui.createMeet;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface CreateMeetContract {
    interface View extends BaseView {
        void createRoomSuccess();
        void  createRoomFail(String err);
        BaseActivity getBaseActivity();


    }

    interface  Presenter {
        void createRoom(String roomId, String roomName);

    }
}
