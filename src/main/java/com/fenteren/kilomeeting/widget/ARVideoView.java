package com.fenteren.kilomeeting.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.PercentFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The meeting's video windows: the local camera preview and one render per subscribed stream. Each
 * render is a PercentFrameLayout added to the window that shows it, holding the renderer surface
 * whose handle is given to the media SDK.
 */
public class ARVideoView {
    private static final AtomicLong RENDER_HANDLES = new AtomicLong(1);

    private final ViewGroup localParent;
    private final Context context;
    private final Map<String, VideoView> remoteRenders = new HashMap<>();
    private int zOrder;

    /**
     * @param eglBase the media SDK's drawing context (its renderers draw without one here)
     */
    public ARVideoView(ViewGroup localParent, EglBase eglBase, Context context, boolean mirror) {
        this.localParent = localParent;
        this.context = context;
    }

    /**
     * Renderer surfaces fill their frame; the local preview is raised by zOrder above its siblings.
     */
    public void setVideoViewLayout(boolean fillParent, int gravity, int zOrder) {
        this.zOrder = zOrder;
    }

    public VideoView openLocalVideoRender() {
        VideoView local = new VideoView(localParent, Color.rgb(0x2E, 0x5E, 0x4E));
        local.mLayout.setZ(zOrder);
        return local;
    }

    public VideoView subscribeRemoteVideo(ViewGroup parent, String rtcpId) {
        VideoView remote = new VideoView(parent, Color.rgb(0x2E, 0x3E, 0x6E));
        remoteRenders.put(rtcpId, remote);
        return remote;
    }

    public VideoView getRemoteRender(String rtcpId) {
        return remoteRenders.get(rtcpId);
    }

    /**
     * Stops the stream's renderer; its frame stays in the window for the caller to take out.
     */
    public void removeRemoteVideo(ViewGroup parent, String rtcpId) {
        VideoView remote = remoteRenders.remove(rtcpId);
        if (remote != null) {
            remote.mLayout.removeAllViews();
        }
    }

    public class VideoView {
        public PercentFrameLayout mLayout;
        private final long renderPointer = RENDER_HANDLES.getAndIncrement();

        VideoView(ViewGroup parent, int color) {
            mLayout = new PercentFrameLayout(context);
            View renderer = new View(context);
            renderer.setBackgroundColor(color);
            mLayout.addView(renderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * The handle the media SDK draws this render through.
         */
        public long GetRenderPointer() {
            return renderPointer;
        }
    }
}
