/*
 * Stand-in for com.kathline.mqttlibs (see MqttManager): how long a disconnect waits for work in
 * flight.
 */
package com.kathline.mqttlibs;

public class DisconnectCommand {
    long quiesceTimeout;

    public DisconnectCommand setQuiesceTimeout(long quiesceTimeout) {
        this.quiesceTimeout = quiesceTimeout;
        return this;
    }
}
