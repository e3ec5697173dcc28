package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives the result of a device setup.
 */
public interface DeviceSetupCallback {
    void done(Integer responseCode);
}
