/*
 * Keeps the hand-typed card beside the base fields. The base gets TransactionType.CreditSale, the
 * amount and the clerk, with the reference, memo and invoice number left null.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Card;

/**
 * A credit sale with a card typed in by hand.
 */
public class KeyedCardSaleTransactionRequest extends BasicTransactionRequest {
    private final Card card;

    public KeyedCardSaleTransactionRequest(Card card, Amount amount, String clerkId) {
        super(TransactionType.CreditSale, null, amount, null, null, clerkId);
        this.card = card;
    }

    public Card getCard() {
        return card;
    }
}
