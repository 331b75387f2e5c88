/*
 * Reply model with the server's code beside the profile in data. Within the profile, only nickname
 * and avatar_url have setters, so they are the only fields that can change after parsing.
 */
package com.fenteren.kilomeeting.model;

/**
 * The server's answer to getUserInfo, stored as JSON under "userInfo".
 */
public class UserInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String avatar_url;
        private String cellphone;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getCellphone() {
            return cellphone;
        }
    }
}
