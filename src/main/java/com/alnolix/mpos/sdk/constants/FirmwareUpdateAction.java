package com.alnolix.mpos.sdk.constants;

/**
 * What the gateway says about the reader's firmware: an update is Required, Optional, or No update.
 */
public enum FirmwareUpdateAction {
    Required,
    Optional,
    No
}
