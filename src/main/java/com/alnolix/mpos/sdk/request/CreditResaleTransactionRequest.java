package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CreditResaleTransactionRequest class is used to initialize a Credit Resale transaction.
 */
public class CreditResaleTransactionRequest extends AmountTransactionRequest {

    private final String originalSaleTransactionId;

    /**
     * Initializes a new instance of the {@link CreditResaleTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original sale transaction.
     * @param amount                    The transaction amount.
     * @param requestApproval           The transaction should be performed offline.
     */
    public CreditResaleTransactionRequest(String originalSaleTransactionId, Amount amount,
                                          boolean requestApproval) {
        // Arguments go by position into the twelve-argument constructor, so the given
        // requestApproval lands on requestApproval and false lands on forced.
        this(originalSaleTransactionId, amount, null, null, null, null, null, null, null,
                requestApproval, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditResaleTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original sale transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     */
    public CreditResaleTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId) {
        // orderNumber is null, and the chain continues through the seven-argument
        // overload.
        this(originalSaleTransactionId, amount, products, invoiceNumber, clerkId, terminalId, null);
    }

    /**
     * Initializes a new instance of the {@link CreditResaleTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original sale transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     * @param orderNumber               The transaction order number.
     */
    public CreditResaleTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId, String orderNumber) {
        // customerCode and memo are null. The requestApproval passed on is false.
        this(originalSaleTransactionId, amount, products, invoiceNumber, clerkId, terminalId, orderNumber,
                null, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditResaleTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original sale transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     * @param orderNumber               The transaction order number.
     * @param customerCode              The transaction customer code.
     * @param memo                      The credit sale amount adjust memo.
     * @param requestApproval           The transaction should be performed offline.
     */
    public CreditResaleTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId, String orderNumber,
                                          String customerCode, String memo, boolean requestApproval) {
        // Arguments are forwarded by position into the twelve-argument constructor, whose order is
        // reference, invoiceNumber, clerkId, terminalId, orderNumber, customerCode,
        // requestApproval, root, forced.
        this(originalSaleTransactionId, amount, products, null, invoiceNumber, clerkId, terminalId, orderNumber,
                customerCode, requestApproval, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditResaleTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original sale transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param reference                 The transaction reference.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     * @param orderNumber               The transaction order number.
     * @param customerCode              The transaction customer code.
     * @param requestApproval           The transaction should be performed offline.
     * @param root                      Passed on to the base request.
     * @param forced                    Passed on to the base request.
     */
    public CreditResaleTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String reference, String invoiceNumber, String clerkId, String terminalId,
                                          String orderNumber, String customerCode, boolean requestApproval,
                                          String root, boolean forced) {
        // The request is built with TransactionType.CreditSale. The original sale id is stored
        // below, not passed to the base request.
        super(TransactionType.CreditSale, amount, products, reference, invoiceNumber, clerkId, terminalId,
                orderNumber, customerCode, requestApproval, root, forced);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    /**
     * Gets Identifier of the original sale transaction.
     *
     * @return Identifier of the original sale transaction.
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
     * CREDITRESALETRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditResaleTransactionRequest> CREATOR =
            new Creator<CreditResaleTransactionRequest>() {
                @Override
                public CreditResaleTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditResaleTransactionRequest(in);
                }

                @Override
                public CreditResaleTransactionRequest[] newArray(int size) {
                    return new CreditResaleTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditResaleTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditResaleTransactionRequest(Parcel in) {
        super(in);
        // Must follow super(in) to match the write order.
        originalSaleTransactionId = in.readString();
    }
}
