package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CreditSaleAdjustTransactionRequest class is used to initialize a Credit Sale Adjust transaction.
 */
public class CreditSaleAdjustTransactionRequest extends AmountTransactionRequest {

    private final String originalSaleTransactionId;

    /**
     * Initializes a new instance of the {@link CreditSaleAdjustTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original Credit sale transaction to be adjusted.
     * @param amount                    The transaction amount.
     * @param customerCode              The transaction customer code.
     * @param offline                   The transaction should be performed offline.
     */
    public CreditSaleAdjustTransactionRequest(String originalSaleTransactionId, Amount amount, String customerCode, Boolean offline) {
        // Only the id, amount, customer code and offline flag are set. requestApproval and
        // orderNumber stay null.
        this(originalSaleTransactionId, amount, null, null, null, null, null, null, customerCode, null, null, offline);
    }

    /**
     * Initializes a new instance of the {@link CreditSaleAdjustTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original Credit sale transaction to be adjusted.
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
    public CreditSaleAdjustTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                              String reference, String invoiceNumber, String clerkId, String terminalId,
                                              String memo, String customerCode, Boolean requestApproval,
                                              String orderNumber, Boolean offline) {
        // The transaction type is fixed to CreditSaleAdjust. customerCode comes before
        // requestApproval, and orderNumber comes last.
        super(TransactionType.CreditSaleAdjust, amount, products, reference, invoiceNumber, clerkId, terminalId, memo,
                customerCode, requestApproval, orderNumber, offline);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    /**
     * Gets Identifier of the original Credit sale transaction to be adjusted.
     *
     * @return Identifier of the original Credit sale transaction to be adjusted.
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
        // position.
        dest.writeString(originalSaleTransactionId);
    }

    /**
     * CREDITSALEADJUSTTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditSaleAdjustTransactionRequest> CREATOR =
            new Creator<CreditSaleAdjustTransactionRequest>() {
                @Override
                public CreditSaleAdjustTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditSaleAdjustTransactionRequest(in);
                }

                @Override
                public CreditSaleAdjustTransactionRequest[] newArray(int size) {
                    return new CreditSaleAdjustTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditSaleAdjustTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditSaleAdjustTransactionRequest(Parcel in) {
        super(in);
        // Must follow super(in) to match the write order.
        originalSaleTransactionId = in.readString();
    }
}
