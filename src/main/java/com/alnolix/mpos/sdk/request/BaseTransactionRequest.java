/*
 * Holds the shared fields of requests that carry no amount: a type and seven strings, each set
 * once. The four-argument constructor covers the common case and leaves terminal, order number,
 * customer code and memo null. The parcel constructor reads the type by constant name and then the
 * seven strings, in the order writeToParcel writes them.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * Base of the requests without an amount of their own: reference, invoice number, clerk,
 * terminal, order number, customer code and memo, in that constructor order.
 */
public abstract class BaseTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final String reference;
    private final String invoiceNumber;
    private final String clerkId;
    private final String terminalId;
    private final String orderNumber;
    private final String customerCode;
    private final String memo;

    protected BaseTransactionRequest(TransactionType type, String reference, String invoiceNumber, String clerkId) {
        // Delegates with the last four fields set to null; a caller that needs any of them must
        // use the full constructor.
        this(type, reference, invoiceNumber, clerkId, null, null, null, null);
    }

    protected BaseTransactionRequest(TransactionType type, String reference, String invoiceNumber, String clerkId,
                                     String terminalId, String orderNumber, String customerCode, String memo) {
        this.type = type;
        this.reference = reference;
        this.invoiceNumber = invoiceNumber;
        this.clerkId = clerkId;
        this.terminalId = terminalId;
        this.orderNumber = orderNumber;
        this.customerCode = customerCode;
        this.memo = memo;
    }

    protected BaseTransactionRequest(Parcel in) {
        // valueOf throws on a name that is no TransactionType constant, and writeToParcel calls
        // type.name(), so the type must be non-null when writing.
        type = TransactionType.valueOf(in.readString());
        reference = in.readString();
        invoiceNumber = in.readString();
        clerkId = in.readString();
        terminalId = in.readString();
        orderNumber = in.readString();
        customerCode = in.readString();
        memo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string order here must match the reads in the parcel constructor one for one,
        // because every field is a String and a mismatch goes unnoticed.
        dest.writeString(type.name());
        dest.writeString(reference);
        dest.writeString(invoiceNumber);
        dest.writeString(clerkId);
        dest.writeString(terminalId);
        dest.writeString(orderNumber);
        dest.writeString(customerCode);
        dest.writeString(memo);
    }

    public TransactionType getType() {
        return type;
    }

    public String getClerkId() {
        return clerkId;
    }
}
