/*
 * Stand-in for OkGo's upload progress (see com.lzy.okgo.OkGo): bytes sent, bytes in all, bytes per
 * second.
 */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public long speed;

    @Override
    public String toString() {
        return currentSize + "/" + totalSize + " (" + speed + " B/s)";
    }
}
