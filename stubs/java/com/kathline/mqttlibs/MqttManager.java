/*
 * Stand-in for the MQTT wrapper com.kathline.mqttlibs, which no registry here serves: one shared
 * connection over Eclipse Paho's asynchronous client. Screens share it, so a topic is left only
 * when the last screen that subscribed to it unsubscribes.
 */
package com.kathline.mqttlibs;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.HashMap;
import java.util.Map;

public class MqttManager {
    private static final MqttManager INSTANCE = new MqttManager();
    private MqttAsyncClient client;
    private MqttCallback callback;
    /** Topic -> how many subscriptions of this connection are open on it. */
    private final Map<String, Integer> subscriptions = new HashMap<>();

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    /** Hears lost connections and arriving messages of every later connection. */
    public void registerMessageListener(MqttCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens a new connection, dropping the previous client.
     */
    public synchronized void connect(ConnectCommand command, IMqttActionListener listener) throws MqttException {
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect(0);
                } else {
                    client.close(true);
                }
            } catch (MqttException ignored) {
                // the old client may still be connecting; it is dropped either way
            }
        }
        subscriptions.clear();
        client = new MqttAsyncClient("tcp://" + command.server + ":" + command.port, command.clientId, new MemoryPersistence());
        client.setCallback(callback);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setKeepAliveInterval(command.keepAlive);
        options.setConnectionTimeout(command.timeout);
        options.setCleanSession(command.cleanSession);
        client.connect(options, null, listener);
    }

    public boolean isConnect() {
        return client != null && client.isConnected();
    }

    public void publish(PubCommand command, IMqttActionListener listener) throws MqttException {
        MqttMessage message = new MqttMessage(command.message.getBytes());
        message.setQos(command.qos);
        message.setRetained(command.retained);
        connected().publish(command.topic, message, null, listener);
    }

    public synchronized void subscribe(SubCommand command, IMqttActionListener listener) throws MqttException {
        connected().subscribe(command.topic, command.qos, null, listener);
        subscriptions.merge(command.topic, 1, Integer::sum);
    }

    public synchronized void unSubscribe(UnsubCommand command, IMqttActionListener listener) throws MqttException {
        MqttAsyncClient connected = connected();
        int left = subscriptions.getOrDefault(command.topic, 1) - 1;
        if (left > 0) {
            subscriptions.put(command.topic, left);
            listener.onSuccess(null);
        } else {
            subscriptions.remove(command.topic);
            connected.unsubscribe(command.topic, null, listener);
        }
    }

    public void disConnect(DisconnectCommand command, IMqttActionListener listener) throws MqttException {
        connected().disconnect(command.quiesceTimeout, null, listener);
    }

    private MqttAsyncClient connected() throws MqttException {
        if (client == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return client;
    }
}
