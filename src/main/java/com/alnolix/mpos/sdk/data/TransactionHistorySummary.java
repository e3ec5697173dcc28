/*
 * Carries one transaction record from a history lookup as an immutable bundle of 25 values. These
 * cover classification codes, amounts, several identifiers, three timestamp and timezone pairs, an
 * optional tokenisation result and the payment source. Everything is set once through the single
 * positional constructor and read back through getters. There is no validation, defaulting or
 * Parcelable support, so nulls pass straight through to callers. toString renders every field for
 * logging.
 */
package com.alnolix.mpos.sdk.data;

import com.alnolix.mpos.sdk.constants.CardType;
import com.alnolix.mpos.sdk.constants.POSEntryMode;
import com.alnolix.mpos.sdk.constants.PaymentSource;
import com.alnolix.mpos.sdk.constants.TransactionResponseCode;
import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;

public class TransactionHistorySummary {
    /**
     * These enum-typed classification fields may be null, since the constructor stores whatever it
     * is given without checks.
     */
    private final TransactionType transactionType;
    private final POSEntryMode posEntryMode;
    private final TransactionResponseCode transactionResponseCode;
    private final TransactionStatus transactionStatus;
    private final CardType cardType;
    /**
     * The full Amount object and the bare nullable approvedAmount are stored independently, and
     * nothing here checks that they agree.
     */
    private final Amount amount;
    private final Integer approvedAmount;
    /**
     * clerkId and clerkDisplay are kept as separate strings, and no lookup from one to the other
     * happens in this class.
     */
    private final String clerkId;
    private final String invoiceId;
    private final String merchantInvoiceId;
    /**
     * transactionId, clientTransactionId and originalTransactionId are independent strings;
     * nothing here enforces a relation between them or requires any of them to be set.
     */
    private final String transactionId;
    private final String clientTransactionId;
    private final String originalTransactionId;
    private final String clerkDisplay;
    /**
     * Stored and printed by toString exactly as passed in; no masking is applied here, so the
     * logged value is whatever the caller supplied.
     */
    private final String redactedCardNumber;
    private final String transactionNote;
    /**
     * Each timestamp is an unparsed string paired with a separate timezone string, so consumers
     * must combine the matching processor, device or payment service pair themselves.
     */
    private final String processorTimestamp;
    private final String processorTimezone;
    private final String deviceTimestamp;
    private final String deviceTimezone;
    private final String paymentServiceTimestamp;
    private final String paymentServiceTimezone;
    /**
     * May be null; when present it carries its own response code, identifiers and fee.
     */
    private final TokenResponseParameters tokenResponse;
    private final String transactionGUID;
    private final PaymentSource paymentSource;

    /**
     * All 25 arguments are positional and most are Strings, so swapping two of them still
     * compiles. Pass them in the same order as the field declarations above.
     */
    public TransactionHistorySummary(TransactionType transactionType, POSEntryMode posEntryMode, TransactionResponseCode transactionResponseCode, TransactionStatus transactionStatus, CardType cardType, Amount amount, Integer approvedAmount, String clerkId, String invoiceId, String merchantInvoiceId, String transactionId, String clientTransactionId, String originalTransactionId, String clerkDisplay, String redactedCardNumber, String transactionNote, String processorTimestamp, String processorTimezone, String deviceTimestamp, String deviceTimezone, String paymentServiceTimestamp, String paymentServiceTimezone, TokenResponseParameters tokenResponse, String transactionGUID, PaymentSource paymentSource) {
        this.transactionType = transactionType;
        this.posEntryMode = posEntryMode;
        this.transactionResponseCode = transactionResponseCode;
        this.transactionStatus = transactionStatus;
        this.cardType = cardType;
        this.amount = amount;
        this.approvedAmount = approvedAmount;
        this.clerkId = clerkId;
        this.invoiceId = invoiceId;
        this.merchantInvoiceId = merchantInvoiceId;
        this.transactionId = transactionId;
        this.clientTransactionId = clientTransactionId;
        this.originalTransactionId = originalTransactionId;
        this.clerkDisplay = clerkDisplay;
        this.redactedCardNumber = redactedCardNumber;
        this.transactionNote = transactionNote;
        this.processorTimestamp = processorTimestamp;
        this.processorTimezone = processorTimezone;
        this.deviceTimestamp = deviceTimestamp;
        this.deviceTimezone = deviceTimezone;
        this.paymentServiceTimestamp = paymentServiceTimestamp;
        this.paymentServiceTimezone = paymentServiceTimezone;
        this.tokenResponse = tokenResponse;
        this.transactionGUID = transactionGUID;
        this.paymentSource = paymentSource;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public POSEntryMode getPosEntryMode() {
        return posEntryMode;
    }

    public TransactionResponseCode getTransactionResponseCode() {
        return transactionResponseCode;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Returns the stored reference rather than a copy, so every caller shares the same Amount
     * object.
     */
    public Amount getAmount() {
        return amount;
    }

    public Integer getApprovedAmount() {
        return approvedAmount;
    }

    public String getClerkId() {
        return clerkId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getMerchantInvoiceId() {
        return merchantInvoiceId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getClientTransactionId() {
        return clientTransactionId;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getClerkDisplay() {
        return clerkDisplay;
    }

    public String getRedactedCardNumber() {
        return redactedCardNumber;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    public String getProcessorTimestamp() {
        return processorTimestamp;
    }

    public String getProcessorTimezone() {
        return processorTimezone;
    }

    public String getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public String getDeviceTimezone() {
        return deviceTimezone;
    }

    public String getPaymentServiceTimestamp() {
        return paymentServiceTimestamp;
    }

    public String getPaymentServiceTimezone() {
        return paymentServiceTimezone;
    }

    public TokenResponseParameters getTokenResponse() {
        return tokenResponse;
    }

    public String getTransactionGUID() { return transactionGUID; }

    public PaymentSource getPaymentSource() { return paymentSource; }

    /**
     * Prints every field. The payment service timestamp and timezone appear under the labels
     * mcmTimestamp and mcmTimezone, so log searches must use those labels. tokenResponse is
     * printed through its own multi-line toString.
     */
    @Override
    public String toString() {
        return "TransactionHistorySummary{" +
                "transactionType=" + transactionType +
                ", posEntryMode=" + posEntryMode +
                ", transactionResponseCode=" + transactionResponseCode +
                ", transactionStatus=" + transactionStatus +
                ", cardType=" + cardType +
                ", amount=" + amount +
                ", approvedAmount=" + approvedAmount +
                ", clerkId='" + clerkId + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", merchantInvoiceId='" + merchantInvoiceId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", clientTransactionId='" + clientTransactionId + '\'' +
                ", originalTransactionId='" + originalTransactionId + '\'' +
                ", clerkDisplay='" + clerkDisplay + '\'' +
                ", redactedCardNumber='" + redactedCardNumber + '\'' +
                ", transactionNote='" + transactionNote + '\'' +
                ", processorTimestamp='" + processorTimestamp + '\'' +
                ", processorTimezone='" + processorTimezone + '\'' +
                ", deviceTimestamp='" + deviceTimestamp + '\'' +
                ", deviceTimezone='" + deviceTimezone + '\'' +
                ", mcmTimestamp='" + paymentServiceTimestamp + '\'' +
                ", mcmTimezone='" + paymentServiceTimezone + '\'' +
                ", tokenResponse='" + tokenResponse + '\'' +
                ", transactionGUID='" + transactionGUID + '\'' +
                ", paymentSource='" + paymentSource + '\'' +
                '}';
    }
}
