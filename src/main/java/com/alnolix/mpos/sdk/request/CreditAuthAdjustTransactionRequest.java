package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CreditAuthAdjustTransactionRequest class is used to initialize a Credit Authorization Adjust transaction.
 */
public class CreditAuthAdjustTransactionRequest extends AmountTransactionRequest {

    /**
     * Final, so it is set exactly once, either in the full constructor or in the parcel
     * constructor.
     */
    private final String originalSaleTransactionId;

    /**
     * Initializes a new instance of the {@link CreditAuthAdjustTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original Credit Auth transaction to be adjusted.
     * @param amount                    The transaction amount.
     * @param customerCode              The transaction customer code.
     * @param offline                   The transaction should be performed offline.
     */
    public CreditAuthAdjustTransactionRequest(String originalSaleTransactionId, Amount amount, String customerCode, Boolean offline) {
        // Only the id, amount, customer code and offline flag are set. Every other field is null,
        // including requestApproval and orderNumber.
        this(originalSaleTransactionId, amount, null, null, null, null, null, null, customerCode, null, null, offline);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthAdjustTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original Credit Auth transaction to be adjusted.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param reference                 The transaction reference.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     * @param memo                      Optional. The memo.
     * @param customerCode              The transaction customer code.
     * @param requestApproval           True if authorization is requested.
     * @param orderNumber               The transaction order number.
     * @param offline                   The transaction should be performed offline.
     */
    public CreditAuthAdjustTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                              String reference, String invoiceNumber, String clerkId, String terminalId,
                                              String memo, String customerCode, Boolean requestApproval,
                                              String orderNumber, Boolean offline) {
        // The transaction type is fixed to CreditAuthAdjust. In this constructor customerCode
        // comes before requestApproval, and orderNumber comes last, so the arguments must keep
        // this order.
        super(TransactionType.CreditAuthAdjust, amount, products, reference, invoiceNumber, clerkId, terminalId, memo,
                customerCode, requestApproval, orderNumber, offline);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    /**
     * Gets Identifier of the original Credit Auth transaction to be adjusted.
     *
     * @return Identifier of the original Credit Auth transaction to be adjusted.
     */
    public String getOriginalSaleTransactionId() {
        return originalSaleTransactionId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. The parcel constructor reads it back at the same
        // position, after super(in).
        dest.writeString(originalSaleTransactionId);
    }

    /**
     * CREDITAUTHADJUSTTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditAuthAdjustTransactionRequest> CREATOR =
            new Creator<CreditAuthAdjustTransactionRequest>() {
                @Override
                public CreditAuthAdjustTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditAuthAdjustTransactionRequest(in);
                }

                @Override
                public CreditAuthAdjustTransactionRequest[] newArray(int size) {
                    return new CreditAuthAdjustTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditAuthAdjustTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditAuthAdjustTransactionRequest(Parcel in) {
        super(in);
        // The order must match writeToParcel: the base fields first, then this id. A null id
        // written as a null string reads back as null.
        originalSaleTransactionId = in.readString();
    }
}
