/*
 * Plain stand-in for WebRTC's GL context holder (org.webrtc, shipped inside the anyRTC media SDK,
 * which no registry here serves); the stand-in media SDK draws without one.
 */
package org.webrtc;

public class EglBase {
}
