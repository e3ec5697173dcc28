package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;

/**
 * The CreditBalanceInquiryTransactionRequest class is used to initialize
 * a credit balance inquiry transaction.
 */
public class CreditBalanceInquiryTransactionRequest extends BaseTransactionRequest {

    /**
     * The shorter constructors default this to UCIFormat.Unknown, not null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of the {@link CreditBalanceInquiryTransactionRequest} class.
     *
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     */
    public CreditBalanceInquiryTransactionRequest(String reference, String invoiceNumber, String clerkId) {
        // A null memo is passed through, so the format still ends up as Unknown.
        this(reference, invoiceNumber, clerkId, null);
    }

    /**
     * Initializes a new instance of the {@link CreditBalanceInquiryTransactionRequest} class.
     *
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param memo          The credit inquiry memo.
     */
    public CreditBalanceInquiryTransactionRequest(String reference, String invoiceNumber, String clerkId, String memo) {
        // Defaults to Unknown, so an instance built through this chain has a format name to write.
        this(reference, invoiceNumber, clerkId, memo, UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of the {@link CreditBalanceInquiryTransactionRequest} class.
     *
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param memo          The credit inquiry memo.
     * @param uciFormat     The transaction uci0, uci1 or uci2 format.
     */
    public CreditBalanceInquiryTransactionRequest(String reference, String invoiceNumber, String clerkId, String memo,
                                                  UCIFormat uciFormat) {
        // The transaction type is fixed to CreditBalanceInquiry. The three nulls are passed to the
        // base request in the positions between clerkId and memo.
        super(TransactionType.CreditBalanceInquiry, reference, invoiceNumber, clerkId, null, null, null, memo);
        this.uciFormat = uciFormat;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as the enum constant's name after the base fields, so reading it back depends on
        // the constant names staying stable.
        dest.writeString(uciFormat == null ? null : uciFormat.name());
    }

    /**
     * CREDITBALANCEINQUIRYREQUEST CREATOR
     */
    public static final Creator<CreditBalanceInquiryTransactionRequest> CREATOR = new Creator<CreditBalanceInquiryTransactionRequest>() {
        @Override
        public CreditBalanceInquiryTransactionRequest createFromParcel(Parcel in) {
            // Must stay public, static and named CREATOR so the Parcelable framework can find it.
            return new CreditBalanceInquiryTransactionRequest(in);
        }

        @Override
        public CreditBalanceInquiryTransactionRequest[] newArray(int size) {
            return new CreditBalanceInquiryTransactionRequest[size];
        }
    };

    /**
     * Restores a {@link CreditBalanceInquiryTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditBalanceInquiryTransactionRequest(Parcel in) {
        super(in);
        // Must read in the same order as writeToParcel. The string must be a constant name, or
        // valueOf throws.
        String uciFormatName = in.readString();
        uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }

}
