/*
 * Stand-in for com.kathline.mqttlibs (see MqttManager): a subscription to end.
 */
package com.kathline.mqttlibs;

public class UnsubCommand {
    String topic;

    public UnsubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
