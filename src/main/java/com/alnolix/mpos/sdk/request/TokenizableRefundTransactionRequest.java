/*
 * Carries the fields shared by tokenizable refunds and moves them across an Android Parcel. A
 * Parcel holds no field names and is read back strictly in sequence, so the Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them. Adding a field means adding
 * it at the same place in both. The class is abstract and declares no CREATOR, so a concrete
 * subclass needs its own CREATOR that calls the Parcel constructor. Only type and clerk have
 * getters here.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

/**
 * Base of the refund requests that can also keep the card as a token: reference, invoice number,
 * clerk, terminal, order number, approval flag, customer code and token parameters, in that
 * constructor order. The amount is the subclass's.
 */
public abstract class TokenizableRefundTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final String reference;
    private final String invoiceNumber;
    private final String clerkId;
    private final String terminalId;
    private final String orderNumber;
    /**
     * Boxed so it can be null, meaning not stated. writeValue and readValue carry that null across
     * the Parcel, where a plain boolean could not.
     */
    private final Boolean requestApproval;
    private final String customerCode;
    private final TokenRequestParameters tokenRequestParameters;

    protected TokenizableRefundTransactionRequest(TransactionType type, String reference, String invoiceNumber,
                                                  String clerkId, String terminalId, String orderNumber,
                                                  Boolean requestApproval, String customerCode,
                                                  TokenRequestParameters tokenRequestParameters) {
        this.type = type;
        this.reference = reference;
        this.invoiceNumber = invoiceNumber;
        this.clerkId = clerkId;
        this.terminalId = terminalId;
        this.orderNumber = orderNumber;
        this.requestApproval = requestApproval;
        this.customerCode = customerCode;
        this.tokenRequestParameters = tokenRequestParameters;
    }

    protected TokenizableRefundTransactionRequest(Parcel in) {
        // The enum is stored by name, so valueOf throws IllegalArgumentException when a parcel
        // holds a name that matches no TransactionType constant.
        type = TransactionType.valueOf(in.readString());
        reference = in.readString();
        invoiceNumber = in.readString();
        clerkId = in.readString();
        terminalId = in.readString();
        orderNumber = in.readString();
        requestApproval = (Boolean) in.readValue(Boolean.class.getClassLoader());
        customerCode = in.readString();
        // readParcelable returns null when null was written, so the token parameters may be absent
        // after the round trip.
        tokenRequestParameters = in.readParcelable(TokenRequestParameters.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must not be null. name() on null throws NullPointerException, and the Parcel
        // constructor needs a name to pass to valueOf.
        dest.writeString(type.name());
        dest.writeString(reference);
        dest.writeString(invoiceNumber);
        dest.writeString(clerkId);
        dest.writeString(terminalId);
        dest.writeString(orderNumber);
        dest.writeValue(requestApproval);
        dest.writeString(customerCode);
        dest.writeParcelable(tokenRequestParameters, flags);
    }

    public TransactionType getType() {
        return type;
    }

    public String getClerkId() {
        return clerkId;
    }
}
