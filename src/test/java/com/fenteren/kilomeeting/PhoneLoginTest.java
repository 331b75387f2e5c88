/*
 * Drives MainActivity's phone-and-password login against the test backend. Each test starts from a
 * fresh install with the main screen open. It registers a phone number through TestBackend and
 * then fills the login form. One test checks that a correct password swaps the login form for the
 * user panel, shows the nickname, stores user info holding the phone and lists the room made
 * beforehand. The other checks that a wrong password stores no token.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        TestBackend.freshInstall();
        main = TestBackend.openMain();
    }

    /**
     * Login takes two clicks. The first click, with only the phone entered, should reveal the
     * password field, so the wait must come before the password is typed. The second click submits
     * both.
     */
    private void login(String phone, String password) throws Exception {
        ((EditText) main.findViewById(R.id.edt_phone)).setText(phone);
        click(main.findViewById(R.id.btn_login));
        EditText passwordField = main.findViewById(R.id.edt_password);
        waitUntil(() -> passwordField.getVisibility() == View.VISIBLE);
        passwordField.setText(password);
        click(main.findViewById(R.id.btn_login));
    }

    @Test
    public void passwordLoginShowsUserAndRooms() throws Exception {
        String phone = TestBackend.newPhone();
        String token = TestBackend.register(phone, "abc123");
        call(token, "/v1/users/editUser", "nickname", "小王");
        // The room number is the phone without its first three characters, so it follows from this
        // test's own phone number.
        String room = phone.substring(3);
        call(token, "/v1/room/createRoom", "number", room, "name", "周会");

        login(phone, "abc123");

        RecyclerView rooms = main.findViewById(R.id.recyclerView);
        // Rooms load asynchronously after login. Waiting for exactly one row is the sync point and
        // also checks that only the created room is listed.
        waitUntil(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_account_login).getVisibility());
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((String) SPUtils.get(main, "userInfo", "")).contains(phone));
        assertEquals("周会", ((TextView) TestBackend.row(rooms, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void wrongPasswordStoresNoToken() throws Exception {
        String phone = TestBackend.newPhone();
        TestBackend.register(phone, "abc123");

        login(phone, "wrong99");
        // The error toast shows that the failed response was handled, so the token check below
        // runs only after the request finished.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", SPUtils.get(main, "token", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_account_login).getVisibility());
    }
}
