/*
 * Plain holder filled through setters. DanMuHelper reads the name, avatar and text from it to
 * build each floating comment.
 */
package com.fenteren.kilomeeting.model.danmu;

/**
 * One floating comment: who sent it and what it says.
 */
public class DanmakuEntity {
    private int type;
    private String name;
    private String avatar;
    private String text;

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
