/*
 * Covers the meeting-room list on MainActivity and the screens it leads to: creating, renaming,
 * inviting to and joining rooms. Setup registers a phone user with a nickname but does not store
 * the login. openMain stores the login and waits until the list holds the expected number of rows.
 * assertNeedsLogin checks the guest path in a separate activity before a test logs in. Other
 * users' rooms are made through fresh accounts. Calling getRoomInfo with this user's token puts
 * such a room into the user's list as an opened room, next to the rooms the user created.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.nextStarted;
import static com.fenteren.kilomeeting.TestBackend.row;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenteren.kilomeeting.ui.createMeet.CreateMeetActivity;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.meet.MeetActivity;
import com.fenteren.kilomeeting.ui.updateMeet.UpdateMeetActivity;
import com.fenteren.kilomeeting.util.LiveDataBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String phone;
    private String token;

    @Before
    public void userWithPhone() throws Exception {
        TestBackend.freshInstall();
        phone = TestBackend.newPhone();
        token = TestBackend.register(phone, null);
        call(token, "/v1/users/editUser", "nickname", "老李");
    }

    /** Another user's room; returns its number. */
    private String othersRoom(String name) throws Exception {
        // The room number is a fresh phone without its first two characters. The room is owned by
        // a second fresh account, so the test user sees it only after opening it.
        String number = TestBackend.newPhone().substring(2);
        call(TestBackend.register(TestBackend.newPhone(), null), "/v1/room/createRoom", "number", number, "name", name);
        return number;
    }

    private MainActivity openMain(int rooms) throws Exception {
        TestBackend.storeLogin(token);
        MainActivity main = TestBackend.openMain();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Rows load asynchronously, so the row count is both the sync point and a check on how
        // many rooms are listed.
        waitUntil(() -> list.getAdapter().getItemCount() == rooms);
        return main;
    }

    /** Not logged in, the control asks for a login; then the guest screen is closed. */
    private static void assertNeedsLogin(int id) throws Exception {
        // A MainActivity with no stored login. settle() runs before the click so the activity's
        // startup work is done. The dialog with ll_root is the login prompt.
        ActivityController<MainActivity> guest = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle();
        click(guest.get().findViewById(id));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_root));
        guest.pause().stop().destroy();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsManagedAndOpenedRoomsAndPullReloads() throws Exception {
        String mine = phone.substring(2);
        call(token, "/v1/room/createRoom", "number", mine, "name", "我的会议室");
        String opened = othersRoom("别人的会议室");
        call(token, "/v1/room/getRoomInfo?number=" + opened);
        MainActivity main = openMain(2);
        RecyclerView list = main.findViewById(R.id.recyclerView);

        // The opened room is listed before the created one, and only the created room shows the
        // tv_my badge. A room created without limits shows 不限 for both people and time.
        View first = row(list, 0);
        assertEquals(opened, text(first, R.id.tv_room_id));
        assertEquals(View.GONE, first.findViewById(R.id.tv_my).getVisibility());
        View second = row(list, 1);
        assertEquals("我的会议室", text(second, R.id.tv_name));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_my).getVisibility());
        assertEquals("不限", text(second, R.id.tv_people));
        assertEquals("不限", text(second, R.id.tv_time));
        // The create entry is hidden once the user has a room of their own; createRoom shows it
        // visible when the list is empty.
        assertEquals(View.GONE, main.findViewById(R.id.ll_create_meet).getVisibility());

        // A third room is opened on the server after the list has loaded, so only a reload can
        // bring it in.
        call(token, "/v1/room/getRoomInfo?number=" + othersRoom("新开的会议室"));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // A synthetic drag from y 10 to y 800 in 20-pixel steps, far enough for the widget to
        // start refreshing, which is checked next.
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(swipe.isRefreshing());
        // the widget tells its listener once the spinner's animation ends, which needs real frames
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the reload the list holds three rows, with the newly opened room first.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新开的会议室", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void createRoom() throws Exception {
        assertNeedsLogin(R.id.ll_create_meet);

        MainActivity main = openMain(0);
        // Requests sent from here on are recorded, and the end of the test checks that every one
        // used HTTPS.
        List<HttpUrl> sent = TestBackend.recordRequests();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_create_meet).getVisibility());
        click(main.findViewById(R.id.ll_create_meet));
        Intent create = nextStarted(main);
        assertEquals(CreateMeetActivity.class.getName(), create.getComponent().getClassName());
        CreateMeetActivity activity = Robolectric.buildActivity(CreateMeetActivity.class, create).setup().get();
        EditText number = activity.findViewById(R.id.edt_room_id);
        EditText name = activity.findViewById(R.id.edt_room_name);

        // The number field keeps digits only and caps them at 12. Here 12ab3456789012345 has the
        // 15 digits 123456789012345, which are cut to 123456789012.
        number.setText("12ab3456789012345");
        assertEquals("123456789012", number.getText().toString());
        // Checks come in this order. A 5-digit number fails the 6-to-12-digit rule. A valid but
        // taken number with an empty name fails the name check. Only when both are valid does the
        // server answer that the number is taken.
        number.setText("12345");
        name.setText("周会");
        click(activity.findViewById(R.id.btn_create));
        assertEquals("会议号须为6到12位数字", ShadowToast.getTextOfLatestToast());
        number.setText(othersRoom("占用"));
        name.setText("");
        click(activity.findViewById(R.id.btn_create));
        assertEquals("会议名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("周会");
        click(activity.findViewById(R.id.btn_create));
        waitUntil(() -> "该会议号已被使用".equals(ShadowToast.getTextOfLatestToast()));

        String mine = phone.substring(2);
        number.setText(mine);
        click(activity.findViewById(R.id.btn_create));
        // Success finishes the create screen. The MainActivity that is still running must then
        // list the new room and hide the create entry.
        waitUntil(activity::isFinishing);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(mine, text(row(list, 0), R.id.tv_room_id));
        assertEquals(View.GONE, main.findViewById(R.id.ll_create_meet).getVisibility());
        assertTrue(sent.stream().allMatch(HttpUrl::isHttps));
    }

    @Test
    public void renameManagedRoom() throws Exception {
        String mine = phone.substring(2);
        call(token, "/v1/room/createRoom", "number", mine, "name", "旧名字");
        call(token, "/v1/room/getRoomInfo?number=" + othersRoom("别人的"));
        MainActivity main = openMain(2);
        RecyclerView list = main.findViewById(R.id.recyclerView);

        // Only the room the user created opens the edit screen; clicking the opened room starts
        // nothing.
        click(row(list, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(list, 1));
        Intent edit = nextStarted(main);
        assertEquals(UpdateMeetActivity.class.getName(), edit.getComponent().getClassName());
        UpdateMeetActivity update = Robolectric.buildActivity(UpdateMeetActivity.class, edit).setup().get();
        View screen = update.getWindow().getDecorView();
        assertEquals(mine, text(screen, R.id.tv_room_id));
        assertEquals("旧名字", text(screen, R.id.edt_room_name));
        assertEquals("不限", text(screen, R.id.tv_room_number));
        assertEquals("不限", text(screen, R.id.edt_room_end_time));

        click(update.findViewById(R.id.ll_name));
        EditText content = ShadowDialog.getLatestDialog().findViewById(R.id.edt_content);
        assertEquals("旧名字", content.getText().toString());
        // Leading and trailing spaces are trimmed, so both the screen and the server end up with
        // the trimmed name.
        content.setText("  新名字 ");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitUntil(() -> "新名字".equals(text(screen, R.id.edt_room_name)));
        assertEquals("新名字", call(token, "/v1/room/getRoomInfo?number=" + mine)
                .getJSONObject("data").getJSONObject("room_info").getString("name"));

        // With the network off, confirming the rename dialog, which holds the saved name, must
        // show the network toast.
        TestBackend.offline();
        click(update.findViewById(R.id.ll_name));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitUntil(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteCopiesAndReturningFillsTheNumber() throws Exception {
        String room = othersRoom("产品评审");
        call(token, "/v1/room/getRoomInfo?number=" + room);
        // The controller is kept so the activity can later be stopped and restarted. The login is
        // stored before setup so the activity starts logged in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        TestBackend.storeLogin(token);
        MainActivity main = controller.setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected invitation holds the inviter's nickname, the room name in quotes and the
        // number in brackets.
        String invitation = "老李邀请您参加会议“产品评审”，会议号：【" + room + "】";

        // A long press on the row and the invitation button must both copy the same text. The
        // clipboard is cleared in between, so the second check proves that the button copied it.
        row(list, 0).performLongClick();
        assertEquals(invitation, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("会议邀请已复制", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        click(row(list, 0).findViewById(R.id.tv_invitation));
        assertEquals(invitation, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Stopping and restarting makes the activity read the clipboard when it returns. Idling
        // the main looper runs that work, which should fill in the number, show a toast and leave
        // the clipboard empty or null.
        controller.pause().stop();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room, ((EditText) main.findViewById(R.id.edt_room_id)).getText().toString());
        assertEquals("已从剪贴板获取会议号", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard.getPrimaryClip() == null || clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);

        // The session ends on the server only. The updateUserInfo bus event makes MainActivity
        // refresh and fall back to the login form, after which a long press asks for login instead
        // of copying.
        call(token, "/v1/users/logout");
        LiveDataBus.get().with("updateUserInfo").post("");
        waitUntil(() -> main.findViewById(R.id.ll_account_login).getVisibility() == View.VISIBLE);
        row(list, 0).performLongClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_root));
    }

    @Test
    public void joinByNumberOrFromTheList() throws Exception {
        assertNeedsLogin(R.id.img_start_meet);

        String room = othersRoom("周例会");
        call(token, "/v1/room/getRoomInfo?number=" + room);
        MainActivity main = openMain(1);
        ((EditText) main.findViewById(R.id.edt_room_id)).setText("99" + room);
        // A number prefixed with 99 matches no room here, so joining must end in the not-found
        // toast.
        click(main.findViewById(R.id.img_start_meet));
        waitUntil(() -> "没有该会议".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) main.findViewById(R.id.edt_room_id)).setText(room);
        // Joining starts MeetActivity. Its extras carry the topic "room/" plus the number, the
        // room's number and name, and the user's nickname and server id.
        click(main.findViewById(R.id.img_start_meet));
        Intent meet = nextStarted(main);
        assertEquals(MeetActivity.class.getName(), meet.getComponent().getClassName());
        assertEquals("room/" + room, meet.getStringExtra("topicId"));
        assertEquals(room, meet.getStringExtra("roomId"));
        assertEquals("周例会", meet.getStringExtra("roomName"));
        assertEquals("老李", meet.getStringExtra("userName"));
        assertEquals(call(token, "/v1/users/getUserInfo?").getJSONObject("data").getInt("id"), meet.getIntExtra("userId", 0));

        // The row's start button joins the same room without the number being typed.
        click(row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_start_meeting));
        assertEquals(room, nextStarted(main).getStringExtra("roomId"));
    }
}
