/*
 * Runs one meeting room screen. It joins the room by subscribing to an MQTT topic and publishing
 * join_room, keeps the member list in meetUserInfoList from incoming messages, and drives an RTC
 * kit that publishes the local camera or microphone and subscribes to other members' streams.
 * Remote renders go into five small windows, with position 1 kept for the projection stream, and
 * one window at a time can be moved onto the main view; cameraIds, userIds, view tags and
 * mainViewPosition must change together. MQTT messages arrive through LiveData observers, clicks
 * come through ButterKnife, and RTC callbacks post their work through ThreadUtil.runOnUiThread.
 * onCreate must build the RTC kit before the camera is switched on, and onDestroy unpublishes,
 * leaves the topic and cleans the kit.
 */
package com.fenteren.kilomeeting.ui.meet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kathline.mqttlibs.MqttManager;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.model.MeetUserInfo;
import com.fenteren.kilomeeting.model.danmu.DanMuHelper;
import com.fenteren.kilomeeting.model.danmu.DanmakuEntity;
import com.fenteren.kilomeeting.service.MyMqttService;
import com.fenteren.kilomeeting.ui.scan.RichScanActivity;
import com.fenteren.kilomeeting.util.AudioSensorBinder;
import com.fenteren.kilomeeting.util.ClipboardHelper;
import com.fenteren.kilomeeting.util.GsonUtil;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.MediaManager;
import com.fenteren.kilomeeting.util.ThreadUtil;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.fenteren.kilomeeting.util.glide.GlideUtil;
import com.fenteren.kilomeeting.widget.ARVideoView;
import com.fenteren.kilomeeting.widget.ChristmasView;
import com.lihang.ShadowLayout;
import com.qmai.dialoglib.CustomDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ar.common.enums.ARNetQuality;
import org.ar.common.enums.ARVideoCommon;
import org.ar.rtcp_kit.ARRtcpEngine;
import org.ar.rtcp_kit.ARRtcpEvent;
import org.ar.rtcp_kit.ARRtcpKit;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetActivity extends BaseActivity<MeetPresenter> implements MeetContract.View {
    /**
     * ButterKnife fills these view fields in onCreate, right after setContentView, so they are
     * null until ButterKnife.bind has run.
     */
    @BindView(R.id.tv_meet_num)
    TextView tvMeetNum;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.img_close_meet)
    ImageView imgCloseMeet;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_main_view)
    RelativeLayout rlMainView;
    @BindView(R.id.cl_main_view)
    ConstraintLayout clMainView;
    @BindView(R.id.img_main_icon)
    ImageView imgMainIcon;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.img_full_screen)
    ImageView imgFullScreen;
    @BindView(R.id.dpv_broadcast)
    DanMuParentView dpvBroadcast;
    @BindView(R.id.img_exclamation_mark)
    ImageView imgExclamationMark;
    @BindView(R.id.img_question_mark)
    ImageView imgQuestionMark;
    @BindView(R.id.rl_small_view_1)
    RelativeLayout rlSmallView1;
    @BindView(R.id.cl_small_view_1)
    ConstraintLayout clSmallView1;
    @BindView(R.id.img_small_view_1_bg)
    ImageView imgSmallView1Bg;
    @BindView(R.id.tv_small_name_1)
    TextView tvSmallName1;
    @BindView(R.id.rl_small_view_4)
    RelativeLayout rlSmallView4;
    @BindView(R.id.cl_small_view_4)
    ConstraintLayout clSmallView4;
    @BindView(R.id.img_small_view_4_bg)
    ImageView imgSmallView4Bg;
    @BindView(R.id.img_small_view_4_avatar)
    ImageView imgSmallView4Avatar;
    @BindView(R.id.tv_small_name_4)
    TextView tvSmallName4;
    @BindView(R.id.rl_small_view_5)
    RelativeLayout rlSmallView5;
    @BindView(R.id.cl_small_view_5)
    ConstraintLayout clSmallView5;
    @BindView(R.id.img_small_view_5_bg)
    ImageView imgSmallView5Bg;
    @BindView(R.id.img_small_view_5_avatar)
    ImageView imgSmallView5Avatar;
    @BindView(R.id.tv_small_name_5)
    TextView tvSmallName5;
    @BindView(R.id.cl_self_view)
    ConstraintLayout clSelfView;
    @BindView(R.id.img_self_view_bg)
    ImageView imgSelfViewBg;
    @BindView(R.id.img_self_view_avatar)
    ImageView imgSelfViewAvatar;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.fl_voice)
    ShadowLayout flVoice;
    @BindView(R.id.ll_switch_talking)
    LinearLayout llSwitchTalking;
    @BindView(R.id.tv_switch_talking)
    TextView tvSwitchTalking;
    @BindView(R.id.tv_local_camera)
    ImageView tvLocalCamera;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.img_dan_mu)
    ImageView imgDanMu;
    @BindView(R.id.img_full_back)
    ImageView imgFullBack;
    @BindView(R.id.cl_control_module)
    LinearLayout clControlModule;
    @BindView(R.id.rl_self_view)
    RelativeLayout rlSelfView;
    @BindView(R.id.rl_small_view_2)
    RelativeLayout rlSmallView2;
    @BindView(R.id.cl_small_view_2)
    ConstraintLayout clSmallView2;
    @BindView(R.id.img_small_view_2_bg)
    ImageView imgSmallView2Bg;
    @BindView(R.id.img_small_view_2_avatar)
    ImageView imgSmallView2Avatar;
    @BindView(R.id.tv_small_name_2)
    TextView tvSmallName2;
    @BindView(R.id.rl_small_view_3)
    RelativeLayout rlSmallView3;
    @BindView(R.id.cl_small_view_3)
    ConstraintLayout clSmallView3;
    @BindView(R.id.img_small_view_3_bg)
    ImageView imgSmallView3Bg;
    @BindView(R.id.img_small_view_3_avatar)
    ImageView imgSmallView3Avatar;
    @BindView(R.id.tv_small_name_3)
    TextView tvSmallName3;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.btn_start_meet)
    Button btnStartMeet;
    @BindView(R.id.rl_ready)
    RelativeLayout rlReady;
    @BindView(R.id.tv_wait_start)
    TextView tvWaitStart;
    @BindView(R.id.tv_switch_camera)
    ImageView tvSwitchCamera;
    @BindView(R.id.ll_touying)
    LinearLayout llTouying;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.img_main_bg)
    ImageView imgMainBg;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.danmaku_container_room)
    DanMuView danmakuContainerRoom;
    @BindView(R.id.christmasView)
    ChristmasView christmasView;

    /**
     * Members of the room keyed by user_id. A join_room message from another user or the first
     * user-list message adds entries, and leave_room removes them. begin_speak, in_stage and their
     * reverse messages rewrite an entry's video_id, and onPublishOK writes the local user's own
     * stream id into its entry. A repeated join for the same user_id replaces the old entry.
     */
    private Map<Integer, MeetUserInfo> meetUserInfoList = new HashMap<>();
    private ARRtcpKit mRtcpKit;
    /**
     * Only the first sys_notify_user_list message is applied. Later ones are ignored, so after
     * that the list changes only through join and leave messages.
     */
    private boolean isFirstSysNotify = false;
    private boolean isFullScreen = false;
    /**
     * Stream id whose remote audio is unmuted in openRemoteVideo and subscribed in
     * onRTCOpenRemoteAudioTrack. It is set from the manager entry's topic field when the user list
     * arrives, or from this device's own published stream when this user is the host. While it is
     * empty no remote stream matches it.
     */
    private String hostRtcpId = "";
    private String myRtcpId = "";//自己发布的流
    private String topic;
    private String roomId;
    private int userId;
    private String userName;
    private String userAvatar;
    /**
     * Copied from is_meeting_start in the first user list. A value of 1 means the meeting is
     * already running and the waiting screen is skipped.
     */
    private int isMeetingStart;
    private String userData;
    private String roomName;
    private AnimationDrawable voiceAnimation;
    private CustomDialog loadingDialog;
    /**
     * Becomes true only in onPublishOK for a stage publish, that is, one made while the voice
     * button is not held.
     */
    private boolean hasInStage = false;
    /**
     * Set on ACTION_DOWN of the voice button and cleared on release. onPublishOK reads it to tell
     * a push-to-talk audio publish from going on stage, which also subscribes to the user's own
     * stream.
     */
    private boolean isLongSpeak = false;
    private int mainViewPosition = -1;//放在主屏幕的小窗位置（1为投影窗，-1表示主屏幕为空）
    private boolean isHost;
    /**
     * Maps window position (1 to 5) to the stream id shown or expected there. initData seeds
     * position 1 with an empty string, and an empty or missing value means the projection window
     * is free. onSubscribeFailed and removeMainVideo take entries out, and openRemoteVideo and
     * openWinVideo put them in.
     */
    private LinkedHashMap<Integer, String> cameraIds = new LinkedHashMap<>();
    /**
     * Maps window position to the user id whose stream it shows. in_screen and off_screen messages
     * carry a user id, and this map turns that id back into a window position.
     */
    private LinkedHashMap<Integer, Integer> userIds = new LinkedHashMap<>();
    private final int REQUEST_CODE = 291;
    private DanMuHelper mDanMuHelper;
    /**
     * Renders the local preview into rlSelfView and creates, looks up and removes the remote
     * renders that are put into the windows and the main view.
     */
    private ARVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet);
        ButterKnife.bind(this);

        // A missing userId extra reads as 0. inScreen and offScreen also use 0 to mean that no
        // member matched.
        topic = getIntent().getStringExtra("topicId");
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        userId = getIntent().getIntExtra("userId",0);
        userName = getIntent().getStringExtra("userName");
        userAvatar = getIntent().getStringExtra("userAvatar");
        // The same full-screen, hidden-bar setup is applied again to the loading dialog and after
        // it closes, so the system bars stay hidden throughout the meeting.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        // initData subscribes to the topic and announces the join before initMeetSDK creates
        // mRtcpKit. openOrCloseCamera must come last because it calls mRtcpKit.
        initData();
        initDanMu();
        initMeetSDK();

        voiceAnimation = initAnimationDrawable(imgVoice);
        openOrCloseCamera(true);
    }

    private void initData() {
        // Seeding position 1 with an empty id makes the projection slot exist in cameraIds. The
        // scan button and openRemoteVideo treat an empty value there as a free projection window.
        cameraIds.put(1, "");
        tvRoomId.setText(String.format(getResources().getString(R.string.str_room_id_s), roomId));
        tvVoice.setSelected(true);
        imgDanMu.setSelected(true);

        // The message observer is registered before the topic is subscribed and join_room is sent,
        // so replies on the topic reach a listener that is already in place.
        mqttReceive();

        tvRoomName.setText(roomName);

        mqttSubscribe(topic);

        // Builds {"user_id":..., "type":"join_room", "data":{"nickname":..., "avatar_url":...}}.
        // Other clients parse this same shape with Gson into MeetUserInfo in mqttReceive. If a
        // JSONException occurs, the stack trace is printed and the join is not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("type", "join_room");

            JSONObject data = new JSONObject();
            data.put("nickname", userName);
            data.put("avatar_url", userAvatar);
            jsonObject.put("data", data);

            String payload = jsonObject.toString();
            mqttPublish(topic, payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化弹幕
     */
    private void initDanMu() {
        // The helper drives danmakuContainerRoom. prepare runs before the view is handed to the
        // helper, and onDestroy releases the helper and sets it to null.
        mDanMuHelper = new DanMuHelper(this);
        danmakuContainerRoom.prepare();
        mDanMuHelper.add(danmakuContainerRoom);
    }

    /**
     * 初始化音视频SDK配置
     */
    private void initMeetSDK() {
        // Routes audio to the loudspeaker, and setVolumeControlStream makes the volume keys adjust
        // the voice-call stream during the meeting.
        AudioSensorBinder audioSensorBinder = new AudioSensorBinder(this, false);
        audioSensorBinder.changeToSpeaker();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // 设置音视频参数
        ARRtcpEngine.Inst().getARRtcpOption().setOptionParams(true, ARVideoCommon.ARVideoOrientation.Landscape, ARVideoCommon.ARVideoProfile.ARVideoProfile360x640, ARVideoCommon.ARVideoFrameRate.ARVideoFrameRateFps15);

        // The user's id, name and avatar are packed into JSON and passed with the name to the
        // ARRtcpKit constructor. If serialization fails, whatever was put before the failure is
        // still passed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("name", userName);
            jsonObject.put("avatar", userAvatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userData = jsonObject.toString();
        mRtcpKit = new ARRtcpKit(userName, userData);
        // rtcpEvent is a field initializer, so it is already set when the constructor body reaches
        // this line.
        mRtcpKit.setRtcpEvent(rtcpEvent);
        // 设置前置摄像头是否需要镜像
        mRtcpKit.setFrontCameraMirrorEnable(true);
        // The local preview is rendered into rlSelfView, and its render pointer becomes the kit's
        // local video source. videoView is also the object that later creates and removes the
        // remote renders.
        videoView = new ARVideoView(rlSelfView, ARRtcpEngine.Inst().Egl(), this, false);
        videoView.setVideoViewLayout(true, Gravity.CENTER, 1);
        mRtcpKit.setLocalVideoCapturer(videoView.openLocalVideoRender().GetRenderPointer());
    }

    /**
     * 用于处理MQTT接收到的消息
     */
    private void mqttReceive(){
        // Each message is a JSON envelope with user_id, type and data. data is read as a string
        // and parsed again into dataObject. If any of the three fields is missing, a JSONException
        // drops the whole message before any case runs. Unknown types fall through the switch and
        // do nothing.
        LiveDataBus.get().with("mqttMessageArrived", MyMqttService.Message.class).observe(mActivity, new Observer<MyMqttService.Message>() {
            @Override
            public void onChanged(MyMqttService.Message message) {
                Log.d(TAG, "messageArrived() topic:" + message.topic + ",message:" + new String(message.message.getPayload()));
                String msg = new String(message.message.getPayload());
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int user_id = jsonObject.getInt("user_id");
                    String type = jsonObject.getString("type");
                    String data = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    switch (type) {
                        // The client's own join echo is skipped. Another user's data is mapped
                        // with Gson, and user_id is overwritten from the envelope. If that user is
                        // already sharing a projection, their stream is requested at once for
                        // window 1.
                        case "join_room": // 入会通知
                            if (user_id != userId) {
                                MeetUserInfo meetUserInfo = GsonUtil.fromJson(data, MeetUserInfo.class);
                                if (meetUserInfo != null) {
                                    meetUserInfo.setUser_id(user_id);
                                    meetUserInfoList.put(user_id, meetUserInfo);
                                    updateMeetNum();
                                    if (meetUserInfo.getIs_share_ppt() == 1){
                                        openWinVideo(meetUserInfo.getVideo_id());
                                    }
                                }
                            }
                            break;
                        // unSubscribeVideo closes the window using the member's stored video_id.
                        // The loop then closes it again and removes the entry. The break right
                        // after remove is needed, because advancing the entry iterator after
                        // changing the HashMap would throw ConcurrentModificationException.
                        case "leave_room": // 离会通知
                            if (userId != user_id) {
                                unSubscribeVideo(user_id);
                                for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                                    Integer key = entry.getKey();
                                    MeetUserInfo meetUserInfo = entry.getValue();
                                    if (user_id == meetUserInfo.getUser_id()) {
                                        closeRemoteVideo(meetUserInfo.getVideo_id());
                                        meetUserInfoList.remove(key);
                                        break;
                                    }
                                }
                                updateMeetNum();
                            }
                            break;
                        // Builds the initial state from the server list: it fills the member map,
                        // finds a manager to decide isHost, and subscribes to every other member
                        // who is the current speaker or on stage (title 1). A projection sharer
                        // goes to window 1 through openWinVideo instead. Example: members A
                        // (manager, topic "t1"), B (speaker, video "v2") and this user give isHost
                        // false, a subscription to "v2", and hostRtcpId "t1".
                        case "sys_notify_user_list": // 系统通知用户列表
                            if (!isFirstSysNotify) {
                                isFirstSysNotify = true;
                                isMeetingStart = dataObject.getInt("is_meeting_start");
                                JSONArray userList = dataObject.getJSONArray("userList");
                                for (int i = 0; i < userList.length(); i++) {
                                    JSONObject userInfo = userList.getJSONObject(i);
                                    MeetUserInfo meetUserInfo = GsonUtil.fromJson(userInfo.toString(), MeetUserInfo.class);
                                    if (meetUserInfo != null) {
                                        meetUserInfoList.put(meetUserInfo.getUser_id(), meetUserInfo);
                                        updateMeetNum();
                                    }
                                }

                                int is_manager_id = 0;
                                String is_manager_v_id = "";
                                // The first entry with is_manager 1 wins. A HashMap has no defined
                                // iteration order, so if several members are flagged, which one is
                                // picked is not fixed.
                                for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                                    MeetUserInfo meetUserInfo = entry.getValue();
                                    if (meetUserInfo.getIs_manager() == 1) {
                                        is_manager_id = meetUserInfo.getUser_id();
                                        is_manager_v_id = meetUserInfo.getTopic();
                                        break;
                                    }
                                }
                                isHost = (userId == is_manager_id);

                                for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                                    MeetUserInfo meetUserInfo = entry.getValue();
                                    int member_id = meetUserInfo.getUser_id();
                                    if (userId == member_id || meetUserInfo.getIs_share_ppt() == 1) {
                                        if (userId != member_id && meetUserInfo.getIs_share_ppt() == 1){
                                            openWinVideo(meetUserInfo.getVideo_id());
                                        }
                                        continue;
                                    }
                                    if (meetUserInfo.getIs_current_speaker() == 1 || meetUserInfo.getTitle() == 1) {
                                        String video_id = meetUserInfo.getVideo_id();
                                        mRtcpKit.subscribe(video_id, "");
                                    }
                                }
                                if (!TextUtils.isEmpty(is_manager_v_id)) {
                                    hostRtcpId = is_manager_v_id;
                                }

                                // If the meeting is running, the main view is shown at once.
                                // Otherwise looping background music plays on the waiting screen,
                                // and only the host gets the start button while others see the
                                // waiting text.
                                if (isMeetingStart == 1) {
                                    rlReady.setVisibility(View.GONE);
                                    imgMainBg.setVisibility(View.GONE);
                                    llMusic.setVisibility(View.GONE);
                                    imgMainIcon.setVisibility(View.VISIBLE);
                                    tvWaitStart.setVisibility(View.GONE);
                                } else {
                                    MediaManager.playRaw(mContext, R.raw.bg);
                                    MediaManager.setLooping(true);

                                    llMusic.setVisibility(View.VISIBLE);
                                    rlReady.setVisibility(View.VISIBLE);
                                    imgMainBg.setVisibility(View.VISIBLE);
                                    imgMainIcon.setVisibility(View.GONE);

                                    if (isHost) {
                                        btnStartMeet.setVisibility(View.VISIBLE);
                                        tvWaitStart.setVisibility(View.GONE);
                                    } else {
                                        btnStartMeet.setVisibility(View.GONE);
                                        tvWaitStart.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        // There is no sender check, so the host's own echo of start_meeting also
                        // switches the host's screen and starts its timer. The waiting music is
                        // released here.
                        case "start_meeting":   // 开始会议
                            rlReady.setVisibility(View.GONE);
                            imgMainBg.setVisibility(View.GONE);
                            llMusic.setVisibility(View.GONE);
                            imgMainIcon.setVisibility(View.VISIBLE);
                            tvWaitStart.setVisibility(View.GONE);

                            MediaManager.release();

                            startTime();
                            break;
                        // Only other users' stop messages open the finish dialog, and both confirm
                        // and cancel close the screen. The host leaves through finishOption
                        // instead.
                        case "stop_meeting":   // 结束会议
                            if (userId != user_id) {
                                presenter.showMeetFinishDialog(new MeetContract.CallBack() {
                                    @Override
                                    public void confirm() {
                                        finishAnimActivity();
                                    }

                                    @Override
                                    public void cancel() {
                                        finishAnimActivity();
                                    }

                                    @Override
                                    public void close() {

                                    }
                                });
                            }
                            break;
                        // Subscribing here only requests the stream. The render arrives later
                        // through onRTCOpenRemoteVideoRender, which puts it in a window. The
                        // stored video_id lets later end_speak or leave_room find that window.
                        case "begin_speak":   // 开始发言
                            if (userId != user_id) {
                                String speak_video_id = dataObject.getString("video_id");
                                mRtcpKit.subscribe(speak_video_id, "");
                                updateMeetUserInfoByBeginSpeak(user_id, speak_video_id, 1);
                            }
                            break;
                        case "end_speak":   // 结束发言
                            // unSubscribeVideo must run before the stored video_id is cleared to
                            // "". Otherwise it could no longer find which window to close.
                            if (userId != user_id) {
                                unSubscribeVideo(user_id);
                                updateMeetUserInfoByBeginSpeak(user_id, "", 0);
                            }
                            break;
                        case "in_stage":    // 上台
                            // Works like begin_speak, but marks the member as on stage (title 1)
                            // instead of current speaker.
                            if (userId != user_id) {
                                String in_stage_video_id = dataObject.getString("video_id");
                                mRtcpKit.subscribe(in_stage_video_id, ""); // 上台用户需订阅
                                updateMeetUserInfoByStage(user_id, in_stage_video_id, 1);
                            }
                            break;
                        case "leave_stage":     // 下台
                            // The same order as end_speak applies: close the window by its stored
                            // video_id first, then clear it.
                            if (userId != user_id) {
                                unSubscribeVideo(user_id);
                                updateMeetUserInfoByStage(user_id, "", 0);
                            }
                            break;
                        case "in_screen":   // 同步聚焦
                            if (userId == user_id) {
                                ToastUtils.showShortToast(mActivity, "同步聚焦");
                            } else {
                                // The target user id is turned into a window position through
                                // userIds. If no window shows that user, position stays -1, and
                                // addVideoCaptureToMain(-1) returns at once because cameraIds has
                                // no entry for -1. The move is skipped when the target is already
                                // on the main view, because calling it with the main position
                                // would send that view back to its window.
                                int target_user_id = dataObject.getInt("target_id");
                                int position = -1;
                                for (Map.Entry<Integer, Integer> entry : userIds.entrySet()) {
                                    Integer key = entry.getKey();
                                    Integer v = entry.getValue();
                                    if (target_user_id == v) {
                                        position = key;
                                        break;
                                    }
                                }
                                if (mainViewPosition != position) {
                                    addVideoCaptureToMain(position);
                                }
                            }
                            break;
                        case "off_screen":  // 解除同步聚焦
                            if (userId == user_id) {
                                ToastUtils.showShortToast(mActivity, "解除同步聚焦");
                            } else {
                                // The call is unconditional. When the target is the current main
                                // view, addVideoCaptureToMain takes the branch that puts it back
                                // into its own small window.
                                int target_user_id = dataObject.getInt("target_id");
                                int position = -1;
                                for (Map.Entry<Integer, Integer> entry : userIds.entrySet()) {
                                    Integer key = entry.getKey();
                                    Integer v = entry.getValue();
                                    if (target_user_id == v) {
                                        position = key;
                                        break;
                                    }
                                }
                                addVideoCaptureToMain(position);
                            }
                            break;
                        // barrage_type 0 is the exclamation reaction, shown through christmasView.
                        // Type 1 is the question-mark danmaku. The avatar comes from the sender's
                        // member entry, so a sender who is not in the list shows nothing.
                        case "barrage":     // 发弹幕
                            if (userId != user_id){
                                int barrage_type = dataObject.getInt("barrage_type");
                                if (barrage_type == 0){
                                    for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                                        MeetUserInfo meetUserInfo = entry.getValue();
                                        if (user_id == meetUserInfo.getUser_id()){
                                            addDanMuV(meetUserInfo.getAvatar_url());
                                            break;
                                        }
                                    }
                                }else if (barrage_type == 1){
                                    for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                                        MeetUserInfo meetUserInfo = entry.getValue();
                                        if (user_id == meetUserInfo.getUser_id()){
                                            LogUtil.d("url: " + meetUserInfo.getAvatar_url());
                                            addDanMu(meetUserInfo.getAvatar_url());
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 订阅mqtt指令
     * @param topic 房间对应的topic主题
     */
    private void mqttSubscribe(String topic){
        // Subscribes at once if the client is already connected. The connect-success observer
        // subscribes again on every later successful connect, so the topic is regained after a
        // reconnect.
        if (MqttManager.getInstance().isConnect() && !TextUtils.isEmpty(topic)){
            MyMqttService.subscribe(topic);
        }
        LiveDataBus.get().with("mqttConnectSuccess", IMqttToken.class).observe(mActivity, new Observer<IMqttToken>() {
            @Override
            public void onChanged(IMqttToken iMqttToken) {
                //订阅mqtt
                if (!TextUtils.isEmpty(topic)){
                    MyMqttService.subscribe(topic);
                }
            }
        });
        LiveDataBus.get().with("mqttConnectFail", IMqttToken.class).observe(mActivity, new Observer<IMqttToken>() {
            @Override
            public void onChanged(IMqttToken iMqttToken) {

            }
        });
    }

    private void mqttPublish(String topic, String msg){
        MyMqttService.publish(topic, msg);
    }

    /**
     * 计时
     */
    private void startTime() {
        // Counts whole seconds from 0, ticking every 1000 ms after a first 1000 ms delay, and
        // formats hours, minutes and seconds in two digits each. Example: at time 3725 the label
        // reads 3725/3600 = 1, (3725 % 3600)/60 = 2 and 3725 % 60 = 5, giving "01:02:05". Each
        // tick returns isFinishing() to the scheduler.
        ThreadUtil.getInstance().schedule(new ThreadUtil.TimerRunnable() {
            int time = 0;

            @Override
            public boolean run() {
                time++;
                DecimalFormat df = new DecimalFormat("00");
                String formatTime = String.format("%1$s:%2$s:%3$s", df.format(time / 3600), df.format((time % 3600) / 60), df.format(time % 60));
                tvDuration.setText(formatTime);
                return MeetActivity.this.isFinishing();
            }
        }, 1000, 1000);
    }

    /**
     * Updates every entry whose user_id matches. The map is keyed by user_id, so normally that is
     * one entry. An unknown user changes nothing. Passing "" and 0 marks the member as off stage.
     */
    private void updateMeetUserInfoByStage(int user_id, String video_id, int is_title) {
        for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
            MeetUserInfo meetUserInfo = entry.getValue();
            if (user_id == meetUserInfo.getUser_id()) {
                meetUserInfo.setVideo_id(video_id);
                meetUserInfo.setTitle(is_title);
            }
        }
    }

    /**
     * Same matching rule as updateMeetUserInfoByStage, but it sets the current-speaker flag
     * instead of the stage flag.
     */
    private void updateMeetUserInfoByBeginSpeak(int user_id, String speak_video_id, int is_current_speaker) {
        for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
            MeetUserInfo meetUserInfo = entry.getValue();
            if (user_id == meetUserInfo.getUser_id()) {
                meetUserInfo.setVideo_id(speak_video_id);
                meetUserInfo.setIs_current_speaker(is_current_speaker);
            }
        }
    }

    /**
     * 根据用户id剔除订阅
     *
     * @param user_id
     */
    private void unSubscribeVideo(int user_id) {
        // Looks the member up by map key. A missing member, or one with no stream id, leaves every
        // window untouched.
        MeetUserInfo meetUserInfo = meetUserInfoList.get(user_id);
        if (meetUserInfo != null) {
            String video_id = meetUserInfo.getVideo_id();
            if (!TextUtils.isEmpty(video_id)){
                closeRemoteVideo(video_id);
            }
        }
    }

    /**
     * Called when the kit reports a remote render. If position 1 already holds a stream id, the
     * projection slot counts as filled: the scan button is hidden, and hasVideoView may then hand
     * out window 1 if it has no children. Otherwise the first free window from 2 to 5 is used. If
     * no window is free, the render is not shown.
     */
    private void openRemoteVideo(String rtcpId) {
        boolean isFullVideo = false;
        for (Map.Entry<Integer, String> entry : cameraIds.entrySet()) {
            Integer position = entry.getKey();
            String windowRtcpId = entry.getValue();
            if (position == 1 && !TextUtils.isEmpty(windowRtcpId)) {
                //视窗满
                imgScan.setVisibility(View.GONE);
                isFullVideo = true;
                break;
            }
        }

        VideoInfo videoInfo = hasVideoView(isFullVideo);
        ViewGroup layout = videoInfo.videoView;
        if (layout != null) {
            // The window is tagged with the stream id, because getVideoView and closeRemoteVideo
            // find windows only by that tag.
            cameraIds.put(videoInfo.position, rtcpId);
            layout.setTag(rtcpId);

            ARVideoView.VideoView videoView = this.videoView.subscribeRemoteVideo(layout, rtcpId);
            long ptrVideoRender = videoView.GetRenderPointer();
            mRtcpKit.setRemoteVideoRender(rtcpId, ptrVideoRender);

            // Only the host's audio is turned on. Streams from other speakers keep their audio
            // muted.
            if (hostRtcpId.equals(rtcpId)) {
                //订阅音频
                mRtcpKit.muteRemoteAudioStream(rtcpId, false);
            }

            // Records which user the window shows and labels it. Window 1 uses the projection name
            // format, and other windows show the plain nickname. A stream that no member's
            // video_id matches stays unlabelled and has no userIds entry.
            for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                MeetUserInfo value = entry.getValue();
                if (rtcpId.equals(value.getVideo_id())) {
                    userIds.put(videoInfo.position, value.getUser_id());
                    if (videoInfo.videoName != null) {
                        if (videoInfo.position == 1) {
                            videoInfo.videoName.setText(String.format(getString(R.string.str_touyingyin_name), value.getNickname()));
                        } else {
                            videoInfo.videoName.setText(value.getNickname());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * getVideoView finds the window by tag and clears that tag. removeMainVideo then clears the
     * main view, the map entries and the label. Finally the first PercentFrameLayout child is
     * removed, and the stream is unsubscribed only when such a child exists. If no window carries
     * this id, nothing is done at all.
     */
    private void closeRemoteVideo(String rtcpId) {
        VideoInfo videoInfo = getVideoView(rtcpId);
        ViewGroup layout = videoInfo.videoView;
        if (layout != null) {
            removeMainVideo(layout, rtcpId, videoInfo);

            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                if (view instanceof org.webrtc.PercentFrameLayout) {
                    mRtcpKit.unSubscribe(rtcpId);
                    layout.removeViewAt(i);
                    break;
                }
            }
        }
    }

    /**
     * The projection stream always goes to window 1. If that window already holds a different
     * stream, that stream is unsubscribed and its view removed first. The new id is then recorded
     * and subscribed, and the render itself is placed later by openRemoteVideo. An empty video_id
     * does nothing.
     */
    private void openWinVideo(String video_id) {
        if (!TextUtils.isEmpty(video_id)) {
            VideoInfo videoInfo = new VideoInfo(rlSmallView1, tvSmallName1, 1);
            ViewGroup layout = videoInfo.videoView;
            if (layout != null) {
                removeMainVideo(layout, video_id, videoInfo);

                if (layout.getTag() != null && !layout.getTag().equals(video_id)) {
                    String s = (String) layout.getTag();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View view = layout.getChildAt(i);
                        if (view instanceof org.webrtc.PercentFrameLayout) {
                            mRtcpKit.unSubscribe(s);
                            layout.removeViewAt(i);
                            break;
                        }
                    }
                }

                cameraIds.put(videoInfo.position, video_id);
                layout.setTag(video_id);

                mRtcpKit.subscribe(video_id, "");
            }
        }
    }

    /**
     * @param videoLayout
     * @param rtcpId
     * @param videoInfo   移除主屏幕相关信息
     */
    private void removeMainVideo(ViewGroup videoLayout, String rtcpId, VideoInfo videoInfo) {
        // If this window's stream is on the main view, its render is taken off rlMainView and the
        // main view is marked empty, so showMainName at the end hides the main label.
        if (videoInfo.position == mainViewPosition) {
            String s = cameraIds.get(mainViewPosition);
            ARVideoView.VideoView item = videoView.getRemoteRender(s);
            if (item != null) {
                rlMainView.removeView(item.mLayout);
                mainViewPosition = -1;
            }
        }

        // Removes only the first position holding this id. The break is needed because continuing
        // the entry iteration after remove would throw ConcurrentModificationException.
        for (Map.Entry<Integer, String> entry : cameraIds.entrySet()) {
            Integer position = entry.getKey();
            String windowRtcpId = entry.getValue();
            if (windowRtcpId.equals(rtcpId)) {
                cameraIds.remove(position);
                break;
            }
        }
        // The userIds entry for this window is dropped only when some member's video_id matches
        // the stream. After that the label goes back to the projection or stage placeholder text.
        for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
            MeetUserInfo value = entry.getValue();
            if (rtcpId.equals(value.getVideo_id())) {
                userIds.remove(videoInfo.position);
                break;
            }
        }
        if (videoInfo.videoName != null) {
            String text = videoInfo.position == 1 ? getResources().getString(R.string.str_touyingyin) : getResources().getString(R.string.str_platform);
            videoInfo.videoName.setText(text);
        }
        if (mRtcpKit != null) {
            videoView.removeRemoteVideo(videoLayout, rtcpId);
        }
        showMainName(videoInfo.position);
    }

    /**
     * The count shown is the size of the presenter's filtered map, not of the raw member map.
     */
    private void updateMeetNum() {
        Map<Integer, MeetUserInfo> winList = presenter.getFilterWinList(meetUserInfoList);
        tvMeetNum.setText("" + winList.size());
    }

    /**
     * A window counts as free when it has no child views and is not the position whose render is
     * on the main view. Window 1 is offered only when isFullVideo is true. Example: main view = 2
     * and window 3 occupied gives window 4. When every window is taken, the result has a null view
     * and position -1, which the stage button uses to show its full-stage toast.
     */
    private VideoInfo hasVideoView(boolean isFullVideo) {
        RelativeLayout smallWindow = null;
        TextView videoName = null;
        int position = -1;
        if (isFullVideo && mainViewPosition != 1 && rlSmallView1.getChildCount() == 0) {
            smallWindow = rlSmallView1;
            videoName = tvSmallName1;
            position = 1;
        } else if (mainViewPosition != 2 && rlSmallView2.getChildCount() == 0) {
            smallWindow = rlSmallView2;
            videoName = tvSmallName2;
            position = 2;
        } else if (mainViewPosition != 3 && rlSmallView3.getChildCount() == 0) {
            smallWindow = rlSmallView3;
            videoName = tvSmallName3;
            position = 3;
        } else if (mainViewPosition != 4 && rlSmallView4.getChildCount() == 0) {
            smallWindow = rlSmallView4;
            videoName = tvSmallName4;
            position = 4;
        } else if (mainViewPosition != 5 && rlSmallView5.getChildCount() == 0) {
            smallWindow = rlSmallView5;
            videoName = tvSmallName5;
            position = 5;
        }

        return new VideoInfo(smallWindow, videoName, position);
    }

    /**
     * Finds the window whose tag equals the stream id, checking 1 through 5 in order, and clears
     * that tag as a side effect. A second lookup for the same id therefore returns a null view, so
     * callers must act on the first result.
     */
    private VideoInfo getVideoView(String rtcpId) {
        RelativeLayout smallWindow = null;
        TextView videoName = null;
        int position = -1;
        if (rlSmallView1.getTag() != null && rlSmallView1.getTag().equals(rtcpId)) {
            smallWindow = rlSmallView1;
            videoName = tvSmallName1;
            position = 1;
        } else if (rlSmallView2.getTag() != null && rlSmallView2.getTag().equals(rtcpId)) {
            smallWindow = rlSmallView2;
            videoName = tvSmallName2;
            position = 2;
        } else if (rlSmallView3.getTag() != null && rlSmallView3.getTag().equals(rtcpId)) {
            smallWindow = rlSmallView3;
            videoName = tvSmallName3;
            position = 3;
        } else if (rlSmallView4.getTag() != null && rlSmallView4.getTag().equals(rtcpId)) {
            smallWindow = rlSmallView4;
            videoName = tvSmallName4;
            position = 4;
        } else if (rlSmallView5.getTag() != null && rlSmallView5.getTag().equals(rtcpId)) {
            smallWindow = rlSmallView5;
            videoName = tvSmallName5;
            position = 5;
        }
        if (smallWindow != null) {
            smallWindow.setTag(null);
        }
        return new VideoInfo(smallWindow, videoName, position);
    }

    /**
     * With an empty main view, the chosen window's render moves there and inScreen broadcasts the
     * focus. If no render exists for the window's stream, the stale cameraIds entry is dropped
     * instead.
     */
    private void addVideoCaptureToMain(int position) {
        if (rlMainView.getChildCount() == 0) {
            // An empty or missing id, including position -1, means there is nothing to move.
            String s = cameraIds.get(position);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            ARVideoView.VideoView remoteRender = videoView.getRemoteRender(s);
            if (remoteRender == null) {
                cameraIds.remove(position);
                return;
            }

            switch (position) {
                case 1:
                    rlSmallView1.removeView(remoteRender.mLayout);
                    break;
                case 2:
                    rlSmallView2.removeView(remoteRender.mLayout);
                    break;
                case 3:
                    rlSmallView3.removeView(remoteRender.mLayout);
                    break;
                case 4:
                    rlSmallView4.removeView(remoteRender.mLayout);
                    break;
                case 5:
                    rlSmallView5.removeView(remoteRender.mLayout);
                    break;
            }
            rlMainView.addView(remoteRender.mLayout);
            mainViewPosition = position;
            inScreen();
        } else {
            String s = cameraIds.get(position);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String remove = cameraIds.get(mainViewPosition);
            ARVideoView.VideoView remoteRender = videoView.getRemoteRender(remove);
            if (remoteRender == null || videoView.getRemoteRender(s) == null) {
                return;
            }
            if (remoteRender.mLayout != null) {
                // The current main render's parent is rlMainView, so removeAllViews empties the
                // main view before that render is re-added to its small window.
                ViewGroup parent = (ViewGroup) remoteRender.mLayout.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            if (position == mainViewPosition) {
                switch (mainViewPosition) {
                    case 1:
                        rlSmallView1.addView(remoteRender.mLayout);
                        break;
                    case 2:
                        rlSmallView2.addView(remoteRender.mLayout);
                        break;
                    case 3:
                        rlSmallView3.addView(remoteRender.mLayout);
                        break;
                    case 4:
                        rlSmallView4.addView(remoteRender.mLayout);
                        break;
                    case 5:
                        rlSmallView5.addView(remoteRender.mLayout);
                        break;
                }
                // offScreen runs after the main view is emptied, because it requires no children
                // there. It runs before mainViewPosition is reset, because it still needs that
                // position to look up the stream id.
                offScreen();
                mainViewPosition = -1;
            } else {
                ARVideoView.VideoView selectedRender = videoView.getRemoteRender(s);
                switch (position) {
                    case 1:
                        rlSmallView1.removeView(selectedRender.mLayout);
                        break;
                    case 2:
                        rlSmallView2.removeView(selectedRender.mLayout);
                        break;
                    case 3:
                        rlSmallView3.removeView(selectedRender.mLayout);
                        break;
                    case 4:
                        rlSmallView4.removeView(selectedRender.mLayout);
                        break;
                    case 5:
                        rlSmallView5.removeView(selectedRender.mLayout);
                        break;
                }

                switch (mainViewPosition) {
                    case 1:
                        rlSmallView1.addView(remoteRender.mLayout);
                        break;
                    case 2:
                        rlSmallView2.addView(remoteRender.mLayout);
                        break;
                    case 3:
                        rlSmallView3.addView(remoteRender.mLayout);
                        break;
                    case 4:
                        rlSmallView4.addView(remoteRender.mLayout);
                        break;
                    case 5:
                        rlSmallView5.addView(remoteRender.mLayout);
                        break;
                }
                rlMainView.addView(selectedRender.mLayout);
                mainViewPosition = position;
                inScreen();
            }
        }
        // The main label takes the text of the chosen window's small label.
        showMainName(position);
    }

    /**
     * The main label is visible only when the window's label text is non-empty and something is on
     * the main view. Its text is replaced only when the given position is the one on the main
     * view, so for other positions only the visibility changes.
     */
    private void showMainName(int position) {
        String s;
        switch (position) {
            case 1:
                s = tvSmallName1.getText().toString();
                break;
            case 2:
                s = tvSmallName2.getText().toString();
                break;
            case 3:
                s = tvSmallName3.getText().toString();
                break;
            case 4:
                s = tvSmallName4.getText().toString();
                break;
            case 5:
                s = tvSmallName5.getText().toString();
                break;
            default:
                s = "";
                break;
        }
        if (TextUtils.isEmpty(s) || mainViewPosition == -1) {
            tvMainName.setVisibility(View.GONE);
        } else {
            tvMainName.setVisibility(View.VISIBLE);
        }

        if (mainViewPosition == position) {
            tvMainName.setText(s);
        }
    }

    /**
     * When isSendPublish is false, publishing stops. Both callers set hasInStage to false just
     * before calling. The user's own window is found through myRtcpId, and leave_stage is
     * broadcast only if such a window exists.
     */
    private void leaveStage(boolean isSendPublish) {
        if (!isSendPublish) {
            mRtcpKit.unPublish();
        }

        VideoInfo videoInfo = getVideoView(myRtcpId);
        ViewGroup layout = videoInfo.videoView;
        if (layout != null) {
            removeMainVideo(layout, myRtcpId, videoInfo);

            // Only the local render child is removed here. Nothing is unsubscribed, because
            // unPublish above already stopped the user's own stream.
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                if (view instanceof org.webrtc.PercentFrameLayout) {
                    layout.removeViewAt(i);
                    break;
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", userId);
                jsonObject.put("type", "leave_stage");

                JSONObject data = new JSONObject();
                data.put("video_id", myRtcpId);
                jsonObject.put("data", data);

                String payload = jsonObject.toString();
                mqttPublish(topic, payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本地摄像头是否开启
     *
     * @param isOn
     */
    private void openOrCloseCamera(boolean isOn){
        // tvLocalCamera's selected state mirrors the camera state, and the click handler flips the
        // camera from it. With the camera off, the user's avatar is loaded into the self view, and
        // the switch-camera button is hidden because there is no camera to switch.
        mRtcpKit.setLocalVideoEnable(isOn);
        tvLocalCamera.setSelected(isOn);
        if (isOn){
            imgSelfViewAvatar.setImageDrawable(null);
            tvSwitchCamera.setVisibility(View.VISIBLE);
        }else{
            GlideUtil.init().load(mContext, userAvatar).applyDefault().into(imgSelfViewAvatar);
            tvSwitchCamera.setVisibility(View.GONE);
        }
    }

    @Override
    protected MeetPresenter initPresent() {
        return new MeetPresenter(this);
    }

    @Override
    public void onBackPressed() {
        finishOption();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is requested again on each resume, since the kit exists from onCreate onward.
        if (mRtcpKit != null){
            mRtcpKit.setScreenToLandscape();
        }
    }

    @Override
    protected void onDestroy() {
        // The order is: release danmaku, stop publishing and free the user's own window, leave the
        // topic, announce leave_room (is_system_notify 0), clean the kit, and stop the music.
        // Publishing after unsubscribing still works, because MQTT publishing needs no
        // subscription. super.onDestroy runs last, after all of these.
        if (mDanMuHelper != null) {
            mDanMuHelper.release();
            mDanMuHelper = null;
        }

        hasInStage = false;
        leaveStage(hasInStage);

        //取消订阅
        if (!TextUtils.isEmpty(topic)) {
            MyMqttService.unSubscribe(topic);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("type", "leave_room");

            JSONObject data = new JSONObject();
            data.put("is_system_notify", 0);
            jsonObject.put("data", data);

            String payload = jsonObject.toString();
            mqttPublish(topic, payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRtcpKit.clean();

        MediaManager.pause();
        MediaManager.release();
        super.onDestroy();
    }

    /**
     * Four frames of 200 ms each loop every 800 ms. The drawable is installed in the view and
     * returned so the push-to-talk code can start and stop it.
     */
    private AnimationDrawable initAnimationDrawable(ImageView imgAudioAnim) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(this.getResources().getDrawable(R.mipmap.pic_voice_1), 200);//每一帧停留200ms
        animationDrawable.addFrame(this.getResources().getDrawable(R.mipmap.pic_voice_2), 200);
        animationDrawable.addFrame(this.getResources().getDrawable(R.mipmap.pic_voice_3), 200);
        animationDrawable.addFrame(this.getResources().getDrawable(R.mipmap.pic_voice_4), 200);
        animationDrawable.setOneShot(false);//true表示只播放一遍    false表示循环播放
        imgAudioAnim.setImageDrawable(animationDrawable);
        return animationDrawable;
    }

    /**
     * 根据音量大小更新语音图标
     *
     * @param level
     */
    private void updateMicStatus(int level, int channel) {
        // Picks an icon by level band. Example: level 4 falls in 3 to 5 and shows pic_voice_2.
        // Levels 1 to 2, 6 to 8 and 15 to 100 show frames 1, 3 and 4. Any other value, including 0
        // and negatives, clears the icon.
        if (0 < level && level < 3) {
            imgVoice.setImageResource(R.mipmap.pic_voice_1);
        } else if (3 <= level && level < 6) {
            imgVoice.setImageResource(R.mipmap.pic_voice_2);
        } else if (6 <= level && level < 9) {
            imgVoice.setImageResource(R.mipmap.pic_voice_3);
        } else if (15 <= level && level <= 100) {
            imgVoice.setImageResource(R.mipmap.pic_voice_4);
        } else {
            imgVoice.setImageBitmap(null);
        }
    }

    /**
     * Event coordinates are relative to the view that got the event. The point counts as inside
     * only for 0 <= x < width and 0 <= y < height.
     */
    private boolean isTouchPointInView(View v, MotionEvent ev) {
        if (ev.getX() < 0 || ev.getY() < 0 || ev.getX() >= v.getWidth() || ev.getY() >= v.getHeight()) {
            return false;
        }
        return true;
    }


    /**
     * Describes one small window: its container, its name label and its position from 1 to 5. A
     * failed lookup gives a null container and position -1.
     */
    private class VideoInfo {
        public ViewGroup videoView;
        public TextView videoName;
        public int position;

        public VideoInfo(ViewGroup videoView, TextView videoName, int position) {
            this.videoView = videoView;
            this.videoName = videoName;
            this.position = position;
        }
    }

    /**
     * For the host, confirm broadcasts stop_meeting, which other clients answer with their finish
     * dialog, and then closes the screen. For others, confirm only closes. Cancel closes the
     * screen only for the host, and close does nothing.
     */
    private void finishOption() {
        presenter.closeMeetDialogTip(isHost, new MeetContract.CallBack() {

            @Override
            public void confirm() {
                if (isHost){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", userId);
                        jsonObject.put("type", "stop_meeting"); // 结束会议

                        JSONObject data = new JSONObject();
                        jsonObject.put("data", data);

                        String payload = jsonObject.toString();
                        mqttPublish(topic, payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                finishAnimActivity();
            }

            @Override
            public void cancel() {
                if (isHost){
                    //退出会议
                    finishAnimActivity();
                }
            }

            @Override
            public void close() {

            }
        });
    }

    @OnClick({R.id.img_close_meet, R.id.rl_main_view, R.id.img_exclamation_mark, R.id.img_question_mark, R.id.img_scan, R.id.tv_room_id,
            R.id.tv_switch_talking, R.id.tv_local_camera, R.id.img_dan_mu, R.id.tv_meet_num,
            R.id.img_full_screen, R.id.btn_start_meet, R.id.img_full_back, R.id.ll_touying, R.id.tv_switch_camera, R.id.rl_small_view_1, R.id.rl_small_view_2, R.id.rl_small_view_3, R.id.rl_small_view_4, R.id.rl_small_view_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close_meet:
                finishOption();
                break;
            case R.id.rl_main_view:

                break;
            // Copies an invitation built from the user name, room name and room id, but only once
            // a room name is known.
            case R.id.tv_room_id:
                if (!TextUtils.isEmpty(roomName)) {
                    String room_invitation = String.format(getResources().getString(R.string.str_room_invitation), userName, roomName, roomId);
                    ClipboardHelper.getInstance(mContext).copyText("", room_invitation);
                    ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_room_id_copy_success));
                }
                break;
            // Going on stage first checks for a free window from 2 to 5, then publishes video.
            // onPublishOK finishes the step by sending in_stage and subscribing to the user's own
            // stream, so its render arrives through onRTCOpenRemoteVideoRender like any other.
            // onPublishFailed resets both buttons.
            case R.id.tv_switch_talking:
                if (!tvSwitchTalking.isSelected()) { // 上台
                    VideoInfo viewInfo = hasVideoView(false);
                    if (viewInfo.videoView != null) {
                        mRtcpKit.publishByToken("", roomId, ARVideoCommon.ARMediaType.Video);
                        tvSwitchTalking.setSelected(true);
                        tvVoice.setSelected(false);
                    } else {
                        ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_the_stage_is_full));
                    }
                } else { //下台
                    hasInStage = false;
                    leaveStage(hasInStage);
                    tvSwitchTalking.setSelected(false);
                    tvVoice.setSelected(true);
                }
                break;
            case R.id.tv_local_camera:
                openOrCloseCamera(!tvLocalCamera.isSelected());
                break;
            // Turning danmaku off hides both reaction areas and disables the two reaction buttons,
            // so no barrage can be sent while they are hidden.
            case R.id.img_dan_mu:
                if (!imgDanMu.isSelected()) {
                    imgDanMu.setSelected(true);
                    dpvBroadcast.setVisibility(View.VISIBLE);
                    christmasView.setVisibility(View.VISIBLE);
                    imgExclamationMark.setVisibility(View.VISIBLE);
                    imgQuestionMark.setVisibility(View.VISIBLE);
                    imgExclamationMark.setEnabled(true);
                    imgQuestionMark.setEnabled(true);
                } else {
                    imgDanMu.setSelected(false);
                    dpvBroadcast.setVisibility(View.GONE);
                    christmasView.setVisibility(View.GONE);
                    imgExclamationMark.setVisibility(View.INVISIBLE);
                    imgQuestionMark.setVisibility(View.INVISIBLE);
                    imgExclamationMark.setEnabled(false);
                    imgQuestionMark.setEnabled(false);
                }
                break;
            case R.id.tv_meet_num:
                //会议成员列表
                presenter.showMeetUserDialog(meetUserInfoList);
                break;
            // Full screen hides the top and right bars and the main label. img_full_back restores
            // them, and it sets the label visible even if showMainName had hidden it.
            case R.id.img_full_screen:
                isFullScreen = true;
                rlTop.setVisibility(View.GONE);
                llRight.setVisibility(View.GONE);

                imgFullScreen.setVisibility(View.INVISIBLE);
                imgFullScreen.setEnabled(false);
                tvMainName.setVisibility(View.GONE);
                imgFullBack.setVisibility(View.VISIBLE);
                break;
            case R.id.img_full_back:
                isFullScreen = false;
                rlTop.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.VISIBLE);

                imgFullScreen.setVisibility(View.VISIBLE);
                imgFullScreen.setEnabled(true);
                tvMainName.setVisibility(View.VISIBLE);
                imgFullBack.setVisibility(View.GONE);
                break;
            // Only the host sends start_meeting. The screen changes when the echo comes back
            // through mqttReceive, not here.
            case R.id.btn_start_meet:
                if (isHost){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", userId);
                        jsonObject.put("type", "start_meeting"); // 开始会议

                        JSONObject data = new JSONObject();
                        jsonObject.put("data", data);

                        String payload = jsonObject.toString();
                        mqttPublish(topic, payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_touying:
                presenter.showTouyingDialogTip();
                break;
            // Scanning is offered only while the projection window has no stream id. The result is
            // handled in onActivityResult.
            case R.id.img_scan:
                if (TextUtils.isEmpty(cameraIds.get(1))) {
                    startActivityForResult(new Intent(mContext, RichScanActivity.class), REQUEST_CODE);
                }
                break;
            case R.id.tv_switch_camera:
                if (mRtcpKit != null) {
                    mRtcpKit.switchCamera();
                }
                break;
            // Tapping a window moves it to the main view, swaps it with the current main view, or
            // sends it back if it is already there.
            case R.id.rl_small_view_1:
                addVideoCaptureToMain(1);
                break;
            case R.id.rl_small_view_2:
                addVideoCaptureToMain(2);
                break;
            case R.id.rl_small_view_3:
                addVideoCaptureToMain(3);
                break;
            case R.id.rl_small_view_4:
                addVideoCaptureToMain(4);
                break;
            case R.id.rl_small_view_5:
                addVideoCaptureToMain(5);
                break;
            // The reaction is shown locally at once and then broadcast with barrage_type 1.
            // Receivers skip their own echo, so it does not appear twice.
            case R.id.img_question_mark:
                addDanMu(userAvatar);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", userId);
                    jsonObject.put("type", "barrage"); // 发弹幕(1:？，0:！)

                    JSONObject data = new JSONObject();
                    data.put("barrage_type", 1);
                    jsonObject.put("data", data);

                    String payload = jsonObject.toString();
                    mqttPublish(topic, payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_exclamation_mark:
                addDanMuV(userAvatar);

                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("user_id", userId);
                    jsonObject1.put("type", "barrage"); // 发弹幕(1:？，0:！)

                    JSONObject data = new JSONObject();
                    data.put("barrage_type", 0);
                    jsonObject1.put("data", data);

                    String payload = jsonObject1.toString();
                    mqttPublish(topic, payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Push-to-talk works only while the user is not on stage. Returning false then lets the touch
     * go to other handlers.
     */
    @OnTouch(R.id.tv_voice)
    public boolean onTouch(View view, MotionEvent event) {
        if (tvSwitchTalking.isSelected()) {
            return false;
        }else{
            int action = event.getAction(); //获取手势唯一标示 手势：DOWN、MOVE、UP
            switch (action) {
                // Returning true on ACTION_DOWN is what makes Android deliver the later MOVE and
                // UP events to this handler. The audio publish starts here, and onPublishOK shows
                // the speaking indicator only if the loading dialog still exists, that is, if the
                // button is still held.
                case MotionEvent.ACTION_DOWN://手指开始触摸屏幕的瞬间才会触发
                    isLongSpeak = true;
                    mRtcpKit.publishByToken("", roomId, ARVideoCommon.ARMediaType.Audio);
                    loadingDialog = new CustomDialog.Builder(mContext)
                            .setContentView(R.layout.dialog_loading).setFullScreen(true).setDimAmount(0)
                            .setExistDialogLined(true).setBackgroundDrawable(true).setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                                @Override
                                public void init(CustomDialog dialog) {
                                    ImmersionBar.with(mActivity, dialog).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
                                    TextView tv_message = dialog.findViewById(R.id.tv_message);
                                    tv_message.setText("连接中...");
                                }
                            }).build();

                    // The dialog changes the window's bar state, so full screen is applied again
                    // when it closes.
                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ImmersionBar.with(mActivity).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
                        }
                    });
                    return true;
                case MotionEvent.ACTION_MOVE://在屏幕上滑动
                    return true;
                // Any end of the press stops the indicator, drops the dialog reference, which
                // onPublishOK checks, and stops publishing.
                case MotionEvent.ACTION_UP://手指离开屏幕一瞬间
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    voiceAnimation.stop();
                    flVoice.setVisibility(View.GONE);

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    isLongSpeak = false;
                    mRtcpKit.unPublish();
                    return true;
            }
            return false;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's result code must equal RichScanActivity.REQUEST_CODE and the request code
        // must be this screen's REQUEST_CODE. The camera is then switched twice, the second time
        // 300 ms later, so it ends on the side it started on.
        switch (resultCode) {
            case RichScanActivity.REQUEST_CODE:
                switch (requestCode) {
                    case REQUEST_CODE:
                        if (mRtcpKit != null) {
                            mRtcpKit.switchCamera();
                            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRtcpKit.switchCamera();
                                }
                            }, 300);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exclamation reactions go to christmasView with the sender's avatar url.
     */
    private void addDanMuV(String url){
        christmasView.addChristmas(url);
    }

    /**
     * Builds a type 1 danmaku with text "?" and the sender's avatar. Nothing is added once
     * onDestroy has released the helper.
     */
    private void addDanMu(String url){
        DanmakuEntity danmakuEntity = new DanmakuEntity();
        danmakuEntity.setType(1);
        danmakuEntity.setName("");
        danmakuEntity.setAvatar(url);
        danmakuEntity.setText("?");

        if (mDanMuHelper != null){
            mDanMuHelper.addDanMu(danmakuEntity, true);
        }
    }

    /**
     * Only the host broadcasts focus, and only while the main view has a render. The member whose
     * video_id equals the main stream's id becomes target_id. If no member matches, targetId stays
     * 0 and nothing is sent.
     */
    private void inScreen() {
        if (rlMainView.getChildCount() != 0 && isHost) {
            int targetId = 0;
            String s = cameraIds.get(mainViewPosition);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                MeetUserInfo value = entry.getValue();
                if (value != null && value.getVideo_id() != null && value.getVideo_id().equals(s)) {
                    targetId = value.getUser_id();
                    break;
                }
            }
            if (targetId == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", userId);
                jsonObject.put("type", "in_screen"); // 同步聚焦

                JSONObject data = new JSONObject();
                data.put("target_id", targetId);
                jsonObject.put("data", data);

                String payload = jsonObject.toString();
                mqttPublish(topic, payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of inScreen for removing focus. It requires the main view to be empty already while
     * mainViewPosition still names the window, which is why addVideoCaptureToMain calls it between
     * those two steps.
     */
    private void offScreen() {
        if (rlMainView.getChildCount() == 0 && isHost) {
            int targetId = 0;
            String s = cameraIds.get(mainViewPosition);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                MeetUserInfo value = entry.getValue();
                if (value != null && value.getVideo_id() != null && value.getVideo_id().equals(s)) {
                    targetId = value.getUser_id();
                    break;
                }
            }
            if (targetId == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", userId);
                jsonObject.put("type", "off_screen"); // 解除同步聚焦

                JSONObject data = new JSONObject();
                data.put("target_id", targetId);
                jsonObject.put("data", data);

                String payload = jsonObject.toString();
                mqttPublish(topic, payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RTC kit callbacks. Each one hands its work to ThreadUtil.runOnUiThread before touching views
     * or the shared maps.
     */
    private ARRtcpEvent rtcpEvent = new ARRtcpEvent() {
        @Override
        public void onPublishOK(String rtcpId, String liveInfo) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("回调：onPublishOK \n rtcpId：" + rtcpId + " liveInfo:" + liveInfo);
                    // Stores the new stream id in the user's own member entry so inScreen,
                    // offScreen and the window label can match it. myRtcpId is what leaveStage
                    // later uses to find the user's own window.
                    for (Map.Entry<Integer, MeetUserInfo> entry : meetUserInfoList.entrySet()) {
                        MeetUserInfo meetUserInfo = entry.getValue();
                        int user_id = meetUserInfo.getUser_id();
                        if (userId == user_id){
                            meetUserInfo.setVideo_id(rtcpId);
                        }
                    }

                    myRtcpId = rtcpId;
                    if (isHost) {
                        hostRtcpId = rtcpId;
                    }

                    // in_stage with is_video 1 is broadcast for push-to-talk audio publishes as
                    // well as stage publishes, so other clients subscribe to the stream either
                    // way.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", userId);
                        jsonObject.put("type", "in_stage");

                        JSONObject data = new JSONObject();
                        data.put("is_video", 1); // 上台默认为音视频
                        data.put("video_id", rtcpId);
                        jsonObject.put("data", data);

                        String payload = jsonObject.toString();
                        mqttPublish(topic, payload);

                        // A non-null loadingDialog means the voice button is still held. The 500
                        // ms delay lets the connection settle before the speaking indicator
                        // appears.
                        if (loadingDialog != null) {
                            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Released within these 500 ms: the release already ended it.
                                    if (loadingDialog == null) {
                                        return;
                                    }
                                    loadingDialog.dismiss();

                                    flVoice.setVisibility(View.VISIBLE);
                                    voiceAnimation.start();
                                }
                            }, 500);
                        } else {
                            voiceAnimation.stop();
                            flVoice.setVisibility(View.GONE);
                        }
                        // Only a stage publish subscribes to the user's own stream. That
                        // subscription brings the local render back through
                        // onRTCOpenRemoteVideoRender into a small window.
                        if (!isLongSpeak) {
                            hasInStage = true;
                            //订阅自己发布的流
                            mRtcpKit.subscribe(rtcpId, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onPublishFailed(int errorCode, String reason) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onPublishFailed \nerrorCode=" + errorCode + " reason=" + reason);
                    // Shows the error code, closes any loading dialog, and, if the stage button
                    // was on, turns it back off and re-enables push-to-talk.
                    ToastUtils.showLongToast(mContext, "发布失败 code=" + errorCode);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (tvSwitchTalking.isSelected()) {
                        tvSwitchTalking.setSelected(false);
                        tvVoice.setSelected(true);
                    }
                }
            });
        }

        @Override
        public void onPublishExOK(String rtcpId, String liveInfo) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onPublishExOK rtcpId：" + rtcpId + " liveInfo:" + liveInfo);
                }
            });

        }

        @Override
        public void onPublishExFailed(int errorCode, String strReason) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onPublishExFailed errorCode=" + errorCode + " reason=" + strReason);
                }
            });
        }

        @Override
        public void onSubscribeOK(String rtcpId) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onSubscribeOK rtcpId=" + rtcpId);
                }
            });
        }

        @Override
        public void onSubscribeFailed(String rtcpId, int errorCode, String reason) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onSubscribeFailed rtcpId" + rtcpId + "errorCode=" + errorCode + "reason=" + reason);
                    // Frees the slot reserved for the failed stream. The projection slot is reset
                    // to "" and the scan button comes back so another projection can be scanned.
                    // Other positions are removed, and the break avoids iterating the map after
                    // changing it.
                    for (Map.Entry<Integer, String> entry : cameraIds.entrySet()) {
                        Integer position = entry.getKey();
                        String windowRtcpId = entry.getValue();
                        if (windowRtcpId.equals(rtcpId)) {
                            if (position.equals(1)){
                                cameraIds.put(1, "");
                                imgScan.setVisibility(View.VISIBLE);
                            }else{
                                cameraIds.remove(position);
                            }
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onRTCOpenRemoteVideoRender(String rtcpId) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onRTCOpenRemoteVideoRender rtcpId=" + rtcpId);
                    // Every remote render the kit opens goes through openRemoteVideo, which
                    // chooses its window.
                    MeetActivity.this.openRemoteVideo(rtcpId);
                }
            });
        }

        @Override
        public void onRTCCloseRemoteVideoRender(String rtcpId) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onRTCCloseRemoteVideoRender rtcpId=" + rtcpId);
                    // The matching window is found by tag and emptied.
                    MeetActivity.this.closeRemoteVideo(rtcpId);
                }
            });
        }

        @Override
        public void onRTCOpenRemoteAudioTrack(String rtcpId) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onRTCOpenRemoteAudioTrack rtcpId=" + rtcpId);
                    //主持人的音频需订阅
                    if (hostRtcpId.equals(rtcpId)) {
                        mRtcpKit.subscribe(rtcpId, "");
                    }
                }
            });
        }

        @Override
        public void onRTCCloseRemoteAudioTrack(String rtcpId) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onRTCCloseRemoteAudioTrack rtcpId=" + rtcpId);
                }
            });
        }

        @Override
        public void onRTCRemoteAVStatus(String rtcpId, boolean isAudioHaveData, boolean isVideoHaveData) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("回调：onRTCRemoteAVStatus rtcpId=" + rtcpId + "audio=" + isAudioHaveData + "video=" + isVideoHaveData);
                }
            });
        }

        @Override
        public void onRTCRemoteAudioActive(String rtcpId, int audioLevel, int audioEnergy) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRTCLocalAudioActive(int audioLevel, int audioEnergy) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRTCRemoteNetworkStatus(String rtcpId, int audioLevel, int audioEnergy, ARNetQuality quality) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRTCLocalNetworkStatus(int audioLevel, int audioEnergy, ARNetQuality quality) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

}
