package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * A credit sale whose card is typed on the card reader's keypad.
 */
public class KeyedCardSaleTransactionWithCardReaderRequest extends BasicTransactionRequest {
    public KeyedCardSaleTransactionWithCardReaderRequest(Amount amount, String clerkId) {
        super(TransactionType.CreditSale, null, amount, null, null, clerkId);
    }
}
