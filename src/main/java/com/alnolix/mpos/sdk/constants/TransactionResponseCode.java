package com.alnolix.mpos.sdk.constants;

/**
 * The gateway's verdict on a transaction.
 */
public enum TransactionResponseCode {
    Approved,
    Declined,
    Error,
    Unknown
}
