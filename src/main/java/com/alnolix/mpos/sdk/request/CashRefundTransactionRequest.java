package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * The CashRefundTransactionRequest class is used to initialize a Cash Refund transaction.
 */
public class CashRefundTransactionRequest extends BasicTransactionRequest {

    /**
     * Initializes a new instance of the {@link CashRefundTransactionRequest} class.
     *
     * @param reference     The transaction reference.
     * @param amount        The transaction amount.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     */
    public CashRefundTransactionRequest(String reference, Amount amount, String invoiceNumber, String clerkId) {
        // A null memo is passed through, so this overload is the same as the full constructor with
        // no memo.
        this(reference, amount, null, invoiceNumber, clerkId);
    }

    /**
     * Initializes a new instance of the {@link CashRefundTransactionRequest} class.
     *
     * @param reference     The transaction reference.
     * @param amount        The transaction amount.
     * @param memo          Optional. The memo.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     */
    public CashRefundTransactionRequest(String reference, Amount amount, String memo, String invoiceNumber, String clerkId) {
        // The transaction type is fixed to CashRefund. Callers cannot choose a different type.
        super(TransactionType.CashRefund, reference, amount, memo, invoiceNumber, clerkId);
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the parcel layout is exactly the base request's layout.
        super.writeToParcel(dest, flags);
    }

    /**
     * CASHREFUNDTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CashRefundTransactionRequest> CREATOR = new Creator<CashRefundTransactionRequest>() {
        @Override
        public CashRefundTransactionRequest createFromParcel(Parcel in) {
            return new CashRefundTransactionRequest(in);
        }

        @Override
        public CashRefundTransactionRequest[] newArray(int size) {
            return new CashRefundTransactionRequest[size];
        }
    };

    /**
     * Restores a {@link CashRefundTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CashRefundTransactionRequest(Parcel in) {
        // Reads only what the base request wrote. If a field is ever added to writeToParcel, it
        // must be read back here in the same order.
        super(in);
    }
}
