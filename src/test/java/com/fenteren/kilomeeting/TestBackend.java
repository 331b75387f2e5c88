package com.fenteren.kilomeeting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenteren.kilomeeting.util.MD5Util;

import org.json.JSONObject;

import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the tests do outside the app: talk to the backend replacement as another device would, read
 * the SMS it sent, and wait for the app's asynchronous work.
 */
public final class TestBackend {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Random RANDOM = new Random();

    private TestBackend() {
    }

    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** GET (form == null) or POST a form to the backend; returns the JSON reply. */
    public static JSONObject call(String token, String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder();
        if (token != null) {
            request.header("token", token);
        }
        if (form.length == 0 && !path.contains("?")) {
            request.url("http://api.example" + path).post(new FormBody.Builder().build());
        } else if (path.contains("?")) {
            request.url("http://api.example" + path).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.url("http://api.example" + path).post(body.build());
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The six-digit code of the last SMS the backend sent to the number. */
    public static String lastSmsCode(String phone) throws Exception {
        String text = call(null, "/stub/sms?cellphone=" + phone).getJSONObject("data").getString("text");
        return text.replaceAll("\\D*(\\d{6}).*", "$1");
    }

    /** Registers a user by SMS code with the given password; returns its token. */
    public static String register(String phone, String password) throws Exception {
        call(null, "/v1/users/sendRegistVerCode?cellphone=" + phone + "&areaCode=%2B86");
        String token = call(null, "/v1/users/cellphoneLogin", "type", "0", "verCode", lastSmsCode(phone),
                "cellphone", phone, "areaCode", "+86").getJSONObject("data").getString("token");
        if (password != null) {
            call(token, "/v1/users/setPassword", "password", MD5Util.parseStrToMd5L32(password));
        }
        return token;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Clicks the view as a user would (ButterKnife takes the next click once the looper has run). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
