/*
 * Holds a transaction's result, set once in the constructor. Every field is final and each getter
 * returns it unchanged, so the fields cannot be reassigned after construction. The Amount object
 * is still the one the caller passed in, not a copy.
 */
package com.alnolix.mpos.sdk.response;

import com.alnolix.mpos.sdk.constants.TransactionResponseCode;
import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * The gateway's answer to a payment transaction: its verdict, the id it gave the transaction, the
 * amount asked and the amount approved (cents), and the clerk and card it was made with.
 */
public class TransactionResponse {
    private final TransactionType transactionType;
    private final TransactionResponseCode transactionResponseCode;
    private final String transactionId;
    private final Amount amount;
    /**
     * A boxed Integer, so it can be null. Check it before unboxing into an int, since unboxing
     * null throws NullPointerException.
     */
    private final Integer approvedAmount;
    private final String clerkId;
    private final String redactedCardNumber;

    /**
     * Takes the seven values in field order. None are checked, so nulls pass straight through to
     * the getters.
     */
    public TransactionResponse(TransactionType transactionType, TransactionResponseCode transactionResponseCode,
                               String transactionId, Amount amount, Integer approvedAmount, String clerkId,
                               String redactedCardNumber) {
        this.transactionType = transactionType;
        this.transactionResponseCode = transactionResponseCode;
        this.transactionId = transactionId;
        this.amount = amount;
        this.approvedAmount = approvedAmount;
        this.clerkId = clerkId;
        this.redactedCardNumber = redactedCardNumber;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public TransactionResponseCode getTransactionResponseCode() {
        return transactionResponseCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Amount getAmount() {
        return amount;
    }

    public Integer getApprovedAmount() {
        return approvedAmount;
    }

    public String getClerkId() {
        return clerkId;
    }

    public String getRedactedCardNumber() {
        return redactedCardNumber;
    }
}
