package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * A debit refund to the card in the reader.
 */
public class DebitCardRefundTransactionRequest extends BasicTransactionRequest {
    public DebitCardRefundTransactionRequest(Amount amount, String clerkId) {
        super(TransactionType.DebitRefund, null, amount, null, null, clerkId);
    }
}
