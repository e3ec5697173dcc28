package com.alnolix.mpos.sdk.constants;

/**
 * How the card data reached the terminal.
 */
public enum POSEntryMode {
    Keyed,
    Swipe,
    Chip,
    Contactless,
    Unknown
}
