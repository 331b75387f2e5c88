/*
 * Sets up app-wide services when the process starts. OkGo gets a shared HTTP client whose
 * interceptor adds a header to each outgoing request; the permission helper is initialised; and
 * the MQTT service is started.
 */
package com.fenteren.kilomeeting;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.fenteren.kilomeeting.service.MyMqttService;
import com.fenteren.kilomeeting.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.qw.soul.permission.SoulPermission;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every request carries the stored login token; presenters store it after login and
        // logout removes it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read again for each request, so a token saved or removed later
                    // applies to the next call without rebuilding the client.
                    String token = (String) SPUtils.get(this, "token", "");
                    // With an empty or missing token, no header is sent at all.
                    if (!TextUtils.isEmpty(token)) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        SoulPermission.init(this);
        // The one MQTT connection that meetings use.
        startService(new Intent(this, MyMqttService.class));
    }
}
