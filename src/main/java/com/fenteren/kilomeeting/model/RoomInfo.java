/*
 * JSON model of the room lookup reply, read through data.room_info. No field has a setter, so
 * every value comes from the parsed reply.
 */
package com.fenteren.kilomeeting.model;

/**
 * The server's answer to getRoomInfo.
 */
public class RoomInfo {
    /**
     * Stays null unless the reply supplied a data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RoomInfoBean room_info;

        public RoomInfoBean getRoom_info() {
            return room_info;
        }

        public static class RoomInfoBean {
            private String number;
            private String name;
            /** The MQTT topic of the room. */
            private String topic;

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public String getTopic() {
                return topic;
            }
        }
    }
}
