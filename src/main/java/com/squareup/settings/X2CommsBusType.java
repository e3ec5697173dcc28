package com.squareup.settings;

/**
 * The kind of bus the X2 comms use, kept in the device settings. No caller names a kind, so it
 * has none yet.
 */
public enum X2CommsBusType {
}
