package com.fenteren.kilomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenteren.kilomeeting.service.MyMqttService;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.MD5Util;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.VerificationCountDownTimer;
import com.fenteren.kilomeeting.ui.main.MainActivity;
import com.fenteren.kilomeeting.ui.updatePassword.UpdatePasswordActivity;
import com.kathline.mqttlibs.MqttManager;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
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

    /** A user's stored state after login, as the app stores it: the token and getUserInfo's reply. */
    public static void storeLogin(String token) throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userInfo", call(token, "/v1/users/getUserInfo?").toString());
    }

    /**
     * A freshly installed app in a new process: the statics an earlier test's process left behind
     * (event channels with their observers, the captcha countdown, the click debounce) are dropped, and the user grants
     * the camera, microphone and storage permissions the app asks for.
     */
    public static void freshInstall() throws Exception {
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        VerificationCountDownTimer.FLAG_FIRST_IN = true;
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the service the app started at launch, as Android would, and waits for its connection. */
    public static ServiceController<MyMqttService> startMqttService() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<MyMqttService> controller = Robolectric.buildService(MyMqttService.class, service).create().startCommand(0, 1);
        waitUntil(MqttManager.getInstance()::isConnect);
        return controller;
    }

    /** The addresses of the requests the app sends from now on. */
    public static List<HttpUrl> recordRequests() {
        List<HttpUrl> urls = new CopyOnWriteArrayList<>();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build());
        return urls;
    }

    /** The app's requests fail from now on as with no network; returns the client that was in use. */
    public static OkHttpClient offline() {
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            throw new IOException("网络不可用");
        }).build());
        return online;
    }

    /** Opens MainActivity and lets the requests it makes at start be answered. */
    public static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Waits until the app has no request in flight, then runs what their answers posted. */
    public static void settle() throws Exception {
        okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the given one starts. */
    public static Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sets the password on the opened UpdatePasswordActivity; then logging in with it works. */
    public static void setPassword(Intent open, String phone, String password) throws Exception {
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, open).setup().get();
        ((EditText) update.findViewById(R.id.edt_password)).setText(password);
        click(update.findViewById(R.id.btn_create));
        waitUntil(update::isFinishing);
        assertEquals(200, call(null, "/v1/users/cellphoneLogin", "type", "1", "cellphone", phone,
                "password", MD5Util.parseStrToMd5L32(password)).getInt("code"));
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

    /** The rows a RecyclerView shows, laid out on a tall screen. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index);
    }

    /** Clicks the view as a user would (ButterKnife takes the next click once the looper has run). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
