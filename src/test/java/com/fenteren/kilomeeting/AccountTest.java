/*
 * Robolectric tests that drive the account screens end to end against the backend replacement.
 * They cover registration by SMS code followed by a password, rejection of bad input and wrong
 * codes, the resend countdown on a reopened screen, code autofill from an incoming SMS, WeChat
 * login through a built callback intent, binding a phone before creating a meeting, and a
 * logged-out token. Each test starts from TestBackend.freshInstall and uses fresh numbers from
 * newPhone. The tests read the stored token and userInfo through SPUtils to see what the app kept,
 * and they await network results with waitUntil or settle.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.nextStarted;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenteren.kilomeeting.ui.changePhone.ChangePhoneActivity;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.updatePassword.UpdatePasswordActivity;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.VerificationCountDownTimer;
import com.fenteren.kilomeeting.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() throws Exception {
        TestBackend.freshInstall();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * This is the cached profile JSON, or an empty string when nothing is stored.
     * endedTokenShowsLoginFormsAgain relies on that empty string after the app clears the profile.
     */
    private String userInfo() {
        return (String) SPUtils.get(app, "userInfo", "");
    }

    @Test
    public void registerByCodeThenSetPassword() throws Exception {
        // Recording begins only after openMain returns, and the https check at the end judges the
        // requests gathered in this list.
        MainActivity main = TestBackend.openMain();
        List<HttpUrl> sent = TestBackend.recordRequests();
        String phone = TestBackend.newPhone();
        ((EditText) main.findViewById(R.id.edt_phone)).setText(phone);
        // An unregistered phone makes the login button open the registration screen instead of
        // logging in. The following asserts check that hand-off and that the number is carried
        // into the new screen's phone field.
        click(main.findViewById(R.id.btn_login));

        Intent register = nextStarted(main);
        assertEquals(ChangePhoneActivity.class.getName(), register.getComponent().getClassName());
        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class, register).setup().get();
        assertEquals(phone, text(changePhone.findViewById(R.id.edt_phone)));
        click(changePhone.findViewById(R.id.tv_send_captcha));
        // The toast comes only after the server answers, so the test waits for it. The label
        // already reads the 59-second text when it is checked right after.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("59秒后重新发送", text(changePhone.findViewById(R.id.tv_send_captcha)));

        ((EditText) changePhone.findViewById(R.id.edt_captcha)).setText(TestBackend.lastSmsCode(phone));
        // The test types the code TestBackend reports for this phone. A correct code must then
        // store a non-empty token, cache a profile containing the phone, start the password screen
        // and finish the registration screen.
        click(changePhone.findViewById(R.id.btn_create));
        Intent password = nextStarted(changePhone);
        assertEquals(UpdatePasswordActivity.class.getName(), password.getComponent().getClassName());
        assertFalse(((String) SPUtils.get(app, "token", "")).isEmpty());
        assertTrue(userInfo().contains(phone));
        assertTrue(changePhone.isFinishing());

        TestBackend.setPassword(password, phone, "pass1234");
        // Every request recorded since openMain must have used https.
        assertTrue(sent.stream().allMatch(HttpUrl::isHttps));
    }

    @Test
    public void registerRejectsBadInputAndWrongCode() throws Exception {
        // The screen opens in registration mode with no phone extra, so the phone field starts
        // empty.
        Intent register = new Intent(app, ChangePhoneActivity.class).putExtra("isRegister", true);
        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class, register).setup().get();
        click(changePhone.findViewById(R.id.tv_send_captcha));
        // Both an empty phone and the invalid number 12345678901 are refused with a toast, and the
        // send label stays at its initial text, so no countdown has started.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) changePhone.findViewById(R.id.edt_phone)).setText("12345678901");
        click(changePhone.findViewById(R.id.tv_send_captcha));
        assertEquals("手机号无效", ShadowToast.getTextOfLatestToast());
        assertEquals("发送验证码", text(changePhone.findViewById(R.id.tv_send_captcha)));

        String phone = TestBackend.newPhone();
        ((EditText) changePhone.findViewById(R.id.edt_phone)).setText(phone);
        click(changePhone.findViewById(R.id.tv_send_captcha));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestBackend.lastSmsCode(phone);
        ((EditText) changePhone.findViewById(R.id.edt_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        // This picks a code that differs from the issued one. If the backend issued 000000 the
        // test types 111111, otherwise it types 000000.
        click(changePhone.findViewById(R.id.btn_create));
        // After settle, a wrong code must leave no token, start no activity, show the wrong-code
        // toast and keep the screen open.
        TestBackend.settle();
        assertEquals("", SPUtils.get(app, "token", ""));
        assertNull(shadowOf(changePhone).getNextStartedActivity());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(changePhone.isFinishing());

        // The password screen is opened without extras. The three-character password abc fails the
        // 6-to-16 letters-or-digits rule at once. abc12345 passes that rule, but the failure toast
        // arrives after the request and the screen stays open.
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.edt_password)).setText("abc");
        click(update.findViewById(R.id.btn_create));
        assertEquals("密码须为6到16位字母或数字", ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.edt_password)).setText("abc12345");
        click(update.findViewById(R.id.btn_create));
        waitUntil(() -> "密码设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
    }

    @Test
    public void reopenedCodeScreenResumesTheCountdown() throws Exception {
        // The same intent, carrying registration mode and a phone, builds both screens, so the
        // second screen opens for the same number.
        Intent register = new Intent(app, ChangePhoneActivity.class).putExtra("isRegister", true)
                .putExtra("phone", TestBackend.newPhone());
        ActivityController<ChangePhoneActivity> first = Robolectric.buildActivity(ChangePhoneActivity.class, register).setup();
        click(first.get().findViewById(R.id.tv_send_captcha));
        // Ten simulated seconds after the send, the label moves from the 59-second text to the
        // 49-second text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("49秒后重新发送", text(first.get().findViewById(R.id.tv_send_captcha)));
        // Destroying the first screen must not cancel the countdown. Given one more second, the
        // reopened screen still shows a seconds-remaining label and not the send label.
        first.pause().stop().destroy();
        TestBackend.settle();

        ChangePhoneActivity again = Robolectric.buildActivity(ChangePhoneActivity.class, register).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(again.findViewById(R.id.tv_send_captcha)).endsWith("秒后重新发送"));
    }

    @Test
    public void receivedSmsFillsTheCode() throws Exception {
        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        EditText captcha = changePhone.findViewById(R.id.edt_captcha);

        // A message with no code in it leaves the field empty. The idle delivers the broadcast on
        // the main looper before the check.
        app.sendBroadcast(sms("您好，今天开会"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", captcha.getText().toString());

        // Only the six digits 482913 are taken out of the surrounding text and put in the field.
        app.sendBroadcast(sms("【会议】您的验证码是482913，5分钟内有效。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", captcha.getText().toString());
    }

    /** An SMS_RECEIVED broadcast as the phone delivers it: one GSM SMS-DELIVER PDU in UCS-2. */
    private static Intent sms(String body) {
        // The PDU is a fixed header, then one length byte, then the UTF-16BE body. 您好，今天开会 is
        // seven characters, so its length byte is 14. A body must stay within 255 encoded bytes,
        // because the length is cast to a single byte.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x23, (byte) text.length});
        pdu.writeBytes(text);
        // The PDU goes in the pdus extra as an Object array, with its format named in a separate
        // extra.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void wechatLoginWithGrantedCode() throws Exception {
        MainActivity main = TestBackend.openMain();
        // Under Robolectric no WeChat app is installed, so the button only shows the not-installed
        // toast. The callback is then driven by hand below.
        click(main.findViewById(R.id.ll_wechat));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        String code = "wx" + TestBackend.newPhone();
        // The callback screen must finish itself after handing on the code, and the main screen
        // then shows the user panel.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(code)).setup().get();
        assertTrue(entry.isFinishing());
        waitUntil(() -> main.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        // The name shown is the prefix 用户 followed by the id from the cached profile; for example,
        // id 7 is shown as 用户7.
        int id = new JSONObject(userInfo()).getJSONObject("data").getInt("id");
        assertEquals("用户" + id, text(main.findViewById(R.id.tv_name)));

        // Replaying the same code after the token is removed must log in again and reach the same
        // account id.
        SPUtils.remove(app, "token");
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(code)).setup();
        waitUntil(() -> !((String) SPUtils.get(app, "token", "")).isEmpty());
        waitUntil(() -> new JSONObject(userInfo()).getJSONObject("data").getInt("id") == id);
    }

    /** WeChat's answer to the login request, as WeChat hands it to WXEntryActivity. */
    private Intent wechatAnswer(String code) {
        // The response is written into extras with the SDK's own toBundle, so WXEntryActivity
        // reads it back as a SendAuth.Resp.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum extra is computed from the same content string, SDK version number and
        // package given in the neighbouring extras. Changing any of these three means changing it
        // in both places.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void bindPhoneBeforeCreatingMeeting() throws Exception {
        // other is registered first, so the first bind attempt below targets a number that already
        // belongs to an account.
        String other = TestBackend.newPhone();
        TestBackend.register(other, null);
        // This logs in directly through the API with a WeChat-style code, creating an account from
        // a code rather than a phone. Its token is stored so openMain starts logged in as that
        // account.
        String token = call(null, "/v1/users/login", "type", "0", "code", "wx" + TestBackend.newPhone(),
                "nickname", "", "avatar_url", "").getJSONObject("data").getString("token");
        TestBackend.storeLogin(token);
        MainActivity main = TestBackend.openMain();
        List<HttpUrl> sent = TestBackend.recordRequests();

        // Creating a meeting first raises a dialog, and confirming it starts ChangePhoneActivity.
        click(main.findViewById(R.id.ll_create_meet));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent bind = nextStarted(main);
        assertEquals(ChangePhoneActivity.class.getName(), bind.getComponent().getClassName());
        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class, bind).setup().get();

        ((EditText) changePhone.findViewById(R.id.edt_phone)).setText(other);
        click(changePhone.findViewById(R.id.tv_send_captcha));
        // Sending a code to the already registered number ends with the send-failed toast.
        waitUntil(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));

        String phone = TestBackend.newPhone();
        ((EditText) changePhone.findViewById(R.id.edt_phone)).setText(phone);
        // FLAG_FIRST_IN is static and keeps whatever state earlier sends left, so it is set to
        // true before sending to the new number.
        VerificationCountDownTimer.FLAG_FIRST_IN = true;
        click(changePhone.findViewById(R.id.tv_send_captcha));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) changePhone.findViewById(R.id.edt_captcha)).setText(TestBackend.lastSmsCode(phone));
        click(changePhone.findViewById(R.id.btn_create));
        // A correct code finishes the screen. The server's record is checked through the API, and
        // the cached profile is then awaited because it may update later.
        waitUntil(changePhone::isFinishing);
        assertEquals(phone, call(token, "/v1/users/getUserInfo?").getJSONObject("data").getString("cellphone"));
        waitUntil(() -> userInfo().contains(phone));
        assertTrue(sent.stream().allMatch(HttpUrl::isHttps));
    }

    @Test
    public void endedTokenShowsLoginFormsAgain() throws Exception {
        // The token is stored locally and then logged out on the server before the app starts, so
        // the app begins holding an ended token.
        String token = TestBackend.register(TestBackend.newPhone(), null);
        TestBackend.storeLogin(token);
        call(token, "/v1/users/logout");

        MainActivity main = TestBackend.openMain();
        // On start the app must show the login forms and hide the user panel. It must also clear
        // both the token and the cached profile.
        waitUntil(() -> main.findViewById(R.id.ll_account_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_user).getVisibility());
        assertEquals("", SPUtils.get(app, "token", ""));
        assertEquals("", userInfo());
    }
}
