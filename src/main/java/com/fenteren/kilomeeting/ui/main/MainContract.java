/*
 * Defines how the main screen and its presenter talk to each other. The presenter runs login,
 * user-info, room and phone-check requests and reports each outcome through a matching success or
 * fail method on View. CallBack carries a dialog's confirm or cancel choice back to the caller.
 */
package com.fenteren.kilomeeting.ui.main;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;
import com.fenteren.kilomeeting.model.RoomInfo;
import com.fenteren.kilomeeting.model.RoomListInfo;

public interface MainContract {

    public interface View extends BaseView {
        void getRoomListSuccess(RoomListInfo roomListInfo);

        void getRoomListFail(String msg);

        void getRoomInfoSuccess(RoomInfo roomInfo);

        void getRoomInfoFail(String msg);

        /**
         * exist is taken as-is from the server's data.exist field by MainPresenter.
         */
        void checkCellphoneSuccess(int exist);

        void checkCellphoneFail(String msg);

        /**
         * MainPresenter calls this when a user-info or room-list request comes back with HTTP
         * status 401.
         */
        void tokenInvalid();

        BaseActivity getBaseActivity();

        /**
         * getRoomList calls this with the requested page before it sends the request.
         */
        void setPage(int page);
    }

    public interface Presenter {
        void loginDialogTip();

        void login(String code, String nickname, String avatarUrl);

        void getUserInfo();

        void bindingPhoneDialogTip(CallBack callBack);

        void getRoomList(int page);

        void getRoomInfo(String number);

        void checkCellphone(String cellphone, String areaCode);

        void loginCellphone(String cellphone, String password);
    }

    public interface CallBack {
        void confirm();

        void cancel();
    }
}
