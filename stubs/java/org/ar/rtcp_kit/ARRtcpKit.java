/*
 * Plain stand-in for the anyRTC media SDK (org.ar.rtcp_kit), which no registry here serves; its media
 * servers, cameras and codecs are not rebuilt. It keeps the SDK's state, logs each call under the tag
 * "ARRtcpKit" and answers through ARRtcpEvent from its own thread as the SDK would: a publish gets a
 * new stream id in onPublishOK, and a subscription opens that stream's render.
 */
package org.ar.rtcp_kit;

import android.util.Log;

import org.ar.common.enums.ARVideoCommon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ARRtcpKit {
    private static final String TAG = "ARRtcpKit";
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor();

    private final String userName;
    private ARRtcpEvent event;
    private String publishedId;
    private final Set<String> subscribed = new HashSet<>();
    private final Map<String, Long> remoteRenders = new HashMap<>();
    private final Set<String> mutedAudio = new HashSet<>();
    private long localCapturer;
    private boolean frontCamera = ARRtcpEngine.Inst().getARRtcpOption().isDefaultFrontCamera;
    private boolean frontCameraMirror;
    private boolean localVideoEnabled = true;

    public ARRtcpKit(String userName, String userData) {
        this.userName = userName;
        Log.i(TAG, "new kit for " + userName + ": " + userData);
    }

    public void setRtcpEvent(ARRtcpEvent event) {
        this.event = event;
    }

    public void setFrontCameraMirrorEnable(boolean enable) {
        frontCameraMirror = enable;
    }

    public void setLocalVideoCapturer(long renderPointer) {
        localCapturer = renderPointer;
    }

    public void setLocalVideoEnable(boolean enable) {
        localVideoEnabled = enable;
        Log.i(TAG, "setLocalVideoEnable " + enable);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        Log.i(TAG, "switchCamera front=" + frontCamera);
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
        publishedId = null;
    }

    public void subscribe(final String rtcpId, String token) {
        subscribed.add(rtcpId);
        Log.i(TAG, "subscribe " + rtcpId);
        answer(event -> {
            event.onSubscribeOK(rtcpId);
            event.onRTCOpenRemoteVideoRender(rtcpId);
        });
    }

    public void unSubscribe(String rtcpId) {
        subscribed.remove(rtcpId);
        remoteRenders.remove(rtcpId);
        Log.i(TAG, "unSubscribe " + rtcpId);
    }

    public void setRemoteVideoRender(String rtcpId, long renderPointer) {
        remoteRenders.put(rtcpId, renderPointer);
    }

    public void muteRemoteAudioStream(String rtcpId, boolean mute) {
        if (mute) {
            mutedAudio.add(rtcpId);
        } else {
            mutedAudio.remove(rtcpId);
        }
    }

    /** Leaves everything; no more events are reported. */
    public void clean() {
        Log.i(TAG, "clean");
        event = null;
        publishedId = null;
        subscribed.clear();
        remoteRenders.clear();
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
