package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Asks the balance of the debit card in the reader.
 */
public class DebitBalanceInquiryTransactionRequest extends BaseTransactionRequest {
    public DebitBalanceInquiryTransactionRequest(String clerkId) {
        super(TransactionType.DebitBalanceInquiry, null, null, clerkId);
    }
}
