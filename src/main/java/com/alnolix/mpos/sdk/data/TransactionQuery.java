/*
 * Describes the filters and paging for a transaction history request and carries them between
 * Android components as a Parcelable. The short constructor sets the first ten criteria and forces
 * every extended filter to null. The full constructor sets all 24 and is the one
 * TransactionQueryBuilder uses. writeToParcel and the private Parcel constructor must list the 24
 * fields in the same order. Getters return the stored values, except that the day-count and paging
 * getters unbox to int.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.CardType;
import com.alnolix.mpos.sdk.constants.PaymentSource;
import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;

import java.util.List;

public class TransactionQuery implements Parcelable {
    /**
     * Its constants are parcelled inside optionalFields, so they travel through writeList and
     * readArrayList with the rest of the query.
     */
    public enum OptionalTransactionHistoryField {
        // additional entity types to return
        TokenData
    }

    /**
     * Every field is final and may be null; neither constructor substitutes defaults, so an unset
     * criterion stays null.
     */
    private final List<TransactionType> transactionTypes;
    private final Integer pastDays;
    private final Integer pageSize;
    private final Integer pageNumber;
    /**
     * startDate and endDate are unparsed strings with no format check here, and the builder clears
     * both whenever pastDays is set.
     */
    private final String startDate;
    private final String endDate;
    private final String clerkId;
    private final String invoiceId;


    /**
     * Short form: the ten passed criteria are stored as given and all fourteen extended filters
     * are set to null, so a query built this way parcels and prints those fields as null.
     */
    public TransactionQuery(List<TransactionType> transactionFilter, Integer pastDays, Integer pageSize, Integer pageNumber, String startDate, String endDate, String clerkId, String invoiceId, List<TransactionStatus> transactionStatuses, List<OptionalTransactionHistoryField> optionalFields) {
        this.transactionTypes = transactionFilter;
        this.startDate = startDate;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.pastDays = pastDays;
        this.endDate = endDate;
        this.clerkId = clerkId;
        this.invoiceId = invoiceId;
        this.transactionStatuses = transactionStatuses;
        this.optionalFields = optionalFields;
        this.transactionID = null;
        this.transactionGuid = null;
        this.customerName = null;
        this.cardholderName = null;
        this.customerEmail = null;
        this.authAmountInCents = null;
        this.lastFourDigitsOfCard = null;
        this.invoiceAmountInCents = null;
        this.transactionNote = null;
        this.cardTypes = null;
        this.merchantInvoiceId = null;
        this.transactedBy = null;
        this.authCode = null;
        this.paymentSources = null;
    }

    /**
     * Full form, taking all 24 criteria positionally; neighbouring parameters often share a type,
     * so a swap compiles silently. Lists are stored by reference, so later changes to a passed
     * list show through this query.
     */
    public TransactionQuery(List<TransactionType> transactionFilter, Integer pastDays, Integer pageSize, Integer pageNumber, String startDate, String endDate, String clerkId, String invoiceId, List<TransactionStatus> transactionStatuses, List<OptionalTransactionHistoryField> optionalFields,
                            String transactionID, String transactionGuid, String customerName, String cardholderName,String customerEmail, Integer authAmountInCents, String lastFourDigitsOfCard, Integer invoiceAmountInCents, String transactionNote, List<CardType> cardTypesFilter, String merchantInvoiceId, String transactedBy, String authCode, List<PaymentSource> paymentSources) {
        this.transactionTypes = transactionFilter;
        this.startDate = startDate;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.pastDays = pastDays;
        this.endDate = endDate;
        this.clerkId = clerkId;
        this.invoiceId = invoiceId;
        this.transactionStatuses = transactionStatuses;
        this.optionalFields = optionalFields;
        this.transactionID = transactionID;
        this.transactionGuid = transactionGuid;
        this.customerName = customerName;
        this.cardholderName = cardholderName;
        this.customerEmail = customerEmail;
        this.authAmountInCents = authAmountInCents;
        this.lastFourDigitsOfCard = lastFourDigitsOfCard;
        this.invoiceAmountInCents = invoiceAmountInCents;
        this.transactionNote = transactionNote;
        this.cardTypes = cardTypesFilter;
        this.merchantInvoiceId = merchantInvoiceId;
        this.transactedBy = transactedBy;
        this.authCode = authCode;
        this.paymentSources = paymentSources;
    }

    /**
     * These are declared after the constructors but still assigned in every constructor, as Java
     * requires for final fields.
     */
    private final List<TransactionStatus> transactionStatuses;
    private final List<OptionalTransactionHistoryField> optionalFields;
    private final String transactionID;
    private final String transactionGuid;
    private final String customerName;
    private final String cardholderName;
    private final String customerEmail;
    private final Integer authAmountInCents;
    private final String lastFourDigitsOfCard;
    private final Integer invoiceAmountInCents;
    private final String transactionNote;
    private final List<CardType> cardTypes;
    private final String merchantInvoiceId;
    private final String transactedBy;
    private final String authCode;
    private final List<PaymentSource> paymentSources;

    /**
     * Must read in the same sequence writeToParcel writes; adding or reordering a field on one
     * side only shifts every later value into the wrong field. readValue restores null Integers as
     * null, and each readArrayList is given the matching enum's class loader.
     */
    private TransactionQuery(Parcel in) {
        // A list written as null reads back as null, and a non-null list comes back as a new
        // ArrayList rather than the sender's instance.
        transactionTypes = in.readArrayList(TransactionType.class.getClassLoader());
        pastDays = (Integer) in.readValue(Integer.class.getClassLoader());
        pageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        pageNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        startDate = in.readString();
        endDate = in.readString();
        clerkId = in.readString();
        invoiceId = in.readString();
        transactionStatuses = in.readArrayList(TransactionStatus.class.getClassLoader());
        optionalFields = in.readArrayList(OptionalTransactionHistoryField.class.getClassLoader());
        transactionID = in.readString();
        transactionGuid = in.readString();
        customerName = in.readString();
        cardholderName = in.readString();
        customerEmail = in.readString();
        authAmountInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        lastFourDigitsOfCard = in.readString();
        invoiceAmountInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        transactionNote = in.readString();
        cardTypes = in.readArrayList(CardType.class.getClassLoader());
        merchantInvoiceId = in.readString();
        transactedBy = in.readString();
        authCode = in.readString();
        paymentSources = in.readArrayList(PaymentSource.class.getClassLoader());
    }

    /**
     * This is the standard Parcelable factory that the Android framework finds by the name
     * CREATOR, and it delegates to the private Parcel constructor.
     */
    public static final Creator<TransactionQuery> CREATOR = new Creator<TransactionQuery>() {
        @Override
        public TransactionQuery createFromParcel(Parcel in) {
            return new TransactionQuery(in);
        }

        @Override
        public TransactionQuery[] newArray(int size) {
            return new TransactionQuery[size];
        }
    };

    public List<TransactionType> getTransactionTypes() {
        return transactionTypes;
    }

    /**
     * Unboxes pastDays to int, so it throws NullPointerException when pastDays is null. That is
     * always the case after TransactionQueryBuilder.createQueryCriteria if setPastDays was never
     * called with a value, so date-range queries must not call this.
     */
    public int getPastDays() {
        return pastDays;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Also unboxes, so a query built without a page size throws NullPointerException here.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Uses the same unboxing as getPageSize, so a null page number throws rather than returning 0.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    public String getClerkId() {
        return clerkId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public List<TransactionStatus> getTransactionStatuses() {
        return transactionStatuses;
    }

    public List<OptionalTransactionHistoryField> getOptionalFields() {
        return optionalFields;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTransactionGuid() { return transactionGuid; }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getCustomerEmail() { return customerEmail; }

    public String getLastFourDigitsOfCard() {
        return lastFourDigitsOfCard;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMerchantInvoiceId() {
        return merchantInvoiceId;
    }

    public String getTransactedBy() {
        return transactedBy;
    }

    /**
     * Returned boxed, unlike the paging getters, so a null amount comes back as null.
     */
    public Integer getAuthAmountInCents() {
        return authAmountInCents;
    }

    public Integer getInvoiceAmountInCents() {
        return invoiceAmountInCents;
    }

    public List<CardType> getCardTypes() {
        return cardTypes;
    }

    public List<PaymentSource> getPaymentSources() {
        return paymentSources;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; null values are written too.
        dest.writeList(transactionTypes);
        dest.writeValue(pastDays);
        dest.writeValue(pageSize);
        dest.writeValue(pageNumber);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(clerkId);
        dest.writeString(invoiceId);
        dest.writeList(transactionStatuses);
        // optionalFields sits between the status list and transactionID in both parcel methods;
        // keep that position when adding fields.
        dest.writeList(optionalFields);
        dest.writeString(transactionID);
        dest.writeString(transactionGuid);
        dest.writeString(customerName);
        dest.writeString(cardholderName);
        dest.writeString(customerEmail);
        dest.writeValue(authAmountInCents);
        dest.writeString(lastFourDigitsOfCard);
        dest.writeValue(invoiceAmountInCents);
        dest.writeString(transactionNote);
        dest.writeList(cardTypes);
        dest.writeString(merchantInvoiceId);
        dest.writeString(transactedBy);
        dest.writeString(authCode);
        dest.writeList(paymentSources);
    }
    /**
     * Renders all 24 fields for logs, with list fields printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "TransactionQuery{" +
                "transactionTypes=" + transactionTypes +
                ", pastDays=" + pastDays +
                ", pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", clerkId='" + clerkId + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", transactionStatuses='" + transactionStatuses + '\'' +
                ", optionalFields='" + optionalFields + '\'' +
                ", transactionID'" + transactionID + '\'' +
                ", transactionGUID='" + transactionGuid + '\'' +
                ", customerName='" + customerName + '\'' +
                ", cardholderName='" + cardholderName + '\'' +
                ", customerEmail='" + customerEmail + '\'' +
                ", authAmountInCents='" + authAmountInCents + '\'' +
                ", lastFourDigitsOfCard='" + lastFourDigitsOfCard + '\'' +
                ", invoiceAmountInCents='" + invoiceAmountInCents + '\'' +
                ", transactionNote='" + transactionNote + '\'' +
                ", cardTypes='" + cardTypes + '\'' +
                ", merchantInvoiceId='" + merchantInvoiceId + '\'' +
                ", transactedBy='" + transactedBy + '\'' +
                ", authCode='" + authCode + '\'' +
                ", paymentSources='" + paymentSources + '\'' +
                '}';
    }
}
