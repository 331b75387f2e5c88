/*
 * Shows one room's details, taken from the RoomListInfo item passed as the roomInfo extra, and
 * lets the user rename the room. Tapping the name row opens the presenter's name dialog, prefilled
 * with the current name. A confirmed name goes to updateRoomInfo, and the presenter answers
 * through updateRoomInfoSuccess, which writes the sent name into the row, or updateRoomInfoFail,
 * which shows a long toast.
 */
package com.fenteren.kilomeeting.ui.updateMeet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.model.RoomListInfo;
import com.fenteren.kilomeeting.util.TimeUtils;
import com.fenteren.kilomeeting.util.ToastUtils;

import java.text.SimpleDateFormat;

public class UpdateMeetActivity extends BaseActivity<UpdateMeetPresenter>
        implements UpdateMeetContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.edt_room_name)
    TextView edtRoomName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_update_room)
    LinearLayout llUpdateRoom;
    @BindView(R.id.tv_room_number)
    TextView tvRoomNumber;
    @BindView(R.id.edt_room_end_time)
    TextView edtRoomEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Formats a nonzero end time as year-month-day through TimeUtils.
     */
    public static final SimpleDateFormat DF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null when the activity starts without a roomInfo extra; the views then keep their layout
     * defaults.
     */
    private RoomListInfo.DataBean.ListBean roomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_meet);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // The extra must be a Serializable ListBean; any other type fails this cast.
        roomInfo = (RoomListInfo.DataBean.ListBean) getIntent().getSerializableExtra("roomInfo");
        if (roomInfo != null) {
            tvRoomId.setText(roomInfo.getNumber());
            edtRoomName.setText(roomInfo.getName());
            int peopleNum = roomInfo.getPeople();
            String str;
            // A people count of 0 means no limit. Any other count fills str_number_show as text,
            // so 25 is passed as "25".
            if (peopleNum == 0) {
                str = mContext.getString(R.string.str_no_limit);
            } else {
                str = String.format(mContext.getString(R.string.str_number_show), "" + peopleNum);
            }
            tvRoomNumber.setText(str);
            long endTime = roomInfo.getEnd_time();
            // An end time of 0 likewise shows as no limit; any other value goes through TimeUtils
            // with the yyyy-MM-dd pattern.
            if (endTime == 0) {
                str = mContext.getString(R.string.str_no_limit);
            } else {
                str = TimeUtils.getTime(endTime,DF_YYYY_MM_DD);
            }
            edtRoomEndTime.setText(str);
        }
    }

    @Override
    protected UpdateMeetPresenter initPresent() {
        return new UpdateMeetPresenter(this);
    }

    @Override
    public void updateRoomInfoSuccess(String name) {
        // The name shown is the one that was sent, not one read back from the server.
        edtRoomName.setText(name);
    }

    @Override
    public void updateRoomInfoFail(String msg) {
        // msg is the server's message, the failed request's error text or a parse exception's
        // message, which can be null.
        ToastUtils.showLongToast(mContext,msg);
    }

    @OnClick({R.id.img_back, R.id.ll_name, R.id.ll_update_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishAnimActivity();
                break;
            case R.id.ll_name:
                // The prefill comes from the row's current text rather than roomInfo, so after a
                // successful rename the dialog shows the new name.
                presenter.showNameDialog(edtRoomName.getText().toString(), new UpdateMeetContract.CallBack() {
                    @Override
                    public void confirm(String name) {
                        // The name arrives trimmed, and an empty result is still sent.
                        presenter.updateRoomInfo(name);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void close() {

                    }
                });
                break;
            case R.id.ll_update_room:
                break;
            default:
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
