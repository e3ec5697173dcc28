/*
 * Holds the shared fields of simple requests, namely the type, reference, amount, memo, invoice
 * number and clerk, and moves them through Android parcels. The type goes by constant name, the
 * amount as a nested parcelable and the rest as strings, in the same order on write and on read.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * Base of the simple requests: a reference, an amount, a memo, an invoice number and a clerk.
 */
public abstract class BasicTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final String reference;
    private final Amount amount;
    private final String memo;
    private final String invoiceNumber;
    private final String clerkId;

    protected BasicTransactionRequest(TransactionType type, String reference, Amount amount, String memo,
                                      String invoiceNumber, String clerkId) {
        this.type = type;
        this.reference = reference;
        this.amount = amount;
        this.memo = memo;
        this.invoiceNumber = invoiceNumber;
        this.clerkId = clerkId;
    }

    protected BasicTransactionRequest(Parcel in) {
        type = TransactionType.valueOf(in.readString());
        reference = in.readString();
        // readParcelable with Amount's loader rebuilds the amount through Amount.CREATOR, and
        // returns null when writeParcelable was given a null amount.
        amount = in.readParcelable(Amount.class.getClassLoader());
        memo = in.readString();
        invoiceNumber = in.readString();
        clerkId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type.name() needs a non-null type, and the name written here is what valueOf in the
        // parcel constructor turns back into the constant.
        dest.writeString(type.name());
        dest.writeString(reference);
        dest.writeParcelable(amount, flags);
        dest.writeString(memo);
        dest.writeString(invoiceNumber);
        dest.writeString(clerkId);
    }

    public TransactionType getType() {
        return type;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getClerkId() {
        return clerkId;
    }
}
