/*
 * Pairs an earlier debit sale's id with the clerk. The base gets TransactionType.Unknown and null
 * reference and invoice number, so the id held here names the sale.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Voids an earlier debit sale, given its id.
 */
public class DebitSaleVoidTransactionRequest extends BaseTransactionRequest {
    private final String originalSaleTransactionId;

    public DebitSaleVoidTransactionRequest(String originalSaleTransactionId, String clerkId) {
        super(TransactionType.Unknown, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
