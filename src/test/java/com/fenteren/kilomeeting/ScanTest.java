/*
 * Robolectric tests of the QR scanning flow, driven through TestBackend. The scan icon on the main
 * screen opens RichScanActivity, and RichScanActivity.scanResult turns decoded text into a
 * ScanResultActivity screen. Text with the "kilomeeting:" prefix gets a confirm panel, and any
 * other text is shown as it is. Each test starts from the fresh install and logged-in user that
 * @Before sets up. Outcomes are then checked on the screens, in toasts, in recorded requests, or
 * by asking the backend directly with the same user's token.
 */
package com.fenteren.kilomeeting;

import static com.fenteren.kilomeeting.TestBackend.call;
import static com.fenteren.kilomeeting.TestBackend.click;
import static com.fenteren.kilomeeting.TestBackend.nextStarted;
import static com.fenteren.kilomeeting.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.meet.MeetActivity;
import com.fenteren.kilomeeting.ui.scan.RichScanActivity;
import com.fenteren.kilomeeting.ui.scanResult.ScanResultActivity;
import com.fenteren.kilomeeting.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Token of the user registered for the current test; the tests use it to ask the backend about
     * a code as that user.
     */
    private String token;

    /**
     * freshInstall runs first, so statics left by an earlier test are cleared before a login is
     * stored. The user is registered without a password, and storeLogin writes the token and
     * userInfo preferences that the app reads as "logged in".
     */
    @Before
    public void loggedIn() throws Exception {
        TestBackend.freshInstall();
        token = TestBackend.register(TestBackend.newPhone(), null);
        TestBackend.storeLogin(token);
    }

    /** The scanner decodes a QR code, as the camera would hand it on. */
    private static ScanResultActivity scan(RichScanActivity scanner, String text) throws Exception {
        // Hands decoded text straight to scanResult, skipping the camera; the Result has no raw
        // bytes and no points.
        scanner.scanResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // nextStarted idles the main looper until the scanner starts an activity, and fails after
        // ten seconds.
        Intent result = nextStarted(scanner);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        // The result screen is built from the exact intent the scanner started, so it receives the
        // scanned text the scanner put there.
        return Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
    }

    /**
     * "pc" plus a random phone number, e.g. "pc13900000042", so different tests seldom share a
     * code on the backend.
     */
    private static String projectorCode() {
        return "pc" + TestBackend.newPhone();
    }

    /**
     * A logged-in user's scan icon opens the scanner; a guest gets the dialog with ll_root
     * instead.
     */
    @Test
    public void scanIconNeedsLogin() throws Exception {
        MainActivity main = TestBackend.openMain();
        click(main.findViewById(R.id.img_scan));
        assertEquals(RichScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Removing both stored keys makes the next MainActivity see a guest; the first
        // MainActivity is left as it is.
        SPUtils.remove(main, "userInfo");
        SPUtils.remove(main, "token");
        MainActivity guest = TestBackend.openMain();
        click(guest.findViewById(R.id.img_scan));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_root));
    }

    @Test
    public void confirmAuthorisesTheProjector() throws Exception {
        // The recorder is installed before the scan, so requests sent while scanning are counted
        // as well as the one sent on confirm.
        List<HttpUrl> sent = TestBackend.recordRequests();
        String code = projectorCode();
        RichScanActivity scanner = Robolectric.buildActivity(RichScanActivity.class).setup().get();
        ScanResultActivity result = scan(scanner, "kilomeeting:" + code);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_result).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_content).getVisibility());

        click(result.findViewById(R.id.btn_confirm));
        waitUntil(result::isFinishing);
        // Asking to authorise the same code again as the same user returns "该二维码已授权" (already
        // authorised), which shows that the app's confirm reached the backend. This call goes
        // through TestBackend's own client, not OkGo, so it is not recorded.
        assertEquals("该二维码已授权", call(token, "/v1/win/scan", "qr_code", code, "status", "1").getString("msg"));
        // The app sent exactly two requests from scan to confirm, and each of them went over
        // HTTPS.
        assertEquals(2, sent.size());
        assertTrue(sent.stream().allMatch(HttpUrl::isHttps));
    }

    @Test
    public void failedRequestsAreToasted() throws Exception {
        // The scan happens while online, so the result screen opens; only the confirm that follows
        // runs offline.
        ScanResultActivity result = scan(Robolectric.buildActivity(RichScanActivity.class).setup().get(), "kilomeeting:" + projectorCode());
        TestBackend.offline();
        click(result.findViewById(R.id.btn_confirm));
        // The toast text is the message of the IOException that the offline interceptor throws.
        waitUntil(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(result.isFinishing());

        // Offline stays in effect, so scanning now fails in the scanner itself. No result screen
        // is expected, and the scanner finishes after showing exactly one new toast with the same
        // text.
        int toasts = ShadowToast.shownToastCount();
        RichScanActivity scanner = Robolectric.buildActivity(RichScanActivity.class).setup().get();
        scanner.scanResult(new Result("kilomeeting:" + projectorCode(), null, null, BarcodeFormat.QR_CODE), null);
        waitUntil(scanner::isFinishing);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelSendsNothing() throws Exception {
        String code = projectorCode();
        ScanResultActivity result = scan(Robolectric.buildActivity(RichScanActivity.class).setup().get(), "kilomeeting:" + code);
        click(result.findViewById(R.id.btn_cancel));
        assertTrue(result.isFinishing());
        // The backend still accepts a refusal for this code with code 200, which shows that cancel
        // closed the screen without sending a decision.
        assertEquals(200, call(token, "/v1/win/scan", "qr_code", code, "status", "2").getInt("code"));
    }

    @Test
    public void otherTextIsShownAndRefusalsToasted() throws Exception {
        // Text without the "kilomeeting:" prefix hides the confirm panel and shows the text
        // unchanged in tv_content.
        ScanResultActivity result = scan(Robolectric.buildActivity(RichScanActivity.class).setup().get(), "https://example.org/x");
        assertEquals(View.GONE, result.findViewById(R.id.ll_result).getVisibility());
        assertEquals("https://example.org/x", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());

        String code = projectorCode();
        // The test authorises and then refuses the code itself. Scanning the code afterwards makes
        // the scanner finish with the backend's "already authorised" message as a toast.
        call(token, "/v1/win/scan", "qr_code", code, "status", "1");
        call(token, "/v1/win/scan", "qr_code", code, "status", "2");
        RichScanActivity scanner = Robolectric.buildActivity(RichScanActivity.class).setup().get();
        scanner.scanResult(new Result("kilomeeting:" + code, null, null, BarcodeFormat.QR_CODE), null);
        waitUntil(scanner::isFinishing);
        assertEquals("该二维码已授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanFromMeetingSwitchesTheCameraBack() throws Exception {
        // Extras the meeting screen reads at start; the values are only placeholders for the test.
        Intent open = new Intent().putExtra("topicId", "room/none").putExtra("roomId", "123456")
                .putExtra("roomName", "会").putExtra("userId", 1).putExtra("userName", "我");
        MeetActivity meet = Robolectric.buildActivity(MeetActivity.class, open).setup().get();
        click(meet.findViewById(R.id.img_scan));
        Intent scan = shadowOf(meet).getNextStartedActivityForResult().intent;
        assertEquals(RichScanActivity.class.getName(), scan.getComponent().getClassName());

        // Logs are cleared here, so only switchCamera calls made after the scanner returns are
        // counted.
        ShadowLog.clear();
        // The scanner's result arrives with REQUEST_CODE and no data, and the 300 ms idle lets
        // delayed posts run. Exactly two ARRtcpKit log lines starting with "switchCamera" must
        // follow.
        shadowOf(meet).receiveResult(scan, RichScanActivity.REQUEST_CODE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, ShadowLog.getLogsForTag("ARRtcpKit").stream().filter(log -> log.msg.startsWith("switchCamera")).count());
    }
}
