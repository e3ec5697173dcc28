/*
 * Stand-in for the PortSIP VoIP SDK (com.portsip), which no registry serves: the audio devices the app
 * switches between, and the audio codecs the app's SIP setup offers (SettingConfig.setAVArguments).
 */
package com.portsip;

public class PortSipEnumDefine {
    public enum AudioDevice { SPEAKER_PHONE, EARPIECE }

    /** An audio codec with its static RTP payload type and SDP name (G.711 u-law and A-law). */
    public enum AudioCodec {
        PCMU(0), PCMA(8);

        public final int payloadType;

        AudioCodec(int payloadType) {
            this.payloadType = payloadType;
        }
    }
}
