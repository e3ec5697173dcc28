/*
 * Collects transaction history criteria one setter at a time and turns them into a
 * TransactionQuery. Each setter stores its argument and returns this, so calls can be chained in
 * any order, and every field starts as null. createQueryCriteria then settles the choice between a
 * day count and a date range and passes all 24 values to the full TransactionQuery constructor.
 */
package com.alnolix.mpos.sdk.data;

import com.alnolix.mpos.sdk.constants.CardType;
import com.alnolix.mpos.sdk.constants.PaymentSource;
import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;

import java.util.List;

public class TransactionQueryBuilder {
    private List<TransactionType> transactionTypes;
    private Integer pastDays ;
    private Integer pageSize;
    private Integer pageNumber;
    private String startDate;
    private String endDate;
    private String clerkId;
    private String invoiceId;
    private String transactionID;
    private String transactionGuid;
    private String customerName;
    private String cardholderName;
    private String customerEmail;
    private Integer authAmountInCents;
    private String lastFourDigitsOfCard;
    private Integer invoiceAmountInCents;
    private String transactionNote;
    private List<CardType> cardTypes;
    private String merchantInvoiceId;
    private String transactedBy;
    private String authCode;
    private List<TransactionStatus> transactionStatuses;
    private List<TransactionQuery.OptionalTransactionHistoryField> optionalFields;
    private List<PaymentSource> paymentSources;
    /**
     * No defaults are applied, so paging, day count and every filter stay null unless set, and
     * TransactionQuery.getPageSize and getPageNumber then throw on unboxing.
     */
    public TransactionQueryBuilder(){}

    /**
     * Stores the caller's list reference, and that same list object ends up inside the built
     * query, so changing the list afterwards changes that query.
     */
    public TransactionQueryBuilder setTransactionTypes(List<TransactionType> transactionTypes) {
        this.transactionTypes = transactionTypes;
        return this;
    }
    public TransactionQueryBuilder setPastDays(Integer pastDays) {
        this.pastDays = pastDays;
        return this;
    }

    public TransactionQueryBuilder setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public TransactionQueryBuilder setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public TransactionQueryBuilder setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public TransactionQueryBuilder setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TransactionQueryBuilder setClerkId(String clerkId){
        this.clerkId = clerkId;
        return this;
    }

    public TransactionQueryBuilder setInvoiceId(String invoiceId){
        this.invoiceId = invoiceId;
        return this;
    }

    public TransactionQueryBuilder setTransactionStatuses(List<TransactionStatus> transactionStatuses){
        this.transactionStatuses = transactionStatuses;
        return this;
    }

    /**
     * Named differently from the other setters but behaves the same way: it replaces any
     * previously given list rather than adding to it.
     */
    public TransactionQueryBuilder includeOptionalFields(List<TransactionQuery.OptionalTransactionHistoryField> includeOptionalFields){
        this.optionalFields = includeOptionalFields;
        return this;
    }

    public TransactionQueryBuilder setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public TransactionQueryBuilder setTransactionGuid(String transactionGuid) {
        this.transactionGuid = transactionGuid;
        return this;
    }

    public TransactionQueryBuilder setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public TransactionQueryBuilder setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
        return this;
    }

    public TransactionQueryBuilder setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
        return this;
    }

    public TransactionQueryBuilder setAuthAmountInCents(Integer authAmountInCents) {
        this.authAmountInCents = authAmountInCents;
        return this;
    }

    public TransactionQueryBuilder setLastFourDigitsOfCard(String lastFourDigitsOfCard) {
        this.lastFourDigitsOfCard = lastFourDigitsOfCard;
        return this;
    }

    public TransactionQueryBuilder setInvoiceAmountInCents(Integer invoiceAmountInCents) {
        this.invoiceAmountInCents = invoiceAmountInCents;
        return this;
    }

    public TransactionQueryBuilder setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
        return this;
    }

    public TransactionQueryBuilder setCardTypes(List<CardType> cardTypes) {
        this.cardTypes = cardTypes;
        return this;
    }

    public TransactionQueryBuilder setMerchantInvoiceId(String merchantInvoiceId) {
        this.merchantInvoiceId = merchantInvoiceId;
        return this;
    }

    public TransactionQueryBuilder setTransactedBy(String transactedBy) {
        this.transactedBy = transactedBy;
        return this;
    }

    public TransactionQueryBuilder setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public TransactionQueryBuilder setPaymentSources(List<PaymentSource> paymentSources) {
        this.paymentSources = paymentSources;
        return this;
    }

    /**
     * Create a {@link TransactionQuery} object with the passed parameters
     * @return {@link TransactionQuery} Refined criteria for transaction history
     */
    public TransactionQuery createQueryCriteria(){
        // past days overrides the start and end dates
        if ((this.pastDays != null)) {
            // The clearing acts on the builder's own fields, so the dates stay cleared for later
            // calls. For example, setStartDate(s), setEndDate(e) and setPastDays(7) give a query
            // with pastDays 7 and both dates null. A following setPastDays(null) and
            // createQueryCriteria then yield a query with no day count and no dates, unless the
            // dates are set again.
            this.startDate = null;
            this.endDate = null;
        } else {
            // Reached only when pastDays is already null, so pastDays stays null and startDate and
            // endDate pass through unchanged; leaving the day count unset is how a query by date
            // range is built.
            this.pastDays = null;
        }
        // Argument order must match the full TransactionQuery constructor: the ten basic criteria
        // first, then the fourteen extended filters. Many neighbouring arguments are Strings, so a
        // swap compiles silently. Each call builds a fresh query, but its list fields are shared
        // with the builder.
        return new TransactionQuery(transactionTypes,pastDays,pageSize, pageNumber,startDate,endDate,clerkId, invoiceId,  transactionStatuses, optionalFields,transactionID,transactionGuid,customerName, cardholderName,customerEmail,authAmountInCents,
                                    lastFourDigitsOfCard, invoiceAmountInCents,transactionNote, cardTypes,merchantInvoiceId,  transactedBy,authCode, paymentSources);
    }
}
