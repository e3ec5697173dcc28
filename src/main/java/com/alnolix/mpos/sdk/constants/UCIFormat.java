package com.alnolix.mpos.sdk.constants;

/**
 * Format of the unique card identifier asked for with a request; Unknown asks for none.
 */
public enum UCIFormat {
    Unknown
}
