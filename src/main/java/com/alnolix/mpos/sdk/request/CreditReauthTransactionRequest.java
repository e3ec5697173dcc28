package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CreditReauthTransactionRequest class is used to initialize a Credit Reauthorization transaction.
 */
public class CreditReauthTransactionRequest extends AmountTransactionRequest {

    private final String originalSaleTransactionId;

    /**
     * Initializes a new instance of the {@link CreditReauthTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original transaction.
     * @param amount                    The transaction amount.
     * @param requestApproval           The transaction should be performed offline.
     */
    public CreditReauthTransactionRequest(String originalSaleTransactionId, Amount amount,
                                          boolean requestApproval) {
        // Only the id and the amount are named. The remaining values go by position into the
        // twelve-argument constructor, so requestApproval lands on its requestApproval parameter
        // and forced is false.
        this(originalSaleTransactionId, amount, null, null, null, null, null, null, null,
                requestApproval, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditReauthTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     */
    public CreditReauthTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId) {
        // A null orderNumber is appended, and the chain continues through the seven-argument
        // overload.
        this(originalSaleTransactionId, amount, products, invoiceNumber, clerkId, terminalId, null);
    }

    /**
     * Initializes a new instance of the {@link CreditReauthTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original transaction.
     * @param amount                    The transaction amount.
     * @param products                  Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber             The transaction invoice number.
     * @param clerkId                   Unique identification of the clerk who performed the operation.
     * @param terminalId                Unique identification of the terminal which performed the operation.
     * @param orderNumber               The transaction order number.
     */
    public CreditReauthTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId, String orderNumber) {
        // customerCode and memo are null. The requestApproval passed on is false.
        this(originalSaleTransactionId, amount, products, invoiceNumber, clerkId, terminalId, orderNumber,
                null, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditReauthTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original transaction.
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
    public CreditReauthTransactionRequest(String originalSaleTransactionId, Amount amount, List<Product> products,
                                          String invoiceNumber, String clerkId, String terminalId, String orderNumber,
                                          String customerCode, String memo, boolean requestApproval) {
        // Arguments are forwarded by position into the twelve-argument constructor, whose order is
        // reference, invoiceNumber, clerkId, terminalId, orderNumber, customerCode,
        // requestApproval, root, forced.
        this(originalSaleTransactionId, amount, products, null, invoiceNumber, clerkId, terminalId, orderNumber,
                customerCode, requestApproval, null, false);
    }

    /**
     * Initializes a new instance of the {@link CreditReauthTransactionRequest} class.
     *
     * @param originalSaleTransactionId Identifier of the original transaction.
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
    public CreditReauthTransactionRequest(String originalSaleTransactionId, Amount amount,
                                          List<Product> products, String reference, String invoiceNumber,
                                          String clerkId, String terminalId, String orderNumber, String customerCode,
                                          boolean requestApproval, String root, boolean forced) {
        // The request is built with TransactionType.CreditAuth. There is no memo parameter in this
        // constructor.
        super(TransactionType.CreditAuth, amount, products, reference, invoiceNumber, clerkId, terminalId,
                orderNumber, customerCode, requestApproval, root, forced);
        this.originalSaleTransactionId = originalSaleTransactionId;
    }

    /**
     * Gets Identifier of the original transaction.
     *
     * @return Identifier of the original transaction.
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
     * CREDITREAUTHTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditReauthTransactionRequest> CREATOR =
            new Creator<CreditReauthTransactionRequest>() {
                @Override
                public CreditReauthTransactionRequest createFromParcel(Parcel in) {
                    // Must stay public, static and named CREATOR so the Parcelable framework can
                    // find it.
                    return new CreditReauthTransactionRequest(in);
                }

                @Override
                public CreditReauthTransactionRequest[] newArray(int size) {
                    return new CreditReauthTransactionRequest[size];
                }
            };

    /**
     * Restores a {@link CreditReauthTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditReauthTransactionRequest(Parcel in) {
        super(in);
        // Must follow super(in) to match the write order.
        originalSaleTransactionId = in.readString();
    }
}
