package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * A credit sale charged to a card kept as a token at the gateway: the token's id and the amount.
 */
public class TokenSaleTransactionRequest extends BasicTransactionRequest {
    private final String tokenIdentifier;

    public TokenSaleTransactionRequest(String tokenIdentifier, Amount amount, String clerkId) {
        super(TransactionType.CreditSale, null, amount, null, null, clerkId);
        this.tokenIdentifier = tokenIdentifier;
    }

    public String getTokenIdentifier() {
        return tokenIdentifier;
    }
}
