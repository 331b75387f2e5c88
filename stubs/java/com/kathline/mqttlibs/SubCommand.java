/*
 * Stand-in for com.kathline.mqttlibs (see MqttManager): a subscription.
 */
package com.kathline.mqttlibs;

public class SubCommand {
    int qos;
    String topic;

    public SubCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public SubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }
}
