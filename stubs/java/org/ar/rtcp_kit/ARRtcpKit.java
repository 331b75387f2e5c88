/*
 * Plain stand-in for the anyRTC media SDK (org.ar.rtcp_kit), which no registry here serves; its media
 * servers, cameras and codecs are not rebuilt. It logs each call under the tag "ARRtcpKit" and answers through ARRtcpEvent from its own thread as the SDK would: a publish gets a
 * new stream id in onPublishOK, a subscription opens that stream's render, and a stream that its publisher
 * ends is reported closed to each kit still subscribed to it.
 */
package org.ar.rtcp_kit;

import android.util.Log;

import org.ar.common.enums.ARVideoCommon;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ARRtcpKit {
    private static final String TAG = "ARRtcpKit";
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor();
    /** Each stream id with the kits subscribed to it. */
    private static final Map<String, Set<ARRtcpKit>> SUBSCRIBERS = new ConcurrentHashMap<>();

    private final String userName;
    private ARRtcpEvent event;
    private String publishedId;

    public ARRtcpKit(String userName, String userData) {
        this.userName = userName;
        Log.i(TAG, "new kit for " + userName + ": " + userData);
    }

    public void setRtcpEvent(ARRtcpEvent event) {
        this.event = event;
    }

    /** No camera here: nothing to mirror. */
    public void setFrontCameraMirrorEnable(boolean enable) {
    }

    /** No camera here: nothing is drawn into the local render. */
    public void setLocalVideoCapturer(long renderPointer) {
    }

    public void setLocalVideoEnable(boolean enable) {
        Log.i(TAG, "setLocalVideoEnable " + enable);
    }

    public void switchCamera() {
        Log.i(TAG, "switchCamera");
    }

    /** The activity's orientation is fixed by its manifest entry here. */
    public void setScreenToLandscape() {
    }

    public void publishByToken(String token, String roomId, ARVideoCommon.ARMediaType mediaType) {
        final String rtcpId = UUID.randomUUID().toString();
        publishedId = rtcpId;
        Log.i(TAG, "publish " + mediaType + " of " + userName + " in " + roomId + " as " + rtcpId);
        answer(event -> event.onPublishOK(rtcpId, "{\"room\":\"" + roomId + "\"}"));
    }

    public void unPublish() {
        Log.i(TAG, "unPublish " + publishedId);
        endPublished();
    }

    private void endPublished() {
        final String rtcpId = publishedId;
        publishedId = null;
        Set<ARRtcpKit> subscribers = rtcpId == null ? null : SUBSCRIBERS.remove(rtcpId);
        if (subscribers != null) {
            for (ARRtcpKit subscriber : subscribers) {
                subscriber.answer(event -> event.onRTCCloseRemoteVideoRender(rtcpId));
            }
        }
    }

    public void subscribe(final String rtcpId, String token) {
        Log.i(TAG, "subscribe " + rtcpId);
        SUBSCRIBERS.computeIfAbsent(rtcpId, id -> ConcurrentHashMap.newKeySet()).add(this);
        answer(event -> {
            event.onSubscribeOK(rtcpId);
            event.onRTCOpenRemoteVideoRender(rtcpId);
        });
    }

    public void unSubscribe(String rtcpId) {
        Log.i(TAG, "unSubscribe " + rtcpId);
        Set<ARRtcpKit> subscribers = SUBSCRIBERS.get(rtcpId);
        if (subscribers != null) {
            subscribers.remove(this);
        }
    }

    /** No media flows here: nothing is drawn into remote renders. */
    public void setRemoteVideoRender(String rtcpId, long renderPointer) {
    }

    public void muteRemoteAudioStream(String rtcpId, boolean mute) {
        Log.i(TAG, "muteRemoteAudioStream " + rtcpId + " " + mute);
    }

    /** Leaves everything; no more events are reported. */
    public void clean() {
        Log.i(TAG, "clean");
        endPublished();
        for (Set<ARRtcpKit> subscribers : SUBSCRIBERS.values()) {
            subscribers.remove(this);
        }
        event = null;
    }

    private void answer(final Answer answer) {
        SDK_THREAD.execute(() -> {
            ARRtcpEvent current = event;
            if (current != null) {
                answer.to(current);
            }
        });
    }

    private interface Answer {
        void to(ARRtcpEvent event);
    }
}
