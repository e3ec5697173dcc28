/*
 * Stand-in for the PortSIP VoIP SDK (com.portsip), which no registry serves: the audio devices the app
 * switches between.
 */
package com.portsip;

public class PortSipEnumDefine {
    public enum AudioDevice { SPEAKER_PHONE, EARPIECE }
}
