/*
 * Stand-in for the PortSIP VoIP SDK (com.portsip), which no registry serves: the members the app calls.
 */
package com.portsip;

import android.content.Context;

public class PortSipSdk {
    private OnPortSIPEvent listener;

    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        this.listener = listener;
    }

    public void CreateCallManager(Context context) {
    }

    public void DeleteCallManager() {
    }

    public int initialize(int transType, String localIP, int localSIPPort, int logLevel, String logFilePath,
                          int maxLines, String agent, int audioDeviceLayer, int videoDeviceLayer,
                          String tlsCertificatesRootPath, String tlsCipherList, boolean verifyTLSCertificate,
                          String dnsServers) {
        return -1;
    }

    public int setUser(String userName, String displayName, String authName, String password, String userDomain,
                       String sipServer, int sipServerPort, String stunServer, int stunServerPort,
                       String outboundServer, int outboundServerPort) {
        return -1;
    }

    public int registerServer(int expires, int retryTimes) {
        return -1;
    }

    public int unRegisterServer() {
        return 0;
    }

    public boolean isAudioCodecEmpty() {
        return true;
    }

    public long call(String callee, boolean sendSdp, boolean videoCall) {
        return -1;
    }

    public int answerCall(long sessionId, boolean videoCall) {
        return -1;
    }

    public int hangUp(long sessionId) {
        return -1;
    }

    public int rejectCall(long sessionId, int code) {
        return -1;
    }

    public int hold(long sessionId) {
        return -1;
    }

    public int unHold(long sessionId) {
        return -1;
    }

    public long acceptRefer(long referId, String referSignaling) {
        return -1;
    }

    public int rejectRefer(long referId) {
        return -1;
    }

    public int sendVideo(long sessionId, boolean send) {
        return -1;
    }

    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
                           boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        return -1;
    }

    public int setAudioDevice(PortSipEnumDefine.AudioDevice device) {
        return 0;
    }

    public int setChannelOutputVolumeScaling(long sessionId, int scaling) {
        return -1;
    }
}
