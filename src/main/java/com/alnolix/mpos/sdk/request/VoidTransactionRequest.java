/*
 * Holds the id of the transaction to void, plus the clerk. The base gets type Unknown and null for
 * its two middle arguments, and nothing else is stored.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Voids an earlier transaction, given its id.
 */
public class VoidTransactionRequest extends BaseTransactionRequest {
    private final String originalSaleTransactionId;

    public VoidTransactionRequest(String originalSaleTransactionId, String clerkId) {
        super(TransactionType.Unknown, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
