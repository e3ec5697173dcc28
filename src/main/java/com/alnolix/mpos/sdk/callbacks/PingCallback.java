package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives whether the gateway answered a ping (0) or not.
 */
public interface PingCallback {
    void done(Integer responseCode);
}
