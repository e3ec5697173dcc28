package com.alnolix.mpos.sdk.constants;

/**
 * Card brand of a transaction.
 */
public enum CardType {
    Visa,
    MasterCard,
    AMEX,
    Discover,
    Debit,
    Unknown
}
