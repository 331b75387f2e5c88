/*
 * Plain stand-in for the anyRTC media SDK (see org.ar.rtcp_kit.ARRtcpKit): a network quality.
 */
package org.ar.common.enums;

public enum ARNetQuality {
}
