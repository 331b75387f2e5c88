/*
 * Stand-in for the network-state library com.kathline.network, which no registry here serves: the
 * kind of connection the device has.
 */
package com.kathline.network;

public enum NetworkTypeEnum {
    WIFI("wifi"), MOBILE("mobile"), NONE("none");

    public final String type;

    NetworkTypeEnum(String type) {
        this.type = type;
    }
}
