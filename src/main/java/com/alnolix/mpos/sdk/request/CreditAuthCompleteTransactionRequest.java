/*
 * Builds a capture request for an earlier authorization: it keeps the authorization id here and
 * passes the amount and clerk to the base, with the reference, memo and invoice number left null.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * Completes an earlier credit authorization, given its id, for the amount to capture.
 */
public class CreditAuthCompleteTransactionRequest extends BasicTransactionRequest {
    private final String originalSaleTransactionId;

    public CreditAuthCompleteTransactionRequest(String originalSaleTransactionId, Amount amount, String clerkId) {
        super(TransactionType.CreditSale, null, amount, null, null, clerkId);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }
}
