package com.alnolix.mpos.sdk.data;

/**
 * A reader firmware the gateway offers: its version and size in bytes.
 */
public class FirmwareInfo {
    private final String version;
    private final long size;

    public FirmwareInfo(String version, long size) {
        this.version = version;
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }
}
