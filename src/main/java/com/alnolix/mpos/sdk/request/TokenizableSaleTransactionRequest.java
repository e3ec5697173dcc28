/*
 * Carries the fields shared by tokenizable sales and authorizations and moves them across an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order, because
 * the Parcel is read back strictly in sequence. A new field has to be added at the same position
 * in both. The class is abstract and declares no CREATOR, so a concrete subclass needs its own
 * CREATOR that calls the Parcel constructor.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

import java.util.List;

/**
 * Base of the sale and authorization requests that can also keep the card as a token: the amount
 * (or products), reference, invoice number, clerk, terminal, memo, order number, approval flag,
 * token parameters, customer code and offline-first flag, in that constructor order.
 */
public abstract class TokenizableSaleTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final Amount amount;
    /**
     * The constructor keeps the very list passed in, not a copy. Later changes the caller makes
     * show through getProducts and in any later writeToParcel.
     */
    private final List<Product> products;
    private final String reference;
    private final String invoiceNumber;
    private final String clerkId;
    private final String terminalId;
    private final String memo;
    private final String orderNumber;
    /**
     * Boxed so null can mean not stated. writeValue and readValue keep that null across the
     * Parcel.
     */
    private final Boolean requestApproval;
    private final TokenRequestParameters tokenRequestParameters;
    private final String customerCode;
    /**
     * Boxed like requestApproval, so a null survives the Parcel round trip through writeValue and
     * readValue.
     */
    private final Boolean offlineFirst;

    protected TokenizableSaleTransactionRequest(TransactionType type, Amount amount, List<Product> products,
                                                String reference, String invoiceNumber, String clerkId,
                                                String terminalId, String memo, String orderNumber,
                                                Boolean requestApproval,
                                                TokenRequestParameters tokenRequestParameters, String customerCode,
                                                Boolean offlineFirst) {
        this.type = type;
        this.amount = amount;
        this.products = products;
        this.reference = reference;
        this.invoiceNumber = invoiceNumber;
        this.clerkId = clerkId;
        this.terminalId = terminalId;
        this.memo = memo;
        this.orderNumber = orderNumber;
        this.requestApproval = requestApproval;
        this.tokenRequestParameters = tokenRequestParameters;
        this.customerCode = customerCode;
        this.offlineFirst = offlineFirst;
    }

    protected TokenizableSaleTransactionRequest(Parcel in) {
        // The enum is stored by name. valueOf throws IllegalArgumentException if the name matches
        // no current constant.
        type = TransactionType.valueOf(in.readString());
        // writeParcelable accepts a null amount, and readParcelable then returns null here.
        amount = in.readParcelable(Amount.class.getClassLoader());
        // Needs Product.CREATOR. It pairs with writeTypedList, which marks a null list so that
        // this read gives null back rather than an empty list.
        products = in.createTypedArrayList(Product.CREATOR);
        reference = in.readString();
        invoiceNumber = in.readString();
        clerkId = in.readString();
        terminalId = in.readString();
        memo = in.readString();
        orderNumber = in.readString();
        requestApproval = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tokenRequestParameters = in.readParcelable(TokenRequestParameters.class.getClassLoader());
        customerCode = in.readString();
        offlineFirst = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type throws NullPointerException here.
        dest.writeString(type.name());
        dest.writeParcelable(amount, flags);
        dest.writeTypedList(products);
        dest.writeString(reference);
        dest.writeString(invoiceNumber);
        dest.writeString(clerkId);
        dest.writeString(terminalId);
        dest.writeString(memo);
        dest.writeString(orderNumber);
        dest.writeValue(requestApproval);
        // The same flags pass on to the nested token parameters, as they do for the amount.
        dest.writeParcelable(tokenRequestParameters, flags);
        dest.writeString(customerCode);
        dest.writeValue(offlineFirst);
    }

    public TransactionType getType() {
        return type;
    }

    public Amount getAmount() {
        return amount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getClerkId() {
        return clerkId;
    }

    public TokenRequestParameters getTokenRequestParameters() {
        return tokenRequestParameters;
    }
}
