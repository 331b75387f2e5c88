/*
 * Stand-in for com.kathline.mqttlibs (see MqttManager): what a connection needs.
 */
package com.kathline.mqttlibs;

public class ConnectCommand {
    String clientId;
    String server;
    int port;
    int keepAlive;
    int timeout;
    boolean cleanSession;

    public ConnectCommand setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ConnectCommand setServer(String server) {
        this.server = server;
        return this;
    }

    public ConnectCommand setPort(int port) {
        this.port = port;
        return this;
    }

    /** Seconds between keep-alive pings. */
    public ConnectCommand setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /** Seconds to wait for the connection. */
    public ConnectCommand setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConnectCommand setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
        return this;
    }
}
