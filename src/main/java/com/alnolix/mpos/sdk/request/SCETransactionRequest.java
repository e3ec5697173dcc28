/*
 * Carries the transaction type and amount for a secure card entry page through Android parcels,
 * writing the type by constant name and the amount as a nested parcelable, then reading them back
 * in that order.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;

/**
 * A secure card entry transaction: the card is typed into the gateway's web page, this request
 * gives the page its transaction type and amount.
 */
public class SCETransactionRequest implements Parcelable {
    private final TransactionType type;
    private final Amount amount;

    public SCETransactionRequest(TransactionType type, Amount amount) {
        this.type = type;
        this.amount = amount;
    }

    protected SCETransactionRequest(Parcel in) {
        // valueOf rejects a name with no matching constant, and writeToParcel calls type.name(),
        // so the type must be non-null before parceling.
        type = TransactionType.valueOf(in.readString());
        amount = in.readParcelable(Amount.class.getClassLoader());
    }

    public TransactionType getType() {
        return type;
    }

    public Amount getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeParcelable(amount, flags);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a parcel. It
     * delegates to the parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<SCETransactionRequest> CREATOR = new Creator<SCETransactionRequest>() {
        @Override
        public SCETransactionRequest createFromParcel(Parcel in) {
            return new SCETransactionRequest(in);
        }

        @Override
        public SCETransactionRequest[] newArray(int size) {
            return new SCETransactionRequest[size];
        }
    };
}
