/*
 * Holds the shared fields of store-and-forward requests: a type, an amount or product list, seven
 * strings and two nullable flags, all set once. The single constructor assigns them. The parcel
 * constructor rebuilds them in the order writeToParcel writes them: the type by constant name, the
 * amount as a nested parcelable, the products as a typed list, and the flags through writeValue so
 * that null stays null.
 */
package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * Base of the requests stored on the device to be forwarded to the gateway later: the amount (or
 * products), risk stack id, invoice data, device information, customization data, card entry
 * source, custom data, signature bypass, external reference and the currency-in-GUID flag, in
 * that constructor order.
 */
public abstract class BaseStoreAndForwardTransactionRequest implements Parcelable {
    private final TransactionType type;
    private final Amount amount;
    private final List<Product> products;
    private final String riskStackID;
    private final String invoiceData;
    private final String deviceInformation;
    private final String customizationData;
    private final String cardEntryTypeSource;
    private final String customData;
    private final Boolean bypassSignature;
    private final String externalServerTransactionReference;
    private final Boolean currencyInGUID;

    /**
     * Every argument is positional, and neighbouring parameters share types, seven of them Strings
     * and two of them Booleans. A swapped argument therefore still compiles and lands in the wrong
     * field, so callers must follow this parameter order exactly.
     */
    protected BaseStoreAndForwardTransactionRequest(TransactionType type, Amount amount, List<Product> products,
                                                    String riskStackID, String invoiceData, String deviceInformation,
                                                    String customizationData, String cardEntryTypeSource,
                                                    String customData, Boolean bypassSignature,
                                                    String externalServerTransactionReference,
                                                    Boolean currencyInGUID) {
        this.type = type;
        this.amount = amount;
        this.products = products;
        this.riskStackID = riskStackID;
        this.invoiceData = invoiceData;
        this.deviceInformation = deviceInformation;
        this.customizationData = customizationData;
        this.cardEntryTypeSource = cardEntryTypeSource;
        this.customData = customData;
        this.bypassSignature = bypassSignature;
        this.externalServerTransactionReference = externalServerTransactionReference;
        this.currencyInGUID = currencyInGUID;
    }

    protected BaseStoreAndForwardTransactionRequest(Parcel in) {
        // writeToParcel calls type.name(), so the type must be non-null; valueOf here throws
        // IllegalArgumentException on a name that matches no TransactionType constant.
        type = TransactionType.valueOf(in.readString());
        amount = in.readParcelable(Amount.class.getClassLoader());
        products = in.createTypedArrayList(Product.CREATOR);
        riskStackID = in.readString();
        invoiceData = in.readString();
        deviceInformation = in.readString();
        customizationData = in.readString();
        cardEntryTypeSource = in.readString();
        customData = in.readString();
        // readValue restores the Boolean written by writeValue and keeps null apart from false, so
        // an unset bypass flag comes back unset rather than as false.
        bypassSignature = (Boolean) in.readValue(Boolean.class.getClassLoader());
        externalServerTransactionReference = in.readString();
        currencyInGUID = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the parcel constructor reads them. A new field must
        // go in the same position on both sides, or each later field is read as its neighbour.
        dest.writeString(type.name());
        dest.writeParcelable(amount, flags);
        dest.writeTypedList(products);
        dest.writeString(riskStackID);
        dest.writeString(invoiceData);
        dest.writeString(deviceInformation);
        dest.writeString(customizationData);
        dest.writeString(cardEntryTypeSource);
        dest.writeString(customData);
        dest.writeValue(bypassSignature);
        dest.writeString(externalServerTransactionReference);
        dest.writeValue(currencyInGUID);
    }

    public TransactionType getType() {
        return type;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getInvoiceData() {
        return invoiceData;
    }
}
