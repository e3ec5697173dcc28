package com.alnolix.mpos.sdk.callbacks;

import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.data.FirmwareInfo;

/**
 * Receives whether the reader's firmware must or may be updated, and the firmware on offer.
 */
public interface CheckFirmwareUpdateCallback {
    void done(Integer responseCode, FirmwareUpdateAction updateAction, FirmwareInfo firmwareInfo);
}
