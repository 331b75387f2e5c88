/*
 * Screen for creating a meeting room. A click on create checks the room ID format and that the
 * name is not empty, then hands both to the presenter. On success it posts an empty string on the
 * "getRoomList" LiveDataBus channel and closes itself with its animated finish. On failure it
 * shows the error as a toast and stays open.
 */
package com.fenteren.kilomeeting.ui.createMeet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.Constants;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.ToastUtils;

public class CreateMeetActivity extends BaseActivity<CreateMeetPresenter> implements CreateMeetContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_room_id)
    EditText edtRoomId;
    @BindView(R.id.ll_room_id)
    LinearLayout llRoomId;
    @BindView(R.id.edt_room_name)
    EditText edtRoomName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meet);
        // Binding must come after setContentView, because the view lookups run against the layout
        // that has just been inflated.
        ButterKnife.bind(this);

        // White status bar with dark icons, with content fitted below the system bars.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();

        Constants.setEditText(edtRoomId);

    }

    @Override
    protected CreateMeetPresenter initPresent() {
        return new CreateMeetPresenter(this);
    }

    @Override
    public void createRoomSuccess() {
        // The event is posted before finishAnimActivity closes the screen.
        LiveDataBus.get().with("getRoomList").post("");
        finishAnimActivity();
    }

    @Override
    public void createRoomFail(String err) {
        ToastUtils.showShortToast(mContext, err);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * The two checks run in order, and the first failure shows a toast and returns without any
     * request. For example, a room ID that passes regExRoomId with an empty name shows
     * str_room_name_no_empty.
     */
    @OnClick({R.id.btn_create, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishAnimActivity();
                break;
            case R.id.btn_create:
                String roomId = edtRoomId.getText().toString();
                if (!Constants.regExRoomId(roomId)) {
                    ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_room_id_wrongful));
                    return;
                }

                String roomName = edtRoomName.getText().toString();
                if (TextUtils.isEmpty(roomName)) {
                    ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_room_name_no_empty));
                    return;
                }

                // The screen stays open until the presenter calls createRoomSuccess or
                // createRoomFail.
                presenter.createRoom(roomId, roomName);

                break;
        }
    }
}
