package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CreditForceSaleTransactionRequest class is used to initialize a Credit Force Sale transaction.
 * It gets authorized by manually entering an authorization code of the transaction to be added to the batch closing.
 */
public class CreditForceSaleTransactionRequest extends AmountTransactionRequest {

    private final String authorizationCode;
    /**
     * Boxed, so it may be null. writeValue and readValue carry the null through the parcel.
     */
    private final Integer systemTraceAuditNumber;

    /**
     * Every constructor chain ends with UCIFormat.Unknown unless a caller passes a format
     * explicitly.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of the {@link CreditForceSaleTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param authorizationCode      The authorization code of the transaction to be added to the batch closing.
     * @param systemTraceAuditNumber The transaction's sequential number assigned by the point of sales system.
     */
    public CreditForceSaleTransactionRequest(Amount amount, List<Product> products, String reference, String
            invoiceNumber, String clerkId, String terminalId, String authorizationCode, Integer systemTraceAuditNumber) {
        // customerCode, memo and addToLocalBatchOnly are left null.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, authorizationCode, systemTraceAuditNumber,
                null, null, null);
    }

    /**
     * Initializes a new instance of the {@link CreditForceSaleTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param authorizationCode      The authorization code of the transaction to be added to the batch closing.
     * @param systemTraceAuditNumber The transaction's sequential number assigned by the point of sales system.
     * @param customerCode           The transaction customer code.
     * @param memo                   The credit sale new fee memo.
     * @param addToLocalBatchOnly    Defines if the force sale should only be added to the local batch.
     */
    public CreditForceSaleTransactionRequest(Amount amount, List<Product> products, String reference, String
            invoiceNumber, String clerkId, String terminalId, String authorizationCode, Integer systemTraceAuditNumber,
                                             String customerCode, String memo, Boolean addToLocalBatchOnly) {
        // root is null.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, authorizationCode, systemTraceAuditNumber,
                customerCode, memo, addToLocalBatchOnly, null);
    }

    /**
     * Initializes a new instance of the {@link CreditForceSaleTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param authorizationCode      The authorization code of the transaction to be added to the batch closing.
     * @param systemTraceAuditNumber The transaction's sequential number assigned by the point of sales system.
     * @param customerCode           The transaction customer code.
     * @param memo                   The credit sale new fee memo.
     * @param addToLocalBatchOnly    Defines if the force sale should only be added to the local batch.
     * @param root                   Passed on to the base request.
     */
    public CreditForceSaleTransactionRequest(Amount amount, List<Product> products, String reference, String
            invoiceNumber, String clerkId, String terminalId, String authorizationCode, Integer systemTraceAuditNumber,
                                             String customerCode, String memo, Boolean addToLocalBatchOnly,
                                             String root) {
        // forced defaults to false here, not null.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, authorizationCode, systemTraceAuditNumber,
                customerCode, memo, addToLocalBatchOnly, root, false);
    }

    /**
     * Initializes a new instance of the {@link CreditForceSaleTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param authorizationCode      The authorization code of the transaction to be added to the batch closing.
     * @param systemTraceAuditNumber The transaction's sequential number assigned by the point of sales system.
     * @param customerCode           The transaction customer code.
     * @param memo                   The credit sale new fee memo.
     * @param addToLocalBatchOnly    Defines if the force sale should only be added to the local batch.
     * @param root                   Passed on to the base request.
     * @param forced                 Passed on to the base request.
     */
    public CreditForceSaleTransactionRequest(Amount amount, List<Product> products, String reference, String
            invoiceNumber, String clerkId, String terminalId, String authorizationCode, Integer systemTraceAuditNumber,
                                             String customerCode, String memo, Boolean addToLocalBatchOnly,
                                             String root, Boolean forced) {
        // The format defaults to Unknown, not null.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, authorizationCode, systemTraceAuditNumber,
                customerCode, memo, addToLocalBatchOnly, root, forced, UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of the {@link CreditForceSaleTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param authorizationCode      The authorization code of the transaction to be added to the batch closing.
     * @param systemTraceAuditNumber The transaction's sequential number assigned by the point of sales system.
     * @param customerCode           The transaction customer code.
     * @param memo                   The credit sale new fee memo.
     * @param addToLocalBatchOnly    Defines if the force sale should only be added to the local batch.
     * @param root                   Passed on to the base request.
     * @param forced                 Passed on to the base request.
     * @param uciFormat              The transaction uci0, uci1 or uci2 format.
     */
    public CreditForceSaleTransactionRequest(Amount amount, List<Product> products,
                                             String reference, String invoiceNumber, String clerkId, String terminalId,
                                             String authorizationCode, Integer systemTraceAuditNumber,
                                             String customerCode, String memo, Boolean addToLocalBatchOnly,
                                             String root, Boolean forced, UCIFormat uciFormat) {
        // The transaction type is fixed to CreditForceSale. The authorization code and the trace
        // number are kept in this class, not in the base request.
        super(TransactionType.CreditForceSale, amount, products, reference, invoiceNumber, clerkId, terminalId,
                memo, customerCode, addToLocalBatchOnly, root, forced);
        this.authorizationCode = authorizationCode;
        this.systemTraceAuditNumber = systemTraceAuditNumber;
        this.uciFormat = uciFormat;
    }

    /**
     * Gets The authorization code of the transaction to be added to the batch closing.
     *
     * @return The authorization code of the transaction to be added to the batch closing.
     */
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * Gets the transaction's sequential number assigned by the point of sales system.
     *
     * @return The transaction's system trace audit number.
     */
    public Integer getSystemTraceAuditNumber() {
        return systemTraceAuditNumber;
    }

    /**
     * Gets the Unique Customer Identifier (UCI) format present in the transaction.
     *
     * @return Format of the transaction UCI 0, 1, or 2.
     */
    public UCIFormat getUCIFormat() {
        return uciFormat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parcel order is base fields, authorization code, trace number, then format name. The
        // parcel constructor reads them in exactly this order.
        dest.writeString(this.authorizationCode);
        // writeValue tags the type, so a null Integer survives the round trip.
        dest.writeValue(this.systemTraceAuditNumber);
        dest.writeString(uciFormat == null ? null : uciFormat.name());
    }

    /**
     * CREDITFORCESALETRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditForceSaleTransactionRequest> CREATOR =
            new Creator<CreditForceSaleTransactionRequest>() {
                @Override
                public CreditForceSaleTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditForceSaleTransactionRequest(in);
                }

                @Override
                public CreditForceSaleTransactionRequest[] newArray(int size) {
                    return new CreditForceSaleTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditForceSaleTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditForceSaleTransactionRequest(Parcel in) {
        super(in);
        this.authorizationCode = in.readString();
        // The Integer class loader is passed to readValue. The cast holds because writeValue wrote
        // an Integer or null.
        this.systemTraceAuditNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null name reads back as a null format; any other must be a UCIFormat constant name, or
        // valueOf throws.
        String uciFormatName = in.readString();
        uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
