/*
 * Holds the fields shared by requests that carry an amount and moves them through Android parcels.
 * Two constructors fill the twelve immutable fields, and the shorter one forwards to the full one
 * with no customer code. The parcel constructor reads the fields in the exact order writeToParcel
 * writes them: the type by constant name, the amount as a nested parcelable, the products as a
 * typed list, then the strings and the nullable flags.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * Base of the requests that carry an amount: the amount (or the products that replace it), the
 * reference, invoice number, clerk and terminal, and the memo, customer code, approval flag,
 * order number and offline flag, in that constructor order.
 */
public abstract class AmountTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final Amount amount;
    private final List<Product> products;
    private final String reference;
    private final String invoiceNumber;
    private final String clerkId;
    private final String terminalId;
    private final String memo;
    private final String customerCode;
    private final Boolean requestApproval;
    private final String orderNumber;
    private final Boolean offline;

    protected AmountTransactionRequest(TransactionType type, Amount amount, List<Product> products, String reference,
                                       String invoiceNumber, String clerkId, String terminalId, String memo,
                                       String orderNumber, Boolean requestApproval, Boolean offline) {
        // The shorter constructor takes memo, orderNumber, requestApproval, offline, but the full
        // one expects memo, customerCode, requestApproval, orderNumber, offline. This call
        // therefore inserts null for customerCode and moves orderNumber after requestApproval.
        // Keep this mapping when editing either signature: customerCode and orderNumber are both
        // Strings, so a swap still compiles and fills the wrong field.
        this(type, amount, products, reference, invoiceNumber, clerkId, terminalId, memo, null, requestApproval,
                orderNumber, offline);
    }

    protected AmountTransactionRequest(TransactionType type, Amount amount, List<Product> products, String reference,
                                       String invoiceNumber, String clerkId, String terminalId, String memo,
                                       String customerCode, Boolean requestApproval, String orderNumber,
                                       Boolean offline) {
        this.type = type;
        this.amount = amount;
        this.products = products;
        this.reference = reference;
        this.invoiceNumber = invoiceNumber;
        this.clerkId = clerkId;
        this.terminalId = terminalId;
        this.memo = memo;
        this.customerCode = customerCode;
        this.requestApproval = requestApproval;
        this.orderNumber = orderNumber;
        this.offline = offline;
    }

    protected AmountTransactionRequest(Parcel in) {
        // The type must be non-null: writeToParcel calls type.name(), and valueOf here throws
        // IllegalArgumentException for a name that matches no TransactionType constant.
        type = TransactionType.valueOf(in.readString());
        amount = in.readParcelable(Amount.class.getClassLoader());
        // createTypedArrayList rebuilds each product through Product.CREATOR, pairing with
        // writeTypedList below; a null list is written as a marker and comes back as null.
        products = in.createTypedArrayList(Product.CREATOR);
        reference = in.readString();
        invoiceNumber = in.readString();
        clerkId = in.readString();
        terminalId = in.readString();
        memo = in.readString();
        customerCode = in.readString();
        requestApproval = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderNumber = in.readString();
        offline = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the parcel constructor reads them. A new field must go in
        // the same position on both sides, or every later field is read into the wrong slot.
        dest.writeString(type.name());
        dest.writeParcelable(amount, flags);
        dest.writeTypedList(products);
        dest.writeString(reference);
        dest.writeString(invoiceNumber);
        dest.writeString(clerkId);
        dest.writeString(terminalId);
        dest.writeString(memo);
        dest.writeString(customerCode);
        dest.writeValue(requestApproval);
        dest.writeString(orderNumber);
        dest.writeValue(offline);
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

    public String getReference() {
        return reference;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getClerkId() {
        return clerkId;
    }

    public String getMemo() {
        return memo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
