/*
 * Pairs an earlier authorization's id with the clerk. The base gets TransactionType.Unknown and
 * null reference and invoice number, so the id held here names the authorization.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Voids an earlier credit authorization, given its id.
 */
public class CreditAuthVoidTransactionRequest extends BaseTransactionRequest {
    private final String originalSaleTransactionId;

    public CreditAuthVoidTransactionRequest(String originalSaleTransactionId, String clerkId) {
        super(TransactionType.Unknown, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
