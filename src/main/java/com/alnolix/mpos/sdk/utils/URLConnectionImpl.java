package com.alnolix.mpos.sdk.utils;

/**
 * The native layer's settings for its connections to the gateway: connect and read timeouts, in
 * milliseconds.
 */
public class URLConnectionImpl {
    private final int connectTimeout;
    private final int readTimeout;

    public URLConnectionImpl(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
