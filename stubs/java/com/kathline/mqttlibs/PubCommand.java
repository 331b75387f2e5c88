/*
 * Stand-in for com.kathline.mqttlibs (see MqttManager): one message to publish.
 */
package com.kathline.mqttlibs;

public class PubCommand {
    String message;
    int qos;
    String topic;
    boolean retained;

    public PubCommand setMessage(String message) {
        this.message = message;
        return this;
    }

    public PubCommand setQos(int qos) {
        this.qos = qos;
        return this;
    }

    public PubCommand setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public PubCommand setRetained(boolean retained) {
        this.retained = retained;
        return this;
    }
}
