/*
 * Plain stand-in for the anyRTC media SDK (see ARRtcpKit): the engine's options and GL context.
 */
package org.ar.rtcp_kit;

import org.ar.common.enums.ARVideoCommon;
import org.webrtc.EglBase;

public class ARRtcpEngine {
    private static final ARRtcpEngine INSTANCE = new ARRtcpEngine();
    private final ARRtcpOption option = new ARRtcpOption();
    private final EglBase eglBase = new EglBase();

    public static ARRtcpEngine Inst() {
        return INSTANCE;
    }

    public ARRtcpOption getARRtcpOption() {
        return option;
    }

    public EglBase Egl() {
        return eglBase;
    }

    /** Camera, orientation, size and frame rate concern the cameras and codecs, not here. */
    public static class ARRtcpOption {
        public void setOptionParams(boolean isDefaultFrontCamera, ARVideoCommon.ARVideoOrientation orientation,
                                    ARVideoCommon.ARVideoProfile profile, ARVideoCommon.ARVideoFrameRate frameRate) {
        }
    }
}
