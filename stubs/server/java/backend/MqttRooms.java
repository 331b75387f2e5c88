/*
 * Part of the meeting backend replacement (see Backend): an embedded MQTT broker (moquette) on
 * 127.0.0.1, and the room logic as a Paho client of it. It follows every room topic, keeps each
 * room's members and meeting state, and answers join_room with sys_notify_user_list.
 */
package backend;

import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

class MqttRooms implements MqttCallbackExtended {
    private final Backend backend;
    private final MqttAsyncClient client;
    /** Room topic -> members by user id. */
    private final Map<String, Map<Integer, Map<String, Object>>> members = new HashMap<>();
    private final Map<String, Boolean> started = new HashMap<>();

    MqttRooms(Backend backend, int port) throws Exception {
        this.backend = backend;
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        new Server().startServer(new MemoryConfig(config));

        client = new MqttAsyncClient("tcp://127.0.0.1:" + port, "backend-rooms", new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        client.connect(options).waitForCompletion(10_000);
    }

    /** Follows every room topic, again after a lost connection comes back (a clean session forgets them). */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        try {
            client.subscribe("room/+", 1);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        JsonObject json = Backend.parse(new String(message.getPayload(), StandardCharsets.UTF_8));
        int userId = json.get("user_id").getAsInt();
        String type = json.get("type").getAsString();
        JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
        String reply = null;
        synchronized (backend) {
            Backend.Room room = null;
            for (Backend.Room r : backend.rooms.values()) {
                if (r.topic.equals(topic)) {
                    room = r;
                }
            }
            if (room == null || userId == 0) {
                return;
            }
            Map<Integer, Map<String, Object>> roomMembers = members.computeIfAbsent(topic, t -> new LinkedHashMap<>());
            Map<String, Object> member = roomMembers.get(userId);
            switch (type) {
                case "join_room":
                    member = new LinkedHashMap<>();
                    member.put("user_id", userId);
                    member.put("nickname", text(data, "nickname"));
                    member.put("avatar_url", text(data, "avatar_url"));
                    member.put("is_manager", room.managerId == userId ? 1 : 0);
                    member.put("topic", text(data, "topic"));
                    member.put("video_id", text(data, "video_id"));
                    member.put("is_share_ppt", data.has("is_share_ppt") ? data.get("is_share_ppt").getAsInt() : 0);
                    member.put("is_current_speaker", 0);
                    member.put("title", 0);
                    roomMembers.put(userId, member);
                    Map<String, Object> list = new LinkedHashMap<>();
                    list.put("is_meeting_start", started.getOrDefault(topic, false) ? 1 : 0);
                    list.put("userList", new ArrayList<>(roomMembers.values()));
                    Map<String, Object> notify = new LinkedHashMap<>();
                    notify.put("user_id", 0);
                    notify.put("type", "sys_notify_user_list");
                    notify.put("data", list);
                    reply = Backend.toJson(notify);
                    break;
                case "leave_room":
                    roomMembers.remove(userId);
                    break;
                case "start_meeting":
                    if (room.managerId == userId) {
                        started.put(topic, true);
                    }
                    break;
                case "stop_meeting":
                    if (room.managerId == userId) {
                        started.put(topic, false);
                        roomMembers.clear();
                    }
                    break;
                case "in_stage":
                case "leave_stage":
                case "begin_speak":
                case "end_speak":
                    if (member != null) {
                        boolean on = type.equals("in_stage") || type.equals("begin_speak");
                        String videoId = on ? text(data, "video_id") : "";
                        member.put(type.endsWith("stage") ? "title" : "is_current_speaker", on ? 1 : 0);
                        member.put("video_id", videoId);
                        if (on) {
                            member.put("topic", videoId);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (reply != null) {
            try {
                client.publish(topic, reply.getBytes(StandardCharsets.UTF_8), 1, false);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    private static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    @Override
    public void connectionLost(Throwable cause) {
        cause.printStackTrace();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
