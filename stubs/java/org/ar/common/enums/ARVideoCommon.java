/*
 * Plain stand-in for the anyRTC media SDK (see org.ar.rtcp_kit.ARRtcpKit): video options.
 */
package org.ar.common.enums;

public class ARVideoCommon {
    public enum ARVideoOrientation {
        Landscape
    }

    public enum ARVideoProfile {
        ARVideoProfile360x640
    }

    public enum ARVideoFrameRate {
        ARVideoFrameRateFps15
    }

    public enum ARMediaType {
        Video, Audio
    }
}
