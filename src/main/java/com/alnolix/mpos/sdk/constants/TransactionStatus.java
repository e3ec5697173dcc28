package com.alnolix.mpos.sdk.constants;

/**
 * State of a transaction at the gateway.
 */
public enum TransactionStatus {
    Active,
    Voided,
    Refunded,
    Declined,
    Unknown
}
