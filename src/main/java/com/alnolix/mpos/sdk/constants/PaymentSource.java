package com.alnolix.mpos.sdk.constants;

/**
 * How a transaction was paid.
 */
public enum PaymentSource {
    Card,
    Cash,
    Token,
    Unknown
}
