/*
 * Plain stand-in for the anyRTC media SDK (see ARRtcpKit): what the SDK reports, from its own thread.
 */
package org.ar.rtcp_kit;

import org.ar.common.enums.ARNetQuality;

public interface ARRtcpEvent {
    void onPublishOK(String rtcpId, String liveInfo);

    void onPublishFailed(int errorCode, String reason);

    void onPublishExOK(String rtcpId, String liveInfo);

    void onPublishExFailed(int errorCode, String reason);

    void onSubscribeOK(String rtcpId);

    void onSubscribeFailed(String rtcpId, int errorCode, String reason);

    void onRTCOpenRemoteVideoRender(String rtcpId);

    void onRTCCloseRemoteVideoRender(String rtcpId);

    void onRTCOpenRemoteAudioTrack(String rtcpId);

    void onRTCCloseRemoteAudioTrack(String rtcpId);

    void onRTCRemoteAVStatus(String rtcpId, boolean isAudioHaveData, boolean isVideoHaveData);

    void onRTCRemoteAudioActive(String rtcpId, int audioLevel, int audioEnergy);

    void onRTCLocalAudioActive(int audioLevel, int audioEnergy);

    void onRTCRemoteNetworkStatus(String rtcpId, int audioLevel, int audioEnergy, ARNetQuality quality);

    void onRTCLocalNetworkStatus(int audioLevel, int audioEnergy, ARNetQuality quality);
}
