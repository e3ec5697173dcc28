package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

/**
 * The CreditCardRefundTransactionRequest class is used to initialize a Credit Card Refund transaction.
 */
public class CreditCardRefundTransactionRequest extends TokenizableRefundTransactionRequest {

    /**
     * Kept in this class, not in the base request, and written to the parcel separately after the
     * base fields.
     */
    private final Amount amount;

    /**
     * Null unless the full constructor receives a value, because every shorter overload passes
     * null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String invoiceNumber, String clerkId) {
        // The reference is null.
        this(amount, null, invoiceNumber, clerkId);
    }

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String reference, String invoiceNumber, String clerkId) {
        // terminalId, orderNumber and requestApproval are left null.
        this(amount, reference, invoiceNumber, clerkId, null, null, null);
    }

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount          The transaction amount.
     * @param reference       The transaction reference.
     * @param invoiceNumber   The transaction invoice number.
     * @param clerkId         Unique identification of the clerk who performed the operation.
     * @param terminalId      Unique identification of the terminal which performed the operation.
     * @param orderNumber     The transaction order number.
     * @param requestApproval True if authorization is requested.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String reference, String invoiceNumber, String clerkId,
                                              String terminalId, String orderNumber, Boolean requestApproval) {
        // customerCode is null.
        this(amount, reference, invoiceNumber, clerkId, terminalId, orderNumber, requestApproval, null);
    }

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount          The transaction amount.
     * @param reference       The transaction reference.
     * @param invoiceNumber   The transaction invoice number.
     * @param clerkId         Unique identification of the clerk who performed the operation.
     * @param terminalId      Unique identification of the terminal which performed the operation.
     * @param orderNumber     The transaction order number.
     * @param requestApproval True if authorization is requested.
     * @param customerCode    The transaction customer code.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String reference, String invoiceNumber, String clerkId,
                                              String terminalId, String orderNumber, Boolean requestApproval, String customerCode) {
        // tokenRequestParameters is null.
        this(amount, reference, invoiceNumber, clerkId, terminalId, orderNumber, requestApproval, customerCode, null);
    }

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param customerCode           The transaction customer code.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String reference, String invoiceNumber, String clerkId,
                                              String terminalId, String orderNumber, Boolean requestApproval,
                                              String customerCode, TokenRequestParameters tokenRequestParameters) {
        // The UCI format is null. writeToParcel writes a null string in that case.
        this(amount, reference, invoiceNumber, clerkId, terminalId, orderNumber, requestApproval, customerCode,
                tokenRequestParameters, null);
    }

    /**
     * Initializes a new instance of the {@link CreditCardRefundTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param customerCode           The transaction customer code.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     * @param uciFormat              The transaction uci0, uci1 or uci2 format.
     */
    public CreditCardRefundTransactionRequest(Amount amount, String reference, String invoiceNumber, String clerkId,
                                              String terminalId, String orderNumber, Boolean requestApproval,
                                              String customerCode, TokenRequestParameters tokenRequestParameters,
                                              UCIFormat uciFormat) {
        // The transaction type is fixed to CreditRefund. The amount is not passed to the base
        // request and is stored below instead.
        super(TransactionType.CreditRefund, reference, invoiceNumber, clerkId, terminalId, orderNumber,
                requestApproval, customerCode, tokenRequestParameters);
        this.amount = amount;
        this.uciFormat = uciFormat;
    }

    /**
     * Gets the amount of the refund.
     *
     * @return Amount of the refund.
     */
    public Amount getAmount() {
        return amount;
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
        // The amount is written after the base fields and before the format name. The parcel
        // constructor reads them in this same order.
        dest.writeParcelable(this.amount, flags);
        // The shorter constructors leave the format unset.
        dest.writeString(uciFormat == null ? null : uciFormat.name());
    }

    /**
     * CREDITCARDREFUNDTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditCardRefundTransactionRequest> CREATOR =
            new Creator<CreditCardRefundTransactionRequest>() {
                @Override
                public CreditCardRefundTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditCardRefundTransactionRequest(in);
                }

                @Override
                public CreditCardRefundTransactionRequest[] newArray(int size) {
                    return new CreditCardRefundTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditCardRefundTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditCardRefundTransactionRequest(Parcel in) {
        super(in);
        // Uses the Amount class loader so the nested Parcelable can be resolved.
        this.amount = in.readParcelable(Amount.class.getClassLoader());
        String uciFormatName = in.readString();
        // A null name restores an unset format. Any other string must match a UCIFormat constant.
        uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
