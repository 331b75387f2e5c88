/*
 * Keeps one MQTT connection open through the MqttManager singleton for as long as this service
 * lives, and turns broker events into LiveDataBus posts. Creation registers a callback before
 * connecting. The callback reconnects whenever the connection drops, and it wraps each incoming
 * message with its topic in a Message before posting it on the mqttMessageArrived channel. Connect
 * results go out on the mqttConnectSuccess and mqttConnectFail channels. The static publish,
 * subscribe and unSubscribe methods call the singleton directly, so they need no bound instance
 * but act on whatever connection it holds. Destruction disconnects.
 */
package com.fenteren.kilomeeting.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.kathline.mqttlibs.ConnectCommand;
import com.kathline.mqttlibs.DisconnectCommand;
import com.kathline.mqttlibs.MqttManager;
import com.kathline.mqttlibs.PubCommand;
import com.kathline.mqttlibs.SubCommand;
import com.kathline.mqttlibs.UnsubCommand;
import com.fenteren.kilomeeting.util.LiveDataBus;

import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttService extends Service {

    public static final String TAG = MyMqttService.class.getSimpleName();
    /**
     * LiveDataBus channel key for the token of a successful connect; subscribers must use this
     * exact string.
     */
    public static final String mqttConnectSuccess = "mqttConnectSuccess";
    /**
     * Channel key for the token of a failed connect attempt.
     */
    public static final String mqttConnectFail = "mqttConnectFail";
    /**
     * Channel key for each incoming Message object.
     */
    public static final String mqttMessageArrived = "mqttMessageArrived";

    /**
     * One binder per service instance, handed to every client that binds.
     */
    private MyBinder binder = new MyBinder();


    //Service创建时调用一次，之后的启动请求沿用同一连接
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only once per service instance, so repeated start requests reuse the connection
        // opened here.
        init();
    }

    //每次启动Service时都被调用
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate this service after killing it unless a new start request
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void init() {
        try {
            // Registered before the connect call below, so loss and message events from the first
            // connection are already handled.
            MqttManager.getInstance().registerMessageListener(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Log.e(TAG, "connectionLost" + cause);
                    //连接断开，立即重新连接
                    try {
                        // Reconnects right away with a new random client id. A synchronous failure
                        // is only printed, and an asynchronous one is reported on mqttConnectFail.
                        connect();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // Topic and raw message travel together, so listeners can route by topic.
                    LiveDataBus.get().with(mqttMessageArrived).post(new Message(topic, message));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Log.d(TAG, "deliveryComplete");
                }
            });
            // The connection is attempted only after the callback is registered.
            connect();

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keep-alive is 30. Clean session is true, so by MQTT rules the broker keeps no subscriptions
     * across reconnects, and topics must be subscribed again after connectionLost reconnects.
     */
    private void connect() throws MqttException {
        //开始连接

        MqttManager.getInstance().connect(new ConnectCommand()
                        .setClientId(getClientId())
                        .setServer("mqtt-broker.example")
                        .setPort(2002)
                        .setKeepAlive(30)
                        .setTimeout(1000)
                        .setCleanSession(true)
                , new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "connect onSuccess() ");
                        // The token is posted so observers can react once the link is up, for
                        // example by subscribing.
                        LiveDataBus.get().with(mqttConnectSuccess).post(asyncActionToken);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.d(TAG, "connect onFailure() " + exception);
                        LiveDataBus.get().with(mqttConnectFail).post(asyncActionToken);
                    }
                });

    }

    /**
     * QoS 1 means at-least-once delivery, so receivers may see duplicates. The message is not
     * retained, so later subscribers never get it. A thrown MqttException is only printed, and the
     * caller gets no signal.
     */
    public static void publish(String topic, String message) {
        try {
            MqttManager.getInstance().publish(new PubCommand()
                    .setMessage(message)
                    .setQos(1)
                    .setTopic(topic)
                    .setRetained(false), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "pub onSuccess()");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "pub onFailure() " + exception);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for QoS 2 (exactly once). Success and failure are only logged, so callers cannot tell
     * whether the subscription took effect.
     */
    public static void subscribe(String topic) {
        try {
            MqttManager.getInstance().subscribe(new SubCommand()
                    .setQos(2)
                    .setTopic(topic), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "sub onSuccess()");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "sub onFailure() " + exception);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the topic's subscription. The outcome is only logged.
     */
    public static void unSubscribe(String topic) {
        try {
            MqttManager.getInstance().unSubscribe(new UnsubCommand()
                    .setTopic(topic), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "unSubscribe onSuccess()");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "unSubscribe onFailure() " + exception);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Disconnect is requested before super.onDestroy. The result arrives asynchronously
            // through the listener.
            MqttManager.getInstance().disConnect(new DisconnectCommand()
                            .setQuiesceTimeout(10L)
                    , new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Log.d(TAG, "disConnect onSuccess()");
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.e(TAG, "disConnect onFailure() " + exception);
                        }
                    });
        } catch (MqttException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //每次调用都生成新的随机id
    private String getClientId() {
        Log.d(TAG, "getClientId() " + Build.SERIAL);
        return UUID.randomUUID().toString();
    }

    /**
     * Lets bound clients reach this exact service instance.
     */
    public class MyBinder extends Binder {
        //返回Service,以便于能调用Service里面的方法
        public MyMqttService getService() {
            return MyMqttService.this;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the service that created it.
     */
    public class Message {
        public String topic;
        public MqttMessage message;

        public Message(String topic, MqttMessage message) {
            this.topic = topic;
            this.message = message;
        }
    }

}
