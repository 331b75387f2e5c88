package com.fenteren.kilomeeting.model;

/**
 * A member of a meeting, as the backend lists it in sys_notify_user_list.
 */
public class MeetUserInfo {
    private int user_id;
    private String nickname;
    private String avatar_url;
    /** The media stream the member shows, "" if none. */
    private String video_id;
    /** The stream id the member last published. */
    private String topic;
    private int is_manager;
    private int is_share_ppt;
    private int is_current_speaker;
    /** 1 while the member is on stage. */
    private int title;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTopic() {
        return topic;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getIs_share_ppt() {
        return is_share_ppt;
    }

    public int getIs_current_speaker() {
        return is_current_speaker;
    }

    public void setIs_current_speaker(int is_current_speaker) {
        this.is_current_speaker = is_current_speaker;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
