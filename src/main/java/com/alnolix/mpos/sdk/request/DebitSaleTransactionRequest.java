package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * A debit sale read from the card reader.
 */
public class DebitSaleTransactionRequest extends BasicTransactionRequest {
    public DebitSaleTransactionRequest(Amount amount, String clerkId) {
        super(TransactionType.DebitSale, null, amount, null, null, clerkId);
    }
}
