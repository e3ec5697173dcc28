/*
 * Pairs an earlier completion's id with the clerk. The base gets TransactionType.Unknown and a
 * null reference and invoice number, so the earlier transaction is named only by the id kept here.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Voids the completion of an earlier credit authorization, given its id.
 */
public class CreditAuthCompleteVoidTransactionRequest extends BaseTransactionRequest {
    private final String originalSaleTransactionId;

    public CreditAuthCompleteVoidTransactionRequest(String originalSaleTransactionId, String clerkId) {
        super(TransactionType.Unknown, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
