/*
 * Exercises the profile, settings and password-change screens for a logged-in user on the test
 * backend. Setup registers a phone user with no password, sets the nickname on the server and
 * stores the login token, so screens opened later read that state. Tests build activities with
 * Robolectric, click controls, and check toasts, dialogs, started intents and stored preferences.
 * They also check the server's own view through call(). The cases are validation, an offline save,
 * an expired token during an avatar upload, an account without a phone, and logout.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.nextStarted;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenteren.kilomeeting.ui.info.InfoActivity;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.setting.SettingActivity;
import com.fenteren.kilomeeting.ui.updatePassword.UpdatePasswordActivity;
import com.fenteren.kilomeeting.util.SPUtils;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String phone;
    private String token;

    @Before
    public void loggedInUser() throws Exception {
        TestBackend.freshInstall();
        phone = TestBackend.newPhone();
        // No password is given here, yet editNickname expects the password row to be visible. The
        // test for an account without a phone is the one that expects the row hidden.
        token = TestBackend.register(phone, null);
        call(token, "/v1/users/editUser", "nickname", "小张");
        TestBackend.storeLogin(token);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void editNickname() throws Exception {
        MainActivity main = TestBackend.openMain();
        click(main.findViewById(R.id.img_avatar));
        Intent open = nextStarted(main);
        assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        EditText name = info.findViewById(R.id.edt_name);
        assertEquals("小张", name.getText().toString());
        assertEquals(phone, text(info.findViewById(R.id.tv_phone)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_password).getVisibility());

        // A whitespace-only nickname and an unchanged nickname must both be rejected with a toast,
        // and neither may close the screen.
        name.setText("  ");
        click(info.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小张");
        click(info.findViewById(R.id.tv_save));
        assertEquals("信息未修改", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        name.setText("张三丰");
        // offline() returns the working client so it can be put back into OkGo below. The save
        // must first fail with the network toast and keep the screen open, then succeed on the
        // retry.
        OkHttpClient online = TestBackend.offline();
        click(info.findViewById(R.id.tv_save));
        waitUntil(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        OkGo.getInstance().setOkHttpClient(online);
        click(info.findViewById(R.id.tv_save));
        waitUntil(info::isFinishing);
        assertTrue(((String) SPUtils.get(app, "userInfo", "")).contains("张三丰"));
        assertEquals("张三丰", call(token, "/v1/users/getUserInfo?").getJSONObject("data").getString("nickname"));
        // The MainActivity opened at the start of the test is still running and must pick up the
        // new nickname without being reopened.
        waitUntil(() -> "张三丰".equals(text(main.findViewById(R.id.tv_name))));
    }

    @Test
    public void profileWithoutPhoneHasNoPasswordRow() throws Exception {
        // Logs in with login type 0 and a code built from the phone. The account this creates has
        // no phone number, and its token replaces the one stored in setup.
        TestBackend.storeLogin(call(null, "/v1/users/login", "type", "0", "code", "wx" + phone)
                .getJSONObject("data").getString("token"));
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("-", text(info.findViewById(R.id.tv_phone)));
        assertEquals(View.GONE, info.findViewById(R.id.ll_password).getVisibility());
    }

    /**
     * Native graphics mode makes bitmaps really encode, decode and draw, and the pixel checks
     * below depend on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsCroppedUploadedAndSaved() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        click(info.findViewById(R.id.img_avatar));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A solid red 200x100 PNG. The upload check below expects a 100x100 square from it, red at
        // the centre, so the crop keeps the shorter side.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a token the server rejects, the first pick must end in the session-expired toast.
        // The real token is then restored and the pick repeated.
        SPUtils.put(app, "token", "ended");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        SPUtils.put(app, "token", token);
        click(info.findViewById(R.id.img_avatar));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Upload completion is detected from a log line containing the avatar URL prefix, so
        // saving waits for that line.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("http://api.example/avatar/")));
        click(info.findViewById(R.id.tv_save));
        waitUntil(info::isFinishing);

        String url = new JSONObject((String) SPUtils.get(app, "userInfo", "")).getJSONObject("data").getString("avatar_url");
        assertTrue(url.startsWith("http://api.example/avatar/"));
        assertEquals(url, call(token, "/v1/users/getUserInfo?").getJSONObject("data").getString("avatar_url"));
        // Fetches the stored URL directly to check that the server holds the cropped 100x100
        // image, not the 200x100 original.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap uploaded = BitmapFactory.decodeStream(image.body().byteStream());
            assertEquals(100, uploaded.getWidth());
            assertEquals(100, uploaded.getHeight());
            assertEquals(Color.RED, uploaded.getPixel(50, 50));
        }
        MainActivity main = TestBackend.openMain();
        ImageView avatar = main.findViewById(R.id.img_avatar);
        // The avatar loads into MainActivity asynchronously, so the rendered centre colour is
        // polled rather than read once.
        waitUntil(() -> centre(avatar) == Color.RED);
    }

    /** The colour at the centre of what the image view shows. */
    private static int centre(ImageView view) {
        // Returns 0 while no drawable is set or the view is not yet laid out. 0 never equals
        // Color.RED, so the caller keeps polling. Otherwise the drawable is drawn into a bitmap of
        // the view's size and the middle pixel is read, for example (50, 50) for a 100x100 view.
        Drawable drawable = view.getDrawable();
        if (drawable == null || view.getWidth() == 0) {
            return 0;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        drawable.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void changePasswordFromProfile() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        click(info.findViewById(R.id.ll_password));
        Intent open = nextStarted(info);
        assertEquals(UpdatePasswordActivity.class.getName(), open.getComponent().getClassName());
        // The rest of the flow runs in TestBackend.setPassword, with the captured intent, this
        // user's phone and the new password.
        TestBackend.setPassword(open, phone, "Secret88");
    }

    @Test
    public void settingsRowsAndLogout() throws Exception {
        // The user info is removed but the token is kept, so SettingActivity shows the guest state
        // with no logout button.
        SPUtils.remove(app, "userInfo");
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本号：1.0.0", text(guest.findViewById(R.id.tv_version)));
        assertEquals(View.GONE, guest.findViewById(R.id.btn_logout).getVisibility());
        // The ll_touying row opens a dialog holding the str_touying_content text, and its close
        // button must dismiss it.
        click(guest.findViewById(R.id.ll_touying));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.str_touying_content), text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(guest.findViewById(R.id.ll_feedback));
        Intent feedback = nextStarted(guest);
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("https://support.qq.com/product/YOUR_PRODUCT_ID", feedback.getDataString());

        // Restores the login and opens MainActivity first, so a live main screen is there to react
        // to the logout below.
        TestBackend.storeLogin(token);
        MainActivity main = TestBackend.openMain();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_logout).getVisibility());
        click(setting.findViewById(R.id.btn_logout));
        assertEquals("确定要退出登录吗？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        // Confirming must clear both the token and the user info, start MainActivity and finish
        // the settings screen. It must also switch the existing main screen back to the login form
        // and end the session on the server, which then answers with code 401.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        assertEquals("", SPUtils.get(app, "token", ""));
        assertEquals("", SPUtils.get(app, "userInfo", ""));
        assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
        waitUntil(() -> main.findViewById(R.id.ll_account_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_user).getVisibility());
        assertEquals(401, call(token, "/v1/users/getUserInfo?").getInt("code"));
    }
}
