package com.fenteren.kilomeeting.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to getRoomList.
 */
public class RoomListInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One room; passed to UpdateMeetActivity in a Bundle.
         */
        public static class ListBean implements Serializable {
            private String number;
            private String name;
            /** 0 means no limit. */
            private int people;
            /** Milliseconds; 0 means no limit. */
            private long end_time;
            /** 1 when the user manages this room. */
            private int isManager;

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public int getPeople() {
                return people;
            }

            public long getEnd_time() {
                return end_time;
            }

            public int getIsManager() {
                return isManager;
            }
        }
    }
}
