/*
 * Renames a room. showNameDialog opens an input dialog prefilled with a name and reports OK,
 * cancel or close through the caller's CallBack. updateRoomInfo posts the name to the server and
 * parses the reply as JSON. Its code decides between updateRoomInfoSuccess with the sent name and
 * updateRoomInfoFail with the server's msg. A parse failure or a request error also goes to
 * updateRoomInfoFail.
 */
package com.fenteren.kilomeeting.ui.updateMeet;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmai.dialoglib.CustomDialog;

import org.json.JSONObject;

public class UpdateMeetPresenter extends BasePresenter implements UpdateMeetContract.Presenter {

    UpdateMeetContract.View view;
    Activity activity;

    public UpdateMeetPresenter(UpdateMeetContract.View view) {
        this.view = view;
        // The view must return its activity at construction time; it is cached here and never
        // refreshed.
        activity = view.getBaseActivity();
    }

    @Override
    public void updateRoomInfo(final String name) {

        PostRequest<String> postRequest = OkGo.<String>post("https://backend.sample.example/v1/room/editRoom")
                .tag(this);
        postRequest
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String content = response.body();
                        LogUtil.i("onSucceed: " + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // getInt and getString throw when code or msg is missing, so such a
                            // body lands in the catch. Because msg is read before code is checked,
                            // a body like {"code":200} with no msg still ends in
                            // updateRoomInfoFail.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only 200 counts as success; a code of 500, for example, passes the
                            // server's msg to updateRoomInfoFail.
                            if (code == 200) {
                                view.updateRoomInfoSuccess(name);
                            }else {
                                view.updateRoomInfoFail(msg);
                            }
                        } catch (Exception e) {
                            view.updateRoomInfoFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error response's body is passed on as the failure message.
                        view.updateRoomInfoFail(response.body());
                    }
                });
    }

    @Override
    public void showNameDialog(String name, final UpdateMeetContract.CallBack callBack) {
        new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_update_name)//设置dialog布局
                .setCancelable(false)//设置dialog是否可以按返回键取消
                .setGravity(Gravity.CENTER)
                .setDimAmount(0)//设置屏幕灰度，0为全透明，1为全黑
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    private CustomDialog dialog;
                    // Kept as a field so the click listener can read the typed text when OK is
                    // pressed.
                    private EditText edt_content;
                    // Each button calls its own CallBack method and then dismisses; with a null
                    // callBack it only dismisses.
                    private View.OnClickListener clickListener = view -> {
                        switch (view.getId()) {

                            case R.id.btn_cancel:
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                if (callBack != null) {
                                    // The entry is trimmed, so "  Room A  " is confirmed as "Room
                                    // A", and an entry of only spaces becomes empty.
                                    callBack.confirm(edt_content.getText().toString().trim());
                                }
                                dialog.dismiss();
                                break;
                            case R.id.img_close:
                                if (callBack != null) {
                                    callBack.close();
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        this.dialog = dialog;
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        edt_content = dialog.findViewById(R.id.edt_content);
                        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        // name must be non-null here. setSelection(name.length()) puts the cursor
                        // after the prefilled text, for example at position 6 for a six-character
                        // name.
                        edt_content.setText(name);
                        edt_content.setSelection(name.length());
                        img_close.setOnClickListener(clickListener);
                        btn_cancel.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                })
                .build();
    }
}
