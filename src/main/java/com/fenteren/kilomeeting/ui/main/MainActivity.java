/*
 * Runs the home screen of a meeting app: it shows either the login panels or the signed-in user,
 * lists the user's rooms in a pull-to-refresh list, and lets the user start, edit or share a room.
 * Clicks and list events call MainPresenter, which answers through the MainContract.View callbacks
 * in this class, such as getRoomListSuccess and getRoomInfoSuccess. Login state is kept in the
 * userInfo preference. updateUserInfo reads it into the userInfo field, and posts on the
 * LiveDataBus channels wx_code, userInfo, getRoomList and updateUserInfo trigger re-reads and
 * reloads. Joining a room runs getRoomInfo, then getRoomInfoSuccess, then startMeet, which checks
 * camera and audio permission before opening MeetActivity.
 */
package com.fenteren.kilomeeting.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.kathline.mqttlibs.MqttManager;
import com.kathline.network.NetworkTypeEnum;
import com.fenteren.kilomeeting.Constants;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseAdapterHelper;
import com.fenteren.kilomeeting.model.RoomInfo;
import com.fenteren.kilomeeting.model.RoomListInfo;
import com.fenteren.kilomeeting.model.UserInfo;
import com.fenteren.kilomeeting.service.MyMqttService;
import com.fenteren.kilomeeting.ui.changePhone.ChangePhoneActivity;
import com.fenteren.kilomeeting.ui.createMeet.CreateMeetActivity;
import com.fenteren.kilomeeting.ui.info.InfoActivity;
import com.fenteren.kilomeeting.ui.meet.MeetActivity;
import com.fenteren.kilomeeting.ui.scan.RichScanActivity;
import com.fenteren.kilomeeting.ui.setting.SettingActivity;
import com.fenteren.kilomeeting.ui.updateMeet.UpdateMeetActivity;
import com.fenteren.kilomeeting.util.ClipboardHelper;
import com.fenteren.kilomeeting.util.FormatUtil;
import com.fenteren.kilomeeting.util.GsonUtil;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.fenteren.kilomeeting.util.glide.GlideUtil;
import com.fenteren.kilomeeting.util.glide.RoundedCornersTransformation;
import com.king.view.superswiperefreshlayout.SwipeRefreshLoadLayout;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.img_setting)
    ImageView imgSetting;

    @BindView(R.id.img_scan)
    ImageView imgScan;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.ll_user)
    LinearLayout llUser;

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.ll_account_login)
    LinearLayout llAccountLogin;

    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLoadLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_create_meet)
    LinearLayout llCreateMeet;

    @BindView(R.id.ll_meet)
    LinearLayout llMeet;

    @BindView(R.id.edt_room_id)
    EditText edtRoomId;

    @BindView(R.id.img_start_meet)
    ImageView imgStartMeet;

    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.ll_notify)
    LinearLayout llNotify;

    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    /**
     * SDK handle created by regToWx during onCreate; the ll_wechat click relies on it being set
     * before any click arrives.
     */
    private IWXAPI api;

    /**
     * Parsed from the userInfo preference by updateUserInfo; null means logged out. Click handlers
     * only test it for null, while startMeet and the userInfo observer also require code 200.
     */
    private UserInfo userInfo;

    private MeetingAdapter adapter;

    /**
     * True once any room on the pages loaded since the last page-0 load has isManager == 1; it
     * decides whether llCreateMeet shows.
     */
    private boolean isCreateRoom = false;

    /**
     * Page counter read by the bottom pull and getRoomListSuccess; setPage overwrites it and
     * getRoomListSuccess advances it after each non-empty page.
     */
    private int page = 0;

    /**
     * Set while a checkCellphone request is pending so repeated login taps send only one request;
     * both checkCellphone callbacks clear it.
     */
    private boolean isLoginLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the @BindView fields; every later step in onCreate touches them, so it must follow
        // setContentView and come before them.
        ButterKnife.bind(this);
        // The status bar becomes transparent with dark icons, so content draws beneath it; the
        // delayed block below pushes the top widgets down by the bar's height.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
        regToWx();
        Constants.setEditText(edtRoomId);

        // Shows the stored login state before the list is built.
        updateUserInfo();
        initMeetList();
        // Each of the three views gets a topMargin equal to the status bar height, replacing the
        // top margin set in the layout.
        delayLoad(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgSetting.getLayoutParams();
                layoutParams.topMargin = ImmersionBar.getStatusBarHeight(mActivity);
                imgSetting.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) imgScan.getLayoutParams();
                layoutParams1.topMargin = ImmersionBar.getStatusBarHeight(mActivity);
                imgScan.setLayoutParams(layoutParams1);
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) llMeet.getLayoutParams();
                layoutParams2.topMargin = ImmersionBar.getStatusBarHeight(mActivity);
                llMeet.setLayoutParams(layoutParams2);
            }
        });
        // User info is fetched only from onAllPermissionOk, so refusing any of the four
        // permissions means getUserInfo is not called from start-up.
        permission();
        // Each observer is tied to this activity's lifecycle. A code posted on wx_code is logged
        // and sent to presenter.login with empty phone and password strings.
        LiveDataBus.get().with("wx_code", String.class).observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(String wxCode) {
                LogUtil.d(wxCode);
                presenter.login(wxCode, "", "");
            }
        });
        // Runs on any post here, including the empty string from tokenInvalid: updateUserInfo
        // re-reads the preference, and only a stored user with code 200 triggers a room list
        // reload from page 0.
        LiveDataBus.get().with("userInfo", String.class).observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                LogUtil.d(message);
                updateUserInfo();
                if (userInfo != null) {
                    tvName.setVisibility(View.VISIBLE);
                    if (userInfo != null && userInfo.getCode() == 200) {
                        presenter.getRoomList(0);
                    }
                }
            }
        });
        // A post here reloads the room list from page 0.
        LiveDataBus.get().with("getRoomList", String.class).observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                presenter.getRoomList(0);
            }
        });
        // A post here asks the presenter for fresh user info.
        LiveDataBus.get().with("updateUserInfo", String.class).observe(mActivity, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                presenter.getUserInfo();
            }
        });
    }

    /**
     * Only logs each MQTT message's topic and payload; the payload bytes are decoded with the
     * platform default charset.
     */
    private void mqttReceive() {
        LiveDataBus.get().with("mqttMessageArrived", MyMqttService.Message.class).observe(mActivity, new Observer<MyMqttService.Message>() {
            @Override
            public void onChanged(MyMqttService.Message message) {
                Log.d(TAG, "messageArrived() topic:" + message.topic + ",message:" + new String(message.message.getPayload()));
            }
        });
    }

    /**
     * Subscribes at once when the client is already connected, and also registers an observer so
     * the topic is subscribed again on every later connect success. Each call adds another
     * observer, and an empty topic is never subscribed.
     */
    private void mqttSubscribe(String topic) {
        if (MqttManager.getInstance().isConnect()) {
            if (!TextUtils.isEmpty(topic)) {
                MyMqttService.subscribe(topic);
            }
        }
        LiveDataBus.get().with("mqttConnectSuccess", IMqttToken.class).observe(mActivity, new Observer<IMqttToken>() {
            @Override
            public void onChanged(IMqttToken message) {
                if (!TextUtils.isEmpty(topic)) {
                    MyMqttService.subscribe(topic);
                }
            }
        });
        LiveDataBus.get().with("mqttConnectFail", IMqttToken.class).observe(mActivity, new Observer<IMqttToken>() {
            @Override
            public void onChanged(IMqttToken message) {
            }
        });
    }

    private void mqttPublish(String topic, String message) {
        // Sends through MyMqttService with no connection check here.
        MyMqttService.publish(topic, message);
    }

    /**
     * Builds the list with an empty adapter and wires the refresh and item handlers; rows arrive
     * later through getRoomListSuccess.
     */
    private void initMeetList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter = new MeetingAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        swipeRefreshLayout.setDirection(SwipeRefreshLoadLayout.Direction.TOP);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLoadLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLoadLayout.Direction direction) {
                // A TOP pull always asks for page 0; a BOTTOM pull asks for the page held in the
                // page field.
                if (direction == SwipeRefreshLoadLayout.Direction.TOP) {
                    presenter.getRoomList(0);
                } else if (direction == SwipeRefreshLoadLayout.Direction.BOTTOM) {
                    presenter.getRoomList(page);
                }
            }
        });

        adapter.getAdapterHelper().setOnItemLongClickListener(new BaseAdapterHelper.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int position) {
                // A long press copies the invitation just as the tv_invitation button does, then
                // returns false.
                copyRoomId(position);
                return false;
            }
        });
        adapter.getAdapterHelper().setOnItemClickListener(new BaseAdapterHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only rooms this user manages (isManager == 1) open for editing, with the whole
                // ListBean passed as the roomInfo extra; taps on other rooms do nothing.
                RoomListInfo.DataBean.ListBean listBean = (RoomListInfo.DataBean.ListBean) adapter.getData().get(position);
                if (listBean.getIsManager() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("roomInfo", listBean);
                    startAnimActivity(UpdateMeetActivity.class, bundle);
                }
            }
        });
        // Only these two child ids reach the listener below.
        adapter.getAdapterHelper().addChildClickViewIds(R.id.tv_invitation, R.id.tv_start_meeting);
        adapter.getAdapterHelper().setOnItemChildClickListener(new BaseAdapterHelper.OnItemChildClickListener() {
            @Override
            public void onClick(View v, int position) {
                RoomListInfo.DataBean.ListBean listBean = (RoomListInfo.DataBean.ListBean) adapter.getData().get(position);
                switch (v.getId()) {
                    case R.id.tv_invitation:
                        copyRoomId(position);
                        break;
                    case R.id.tv_start_meeting:
                        // Starting a meeting first asks the server for the room by its number;
                        // getRoomInfoSuccess then calls startMeet.
                        presenter.getRoomInfo(listBean.getNumber());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Needs userInfo and its data, because the nickname goes into the invitation text; without a
     * login it asks the user to log in. onResume only picks a room id back out of text placed
     * between 【 and 】.
     */
    private void copyRoomId(int position) {
        if (userInfo == null) {
            presenter.loginDialogTip();
            return;
        }
        RoomListInfo.DataBean.ListBean listBean = (RoomListInfo.DataBean.ListBean) adapter.getData().get(position);
        // str_room_invitation is filled with nickname, room name and room number, in that order.
        String str = String.format(getResources().getString(R.string.str_room_invitation), userInfo.getData().getNickname()
                , listBean.getName(), listBean.getNumber());
        // Copies with an empty label.
        ClipboardHelper.getInstance(mContext).copyText("", str);
        ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_room_id_copy_success));
    }

    /**
     * Asks for camera, microphone and both storage permissions at start-up; all four must be
     * granted before getUserInfo runs.
     */
    private void permission() {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        presenter.getUserInfo();
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // Only the first refused permission is named in the toast, the app
                        // settings screen opens right after, and nothing happens on return.
                        Toast.makeText(mContext, refusedPermissions[0].toString() + " \n is refused you can not do next things", Toast.LENGTH_SHORT).show();
                        SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
                            @Override
                            public void onBackFromAppDetail(Intent data) {
                            }
                        });
                    }
                });
    }

    private void regToWx() {
        // The same app id string goes to createWXAPI and to registerApp below.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected MainPresenter initPresent() {
        // Builds the MainPresenter for this view, passing the activity as its MainContract.View.
        return new MainPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after a delay on every resume, so an invitation copied elsewhere fills the room
        // field when the user comes back.
        delayLoad(new Runnable() {
            @Override
            public void run() {
                String clipText = ClipboardHelper.getInstance(mContext).getClipText();
                if (!TextUtils.isEmpty(clipText)) {
                    // room id is the text between 【 and 】 in a copied invitation
                    String reg = "(?<=\\【).*?(?=\\】)";
                    Pattern pattern = Pattern.compile(reg);
                    if (TextUtils.isEmpty(clipText)) return;
                    Matcher matcher = pattern.matcher(clipText);
                    // The toast and clearClip run on any match, even an empty one: clipboard text
                    // holding 【】 yields an empty group, which leaves edtRoomId alone but still
                    // shows the toast and empties the clipboard. Clearing keeps the same text from
                    // refilling the field on the next resume.
                    if (matcher.find()) {
                        String group = matcher.group(0);
                        if (!TextUtils.isEmpty(group)) {
                            // groupCount is 0 here because the pattern has no capturing groups;
                            // the match itself is group 0.
                            LogUtil.i(group + ", count: " + matcher.groupCount());
                            edtRoomId.setText(group);
                            edtRoomId.requestFocus();
                            // Puts the cursor at the end of the inserted id.
                            edtRoomId.setSelection(group.length());
                        }
                        ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_has_get_room_id));
                        ClipboardHelper.getInstance(mContext).clearClip();
                    }
                }
            }
        });
    }

    private void updateUserInfo() {
        // Any non-empty stored string hides the login panels, even if parsing returns null or a
        // code other than 200; the avatar and name are filled only for code 200.
        String info = (String) SPUtils.get(mContext, "userInfo", "");
        if (!TextUtils.isEmpty(info)) {
            llUser.setVisibility(View.VISIBLE);
            llAccountLogin.setVisibility(View.GONE);
            llThirdLogin.setVisibility(View.GONE);
            userInfo = GsonUtil.fromJson(info, UserInfo.class);
            if (userInfo != null && userInfo.getCode() == 200) {
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(mContext, true);
                GlideUtil.init().load(mContext, userInfo.getData().getAvatar_url())
                        .bitmapTransform(roundedCornersTransformation)
                        .thumbnail(mContext, R.mipmap.pic_def_1avatar, roundedCornersTransformation)
                        .into(imgAvatar);
                tvName.setText(userInfo.getData().getNickname());
            }
        } else {
            // No stored user: clears the field, shows the default avatar and brings back the phone
            // and WeChat login panels.
            userInfo = null;
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(mContext, true);
            GlideUtil.init().load(mContext, R.mipmap.pic_def_1avatar)
                    .bitmapTransform(roundedCornersTransformation)
                    .into(imgAvatar);
            llUser.setVisibility(View.GONE);
            llAccountLogin.setVisibility(View.VISIBLE);
            llThirdLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_setting, R.id.img_scan, R.id.ll_create_meet, R.id.ll_wechat, R.id.btn_login, R.id.img_start_meet, R.id.img_close, R.id.img_avatar})
    public void onViewClicked(View view) {
        // Most actions need userInfo and otherwise show the presenter's login prompt. Settings and
        // closing the notice work while logged out, and an avatar tap while logged out does
        // nothing.
        switch (view.getId()) {
            case R.id.img_setting:
                startAnimActivity(SettingActivity.class);
                break;
            case R.id.img_scan:
                if (userInfo != null) {
                    startAnimActivity(RichScanActivity.class);
                } else {
                    presenter.loginDialogTip();
                }
                break;
            case R.id.ll_create_meet:
                if (userInfo != null) {
                    // Creating a meeting needs a bound phone: null data or an empty cellphone
                    // opens the binding prompt, whose confirm opens ChangePhoneActivity and whose
                    // cancel does nothing.
                    if (userInfo.getData() == null || userInfo.getData().getCellphone().length() <= 0) {
                        presenter.bindingPhoneDialogTip(new MainContract.CallBack() {
                            @Override
                            public void confirm() {
                                startAnimActivity(ChangePhoneActivity.class);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        startAnimActivity(CreateMeetActivity.class);
                    }
                } else {
                    presenter.loginDialogTip();
                }
                break;
            case R.id.ll_wechat:
                // If the client is not installed, no request is sent. Otherwise a SendAuth request
                // with scope snsapi_userinfo goes out, and login continues only when a code is
                // posted on wx_code.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }

                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                api.sendReq(req);
                break;
            case R.id.btn_login:
                // Ignores taps while a check is pending. The number must pass
                // FormatUtil.isMobileNO with the fixed +86 prefix before checkCellphone runs.
                if (isLoginLoading) return;
                String phone = edtPhone.getText().toString().trim();
                if (FormatUtil.isMobileNO(phone, "+86")) {
                    isLoginLoading = true;
                    presenter.checkCellphone(phone, "+86");
                } else {
                    ToastUtils.showShortToast(mContext, R.string.str_phone_format_no_match);
                }
                break;
            case R.id.img_start_meet:
                if (userInfo != null) {
                    // The raw, untrimmed text is sent; the room number is checked by
                    // Constants.regExRoomId only later, in startMeet.
                    String roomId = edtRoomId.getText().toString();
                    presenter.getRoomInfo(roomId);
                } else {
                    presenter.loginDialogTip();
                }
                break;
            case R.id.img_close:
                llNotify.setVisibility(View.GONE);
                break;
            case R.id.img_avatar:
                if (userInfo != null) {
                    startAnimActivity(InfoActivity.class);
                }
                break;
        }
    }

    /**
     * Opens MeetActivity only after camera and audio are granted, the stored user has code 200,
     * and the room number passes Constants.regExRoomId; otherwise it shows the login prompt or an
     * invalid-id toast. The extras carry topicId, roomId and roomName plus the user's id, nickname
     * and avatar url.
     */
    private void startMeet(String topic, String roomId, String roomName) {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        if (userInfo != null && userInfo.getCode() == 200) {
                            if (Constants.regExRoomId(roomId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("topicId", topic);
                                bundle.putString("roomId", roomId);
                                bundle.putString("roomName", roomName);
                                int id = userInfo.getData().getId();
                                String name = userInfo.getData().getNickname();
                                String avatarUrl = userInfo.getData().getAvatar_url();
                                bundle.putInt("userId", id);
                                bundle.putString("userName", name);
                                bundle.putString("userAvatar", avatarUrl);
                                startAnimActivity(MeetActivity.class, bundle);
                            } else {
                                ToastUtils.showShortToast(mContext, getResources().getString(R.string.str_room_id_wrongful));
                            }
                        } else {
                            presenter.loginDialogTip();
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // Handles denial the same way as permission(): the first refused
                        // permission is named in a toast, then app settings open.
                        Toast.makeText(mContext, refusedPermissions[0].toString() + " \n is refused you can not do next things", Toast.LENGTH_SHORT).show();
                        SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
                            @Override
                            public void onBackFromAppDetail(Intent data) {
                            }
                        });
                    }
                });
    }

    @Override
    public void setPage(int page) {
        // Overwrites the counter that getRoomListSuccess and the bottom pull read.
        this.page = page;
    }

    /**
     * isCreateRoom turns true once any managed room appears, which hides the create entry; a
     * reload from page 0 looks again.
     */
    @Override
    public void getRoomListSuccess(RoomListInfo roomListInfo) {
        List<RoomListInfo.DataBean.ListBean> list = roomListInfo.getData().getList();
        // Example: page 0 returns three rooms, one of them managed, so isCreateRoom turns true,
        // llCreateMeet hides and page becomes 1; a page 1 with two unmanaged rooms leaves
        // isCreateRoom true.
        if (page == 0) {
            isCreateRoom = false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsManager() == 1) {
                isCreateRoom = true;
            }
        }
        if (isCreateRoom) {
            llCreateMeet.setVisibility(View.GONE);
        } else {
            llCreateMeet.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
        // An empty result changes neither the adapter nor the page counter.
        if (list.size() > 0) {
            if (page == 0) {
                adapter.addNewDatas(list);
            } else {
                adapter.addDatas(list);
            }
            // Advances only after rows arrive, so the next bottom pull asks for the following
            // page.
            page++;
        }
    }

    @Override
    public void getRoomListFail(String message) {
        // Stops the spinner for either pull direction; the list and the page counter stay as they
        // were.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(mContext, message);
    }

    @Override
    public void tokenInvalid() {
        // Removing both preferences and posting an empty string makes the userInfo observer rerun
        // updateUserInfo, which now finds nothing, shows the login panels and does not reload
        // rooms.
        SPUtils.remove(mActivity, "userInfo");
        SPUtils.remove(mActivity, "token");
        LiveDataBus.get().with("userInfo").post("");
    }

    @Override
    public void getRoomInfoSuccess(RoomInfo roomInfo) {
        // Uses the server's topic, number and name rather than the typed text.
        startMeet(roomInfo.getData().getRoom_info().getTopic(), roomInfo.getData().getRoom_info().getNumber()
                , roomInfo.getData().getRoom_info().getName());
    }

    @Override
    public void getRoomInfoFail(String message) {
        ToastUtils.showShortToast(mContext, message);
    }

    @Override
    public void checkCellphoneSuccess(int status) {
        // Cleared first so a new login tap is accepted whatever the status.
        isLoginLoading = false;
        // Status 1 shows the password field and logs in at once with whatever it holds, which may
        // still be empty on the first tap. Any other status opens ChangePhoneActivity with the
        // phone and isRegister set to true.
        if (status == 1) {
            edtPassword.setVisibility(View.VISIBLE);
            String phone = edtPhone.getText().toString().trim();
            String password = edtPassword.getText().toString().trim();
            presenter.loginCellphone(phone, password);
        } else {
            edtPassword.setVisibility(View.GONE);
            String phone = edtPhone.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putBoolean("isRegister", true);
            startAnimActivity(ChangePhoneActivity.class, bundle);
        }
    }

    @Override
    public void checkCellphoneFail(String message) {
        isLoginLoading = false;
        // On failure the password field hides again, and no message is shown.
        edtPassword.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkStateChanged(NetworkTypeEnum netType) {
        // Only logs the new network type.
        LogUtil.i("网络变化" + netType.type);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
