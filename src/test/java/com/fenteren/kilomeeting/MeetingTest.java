/*
 * Robolectric tests of the meeting screen, with two MeetActivity instances in one process: a host
 * and a member of the same room. Their actions reach each other through the backend replacement's
 * MQTT broker. The @Before step registers both users and creates the room through the HTTP API.
 * Each test then uses join or open to start MyMqttService and build the screens with
 * MainActivity's extras, and every controller is kept so the @After step can destroy screens left
 * open. Assertions read view visibility, child counts and text, Robolectric's log, toast and
 * dialog shadows, and private fields read by reflection.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.kilomeeting.service.MyMqttService;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.meet.MeetActivity;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.MediaManager;
import com.kathline.mqttlibs.MqttManager;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live meeting of two users of one room: the host who manages it and a member. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This holds every meeting screen opened, in order. Entries are never removed, so a reopened
     * screen adds a second entry for the same user.
     */
    private final List<ActivityController<MeetActivity>> opened = new ArrayList<>();
    /**
     * The room number is a fresh number from newPhone with its first three characters dropped.
     */
    private String room;
    private JSONObject host;
    private JSONObject member;
    private MeetActivity hostMeet;
    private MeetActivity memberMeet;
    private ServiceController<MyMqttService> mqtt;

    @Before
    public void roomWithTwoUsers() throws Exception {
        // Users are renamed before getUserInfo is read, so host and member carry the nicknames
        // that the screens and the member list show.
        TestBackend.freshInstall();
        room = TestBackend.newPhone().substring(3);
        String hostToken = TestBackend.register(TestBackend.newPhone(), null);
        call(hostToken, "/v1/users/editUser", "nickname", "主持人");
        // Only the host creates the room; the member reaches it solely through open.
        call(hostToken, "/v1/room/createRoom", "number", room, "name", "周会");
        host = call(hostToken, "/v1/users/getUserInfo?").getJSONObject("data");
        String memberToken = TestBackend.register(TestBackend.newPhone(), null);
        call(memberToken, "/v1/users/editUser", "nickname", "成员");
        member = call(memberToken, "/v1/users/getUserInfo?").getJSONObject("data");
    }

    /**
     * This destroys each screen not yet destroyed, whether the test left it open or failed
     * partway.
     */
    @After
    public void leaveOpenMeetings() {
        for (ActivityController<MeetActivity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Opens the meeting for the user with the extras MainActivity gives it. */
    private MeetActivity open(JSONObject user) throws Exception {
        // topicId is room/<number>, the same topic the projector client publishes its join message
        // to below.
        Intent intent = new Intent(app, MeetActivity.class).putExtra("topicId", "room/" + room)
                .putExtra("roomId", room).putExtra("roomName", "周会").putExtra("userId", user.getInt("id"))
                .putExtra("userName", user.getString("nickname")).putExtra("userAvatar", user.getString("avatar_url"));
        // setup runs create, start and resume. The controller is recorded before the screen is
        // returned, so cleanup also sees screens whose test fails later.
        ActivityController<MeetActivity> controller = Robolectric.buildActivity(MeetActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Both users join: the host first, then the member. */
    private void join() throws Exception {
        // The MQTT service runs before either screen opens. The host must reach its ready panel
        // before the member opens, so the host joins first. The count of 2 on the host confirms
        // that the host has heard the member.
        mqtt = TestBackend.startMqttService();
        hostMeet = open(host);
        waitUntil(() -> hostMeet.findViewById(R.id.rl_ready).getVisibility() == View.VISIBLE);
        memberMeet = open(member);
        waitUntil(() -> memberMeet.findViewById(R.id.rl_ready).getVisibility() == View.VISIBLE);
        waitUntil(() -> "2".equals(text(hostMeet, R.id.tv_meet_num)));
    }

    /**
     * This destroys only the controller whose screen is this exact instance, compared by identity.
     */
    private void leave(MeetActivity meet) {
        for (ActivityController<MeetActivity> controller : opened) {
            if (controller.get() == meet) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static String text(MeetActivity meet, int id) {
        return ((TextView) meet.findViewById(id)).getText().toString();
    }

    private static int visibility(MeetActivity meet, int id) {
        return meet.findViewById(id).getVisibility();
    }

    private static int children(MeetActivity meet, int id) {
        return ((ViewGroup) meet.findViewById(id)).getChildCount();
    }

    @Test
    public void serviceConnectsForwardsInOrderAndReconnects() throws Exception {
        MainActivity owner = TestBackend.openMain();
        List<IMqttToken> connected = new ArrayList<>();
        List<String> arrived = new ArrayList<>();
        // Both observers are registered before the service starts, so the first connect event is
        // not missed.
        LiveDataBus.get().with(MyMqttService.mqttConnectSuccess, IMqttToken.class).observe(owner, connected::add);
        LiveDataBus.get().with(MyMqttService.mqttMessageArrived, MyMqttService.Message.class)
                .observe(owner, message -> arrived.add(message.topic + " " + new String(message.message.getPayload())));
        ServiceController<MyMqttService> service = TestBackend.startMqttService();
        waitUntil(() -> connected.size() == 1);
        // A second start command must reuse the existing connection, so the client id read by
        // reflection stays the same.
        String first = clientId();
        service.startCommand(0, 2);
        assertEquals(first, clientId());

        String topic = "test/" + room;
        MyMqttService.subscribe(topic);
        List<String> sent = new ArrayList<>();
        // Eight messages published back to back must arrive in publishing order, each with its
        // topic.
        for (int i = 0; i < 8; i++) {
            MyMqttService.publish(topic, "m" + i);
            sent.add(topic + " m" + i);
        }
        waitUntil(() -> arrived.size() >= 8);
        assertEquals(sent, arrived);

        String clientId = clientId();
        // Under MQTT rules, another client connecting with the same client id takes over the
        // session and drops the service's connection. The service must then reconnect, reporting a
        // second connect event under a new client id.
        MqttClient other = new MqttClient("tcp://mqtt-broker.example:2002", clientId, new MemoryPersistence());
        other.connect();
        waitUntil(() -> connected.size() == 2);
        other.disconnect();
        other.close();
        assertNotEquals(clientId, clientId());

        // The subscription is renewed after the reconnect. The ninth arrival shows that the new
        // connection delivers.
        MyMqttService.subscribe(topic);
        MyMqttService.publish(topic, "again");
        waitUntil(() -> arrived.size() == 9);
        // After the unsubscribe, gone must not arrive, and nothing was subscribed to test/none.
        // The sleep and idle give any stray delivery time to land, and the last arrival must still
        // be again.
        MyMqttService.unSubscribe(topic);
        MyMqttService.publish(topic, "gone");
        MyMqttService.publish("test/none", "marker");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(topic + " again", arrived.get(arrived.size() - 1));
    }

    private static String clientId() throws Exception {
        // This reads MqttManager's private client field by reflection, so renaming that field or
        // changing its type breaks these tests.
        Field client = MqttManager.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((MqttAsyncClient) client.get(MqttManager.getInstance())).getClientId();
    }

    @Test
    public void joiningShowsWaitingStateAndMembers() throws Exception {
        // Robolectric's media player will not play a source it has no media info for. This gives
        // every source a 500 ms clip so the waiting music can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        join();
        // Before the start, only the host sees the start button. The member sees the waiting text
        // and the music bar, and both counts read 2.
        assertEquals(View.VISIBLE, visibility(hostMeet, R.id.btn_start_meet));
        assertEquals(View.GONE, visibility(hostMeet, R.id.tv_wait_start));
        assertEquals(View.GONE, visibility(memberMeet, R.id.btn_start_meet));
        assertEquals(View.VISIBLE, visibility(memberMeet, R.id.tv_wait_start));
        assertEquals(View.VISIBLE, visibility(memberMeet, R.id.ll_music));
        assertEquals("2", text(memberMeet, R.id.tv_meet_num));
        // mediaPlayer is a static field of MediaManager, so it is read with get(null).
        Field player = MediaManager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());

        // Tapping the member count opens a dialog that lists both users by nickname; the order is
        // not asserted.
        click(hostMeet.findViewById(R.id.tv_meet_num));
        RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, members.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) TestBackend.row(members, i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(names.contains("主持人") && names.contains("成员"));

        // Once the member's screen is destroyed, the host's count drops back to 1.
        leave(memberMeet);
        waitUntil(() -> "1".equals(text(hostMeet, R.id.tv_meet_num)));
    }

    @Test
    public void hostStartsTheMeetingAndTheClockRuns() throws Exception {
        join();
        // Starting on the host hides the ready panel on both screens. The member then sees the
        // main icon and loses the music bar.
        click(hostMeet.findViewById(R.id.btn_start_meet));
        waitUntil(() -> visibility(memberMeet, R.id.rl_ready) == View.GONE && visibility(hostMeet, R.id.rl_ready) == View.GONE);
        assertEquals(View.VISIBLE, visibility(memberMeet, R.id.img_main_icon));
        assertEquals(View.GONE, visibility(memberMeet, R.id.ll_music));
        // Advancing the main looper by 1000 ms moves both clocks to 00:00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:00:01", text(memberMeet, R.id.tv_duration));
        assertEquals("00:00:01", text(hostMeet, R.id.tv_duration));
    }

    /** How many publishes the meeting screens have heard succeed. */
    private static long publishedCount() {
        // This counts every matching log line of the run so far, so callers compare the result
        // against a count read beforehand.
        return ShadowLog.getLogsForTag("kilomeeting").stream().filter(log -> log.msg.startsWith("回调：onPublishOK")).count();
    }

    @Test
    public void stageTalkAndCamera() throws Exception {
        join();
        // Going on stage puts the member's stream in the second small window of both screens. The
        // host labels that window with the member's nickname.
        click(memberMeet.findViewById(R.id.tv_switch_talking));
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_2) == 1 && "成员".equals(text(hostMeet, R.id.tv_small_name_2)));
        waitUntil(() -> children(memberMeet, R.id.rl_small_view_2) == 1);
        // the member's own stream is not taken for the host's: its sound stays off
        String own = memberMeet.findViewById(R.id.rl_small_view_2).getTag().toString();
        // The member's window tag holds the member's own stream id, and no log line may unmute
        // that id.
        assertFalse(ShadowLog.getLogsForTag("ARRtcpKit").stream().anyMatch(log -> log.msg.equals("muteRemoteAudioStream " + own + " false")));
        // A second tap leaves the stage. Both windows empty, and the host's label returns to the
        // stage title.
        click(memberMeet.findViewById(R.id.tv_switch_talking));
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_2) == 0);
        assertEquals("讲台", text(hostMeet, R.id.tv_small_name_2));
        assertEquals(0, children(memberMeet, R.id.rl_small_view_2));

        View talk = memberMeet.findViewById(R.id.tv_voice);
        // All touch events share one down time, and the event times set the hold length the screen
        // sees. The first press is held 900 ms and the second 100 ms.
        long now = SystemClock.uptimeMillis();
        // Pressing talk shows a connecting dialog, and the loop advances the looper in 100 ms
        // steps until the dialog closes.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertEquals("连接中...", ((TextView) connecting.findViewById(R.id.tv_message)).getText().toString());
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !connecting.isShowing();
        });
        // While the button is held, the voice panel shows with its animation running, and the host
        // receives the member's stream.
        assertEquals(View.VISIBLE, visibility(memberMeet, R.id.fl_voice));
        assertTrue(((AnimationDrawable) ((ImageView) memberMeet.findViewById(R.id.img_voice)).getDrawable()).isRunning());
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_2) == 1);
        // Releasing hides the panel at once. The log must show that the member's audio was
        // published, and the host's window empties afterwards.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, visibility(memberMeet, R.id.fl_voice));
        assertTrue(ShadowLog.getLogsForTag("ARRtcpKit").stream().anyMatch(log -> log.msg.startsWith("publish Audio of 成员")));
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_2) == 0);

        // a short press: released soon after the publish succeeded
        long published = publishedCount();
        // The baseline is read before the press, so exactly one new successful publish is awaited.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitUntil(() -> publishedCount() == published + 1);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_UP, 5, 5, 0));
        // Even after a hold of only 100 ms, the voice panel must be hidden 600 ms after the
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, visibility(memberMeet, R.id.fl_voice));

        ImageView avatar = hostMeet.findViewById(R.id.img_self_view_avatar);
        // Turning the camera off hides the switch-camera control and, once the image loads, shows
        // the host's avatar. Turning it on again clears the avatar at once, and a later switch
        // shows up in the media SDK's log.
        click(hostMeet.findViewById(R.id.tv_local_camera));
        assertEquals(View.GONE, visibility(hostMeet, R.id.tv_switch_camera));
        waitUntil(() -> avatar.getDrawable() != null);
        click(hostMeet.findViewById(R.id.tv_local_camera));
        assertNull(avatar.getDrawable());
        click(hostMeet.findViewById(R.id.tv_switch_camera));
        assertTrue(ShadowLog.getLogsForTag("ARRtcpKit").stream().anyMatch(log -> log.msg.startsWith("switchCamera")));
    }

    @Test
    public void sharingProjectorShowsForMembersWhoJoinLater() throws Exception {
        // The service controller is not kept here; the projector's message reaches the screens
        // over the broker.
        TestBackend.startMqttService();
        hostMeet = open(host);
        waitUntil(() -> hostMeet.findViewById(R.id.rl_ready).getVisibility() == View.VISIBLE);
        // A plain MQTT client plays the projector and joins the room topic with a share flag and a
        // video id.
        MqttClient projector = new MqttClient("tcp://mqtt-broker.example:2002", "projector-" + room, new MemoryPersistence());
        projector.connect();
        JSONObject join = new JSONObject().put("user_id", 900000).put("type", "join_room")
                .put("data", new JSONObject().put("nickname", "投影仪").put("is_share_ppt", 1).put("video_id", "ppt-" + room));
        // The message is sent at QoS 1 without the retain flag, so a later subscriber does not get
        // it from the broker.
        projector.publish("room/" + room, join.toString().getBytes("UTF-8"), 1, false);
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_1) == 1);

        // The member opens after the join was sent, yet must still show the share. The window's
        // tag is the video id, and its label is the projector's nickname followed by 的投影.
        memberMeet = open(member);
        waitUntil(() -> children(memberMeet, R.id.rl_small_view_1) == 1);
        assertEquals("ppt-" + room, memberMeet.findViewById(R.id.rl_small_view_1).getTag());
        assertEquals("投影仪的投影", text(memberMeet, R.id.tv_small_name_1));
        projector.disconnect();
        projector.close();
    }

    /** Counts the views added to the container (comments float away and are dropped at once here). */
    private static List<View> added(MeetActivity meet, int id) {
        // ViewGroup keeps a single hierarchy listener, so this replaces any listener the screen
        // had set. Only additions are recorded, so views removed after their animation still
        // count.
        List<View> added = new ArrayList<>();
        ((ViewGroup) meet.findViewById(id)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    @Test
    public void reactionsReachTheOtherUserAndCanBeHidden() throws Exception {
        join();
        // The listeners are set after join, so every count starts at zero.
        List<View> memberComments = added(memberMeet, R.id.danmaku_container_room);
        List<View> hostComments = added(hostMeet, R.id.danmaku_container_room);
        List<View> memberAvatars = added(memberMeet, R.id.christmasView);
        List<View> hostAvatars = added(hostMeet, R.id.christmasView);
        // A question mark adds one comment on the sender at once and one on the host over MQTT,
        // with no avatar.
        click(memberMeet.findViewById(R.id.img_question_mark));
        assertEquals(1, memberComments.size());
        waitUntil(() -> hostComments.size() == 1);
        assertTrue(hostAvatars.isEmpty());
        // An exclamation mark adds one floating avatar on each screen and no further comment.
        click(memberMeet.findViewById(R.id.img_exclamation_mark));
        assertEquals(1, memberAvatars.size());
        waitUntil(() -> hostAvatars.size() == 1);
        assertEquals(1, hostComments.size());

        // Hiding reactions on the host hides both layers and disables the question button, and a
        // second tap shows the layers again.
        click(hostMeet.findViewById(R.id.img_dan_mu));
        assertEquals(View.GONE, visibility(hostMeet, R.id.dpv_broadcast));
        assertEquals(View.GONE, visibility(hostMeet, R.id.christmasView));
        assertFalse(hostMeet.findViewById(R.id.img_question_mark).isEnabled());
        click(hostMeet.findViewById(R.id.img_dan_mu));
        assertEquals(View.VISIBLE, visibility(hostMeet, R.id.dpv_broadcast));
        assertEquals(View.VISIBLE, visibility(hostMeet, R.id.img_exclamation_mark));
    }

    @Test
    public void fullScreenAndStreamsInTheMainView() throws Exception {
        join();
        // Full screen hides the top bar and the right column, and the back button restores both.
        click(hostMeet.findViewById(R.id.img_full_screen));
        assertEquals(View.GONE, visibility(hostMeet, R.id.rl_top));
        assertEquals(View.GONE, visibility(hostMeet, R.id.ll_right));
        click(hostMeet.findViewById(R.id.img_full_back));
        assertEquals(View.VISIBLE, visibility(hostMeet, R.id.rl_top));
        assertEquals(View.VISIBLE, visibility(hostMeet, R.id.ll_right));

        click(memberMeet.findViewById(R.id.tv_switch_talking));
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_2) == 1 && children(memberMeet, R.id.rl_small_view_2) == 1);
        // Tapping the member's small window on the host moves that stream into the main view on
        // both screens and empties the member's small window.
        click(hostMeet.findViewById(R.id.rl_small_view_2));
        assertEquals(1, children(hostMeet, R.id.rl_main_view));
        assertEquals("成员", text(hostMeet, R.id.tv_main_name));
        waitUntil(() -> children(memberMeet, R.id.rl_main_view) == 1);
        assertEquals(0, children(memberMeet, R.id.rl_small_view_2));

        // A second tap moves the stream back to the small window on both screens.
        click(hostMeet.findViewById(R.id.rl_small_view_2));
        assertEquals(0, children(hostMeet, R.id.rl_main_view));
        waitUntil(() -> children(memberMeet, R.id.rl_main_view) == 0);
        assertEquals(1, children(memberMeet, R.id.rl_small_view_2));

        // a projector's share arrives; its window is tapped before its stream opens
        click(hostMeet.findViewById(R.id.rl_small_view_2));
        // The share join is fed straight into the bus with setValue on the main thread. The host
        // therefore handles it before window 1 is tapped, while that window's stream is not yet
        // open.
        JSONObject join = new JSONObject().put("user_id", 900000).put("type", "join_room")
                .put("data", new JSONObject().put("nickname", "投影仪").put("is_share_ppt", 1).put("video_id", "ppt-" + room));
        LiveDataBus.get().with(MyMqttService.mqttMessageArrived)
                .setValue(mqtt.get().new Message("room/" + room, new MqttMessage(join.toString().getBytes("UTF-8"))));
        // Tapping the window while its stream is still opening leaves the main view on the member.
        // Window 1 then fills with the share.
        hostMeet.findViewById(R.id.rl_small_view_1).performClick();
        assertEquals("成员", text(hostMeet, R.id.tv_main_name));
        waitUntil(() -> children(hostMeet, R.id.rl_small_view_1) == 1);
        assertEquals(1, children(hostMeet, R.id.rl_main_view));
    }

    @Test
    public void memberLeavesAndRoomNumberCopiesInvitation() throws Exception {
        join();
        // Tapping the room number copies an invitation naming the member, the room name and the
        // number, and confirms with a toast.
        click(memberMeet.findViewById(R.id.tv_room_id));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("成员邀请您参加会议“周会”，会议号：【" + room + "】", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("会议邀请已复制", ShadowToast.getTextOfLatestToast());

        // The member's close button asks to leave, not to end. Confirming finishes the screen, and
        // the host's count drops to 1 once the screen is destroyed.
        click(memberMeet.findViewById(R.id.img_close_meet));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要离开会议吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue(memberMeet.isFinishing());
        leave(memberMeet);
        waitUntil(() -> "1".equals(text(hostMeet, R.id.tv_meet_num)));
    }

    @Test
    public void hostEndsOrLeavesForAWhile() throws Exception {
        join();
        // The host's dialog offers ending or leaving for a while. Leaving for a while finishes the
        // host's screen without ending the meeting, so the member stays and sees the count drop to
        // 1.
        click(hostMeet.findViewById(R.id.img_close_meet));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要结束会议吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("暂时离开", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        click(dialog.findViewById(R.id.btn_cancel));
        assertTrue(hostMeet.isFinishing());
        leave(hostMeet);
        waitUntil(() -> "1".equals(text(memberMeet, R.id.tv_meet_num)));
        assertFalse(memberMeet.isFinishing());

        // The host reopens, and the member sees 2 again. Confirming the end then finishes the
        // host's screen.
        hostMeet = open(host);
        waitUntil(() -> "2".equals(text(memberMeet, R.id.tv_meet_num)));
        click(hostMeet.findViewById(R.id.img_close_meet));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(hostMeet.isFinishing());
        // The member learns of the end from a dialog with no owner activity, and confirming it
        // finishes the member's screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() == null
                && "会议已结束".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(memberMeet.isFinishing());
        assertNotNull(hostMeet);
    }
}
