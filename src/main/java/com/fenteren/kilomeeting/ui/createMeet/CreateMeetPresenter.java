/*
 * Creates a meeting room with one POST request and reports the result to the view. The reply is
 * parsed as JSON, and only a "code" of 200 counts as success. Any other code passes its "msg" on
 * as the failure. Parse errors are reported through their exception message, and transport errors
 * through the raw response body.
 */
package com.fenteren.kilomeeting.ui.createMeet;

import android.app.Activity;

import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class CreateMeetPresenter extends BasePresenter implements CreateMeetContract.Presenter {
    CreateMeetContract.View view;
    Activity activity;
    public CreateMeetPresenter(CreateMeetContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    @Override
    public void createRoom(String roomNum, String roomName) {
        // The room ID is sent as the form parameter "number" and the display name as "name".
        OkGo.<String>post("https://api.conference.example/v1/room/createRoom")
                .tag(this)
                .params("number", roomNum)
                .params("name", roomName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        try {
                            LogUtil.i("onSucceed: " + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // "msg" is read before "code" is checked, so a 200 reply without "msg"
                            // is reported as a failure.
                            String msg = jsonObject.getString("msg");
                            if (code == 200){
                                view.createRoomSuccess();
                            }else {
                                view.createRoomFail(msg);
                            }
                        }catch (Exception e){
                            view.createRoomFail(e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The raw body may be null or text that is not JSON, and it is shown as it
                        // is.
                        view.createRoomFail(response.body());
                    }
                });
    }
}
