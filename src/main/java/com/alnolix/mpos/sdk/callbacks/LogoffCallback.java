package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives the result of a logoff.
 */
public interface LogoffCallback {
    void done(Integer responseCode);
}
