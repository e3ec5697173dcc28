/*
 * Pairs the earlier sale's id with the refund amount and clerk. The base gets
 * TransactionType.CreditRefund, with the reference, memo and invoice number left null.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * Refunds an amount of an earlier credit sale, given its id.
 */
public class CreditRefundTransactionRequest extends BasicTransactionRequest {
    private final String originalSaleTransactionId;

    public CreditRefundTransactionRequest(String originalSaleTransactionId, Amount amount, String clerkId) {
        super(TransactionType.CreditRefund, null, amount, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
