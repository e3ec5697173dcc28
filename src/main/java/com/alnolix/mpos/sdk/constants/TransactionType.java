package com.alnolix.mpos.sdk.constants;

/**
 * The kind of a payment transaction: it picks the gateway operation a request asks for.
 */
public enum TransactionType {
    CashSale,
    CashRefund,
    CreditSale,
    CreditAuth,
    CreditAuthAdjust,
    CreditSaleAdjust,
    CreditForceSale,
    CreditRefund,
    CreditBalanceInquiry,
    DebitSale,
    DebitRefund,
    DebitBalanceInquiry,
    TokenEnrollment,
    Unknown
}
