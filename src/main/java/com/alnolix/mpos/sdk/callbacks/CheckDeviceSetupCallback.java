package com.alnolix.mpos.sdk.callbacks;

/**
 * Receives whether the connected reader still needs device setup.
 */
public interface CheckDeviceSetupCallback {
    void done(Integer responseCode, Boolean isSetupRequired);
}
