package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The CashSaleTransactionRequest class is used to initialize a Cash Sale transaction.
 */

public class CashSaleTransactionRequest extends AmountTransactionRequest {

    /**
     * Initializes a new instance of the {@link CashSaleTransactionRequest} class.
     *
     * @param amount       The transaction amount.
     * @param offlineFirst The transaction should be performed offline first.
     */
    public CashSaleTransactionRequest(Amount amount, Boolean offlineFirst) {
        // Every optional field is null, so the request carries only the amount and the offline
        // flag.
        this(amount, null, null, null, null, null, null, null, null, offlineFirst);
    }

    /**
     * Initializes a new instance of the {@link CashSaleTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param products      Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param terminalId    Unique identification of the terminal which performed the operation.
     */
    public CashSaleTransactionRequest(Amount amount, List<Product> products, String invoiceNumber, String clerkId,
                                      String terminalId) {
        // The reference is null, and the chain continues through the six-argument overload.
        this(amount, products, null, invoiceNumber, clerkId, terminalId);
    }

    /**
     * Initializes a new instance of the {@link CashSaleTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param products      Optional. The transaction list of products. Replaces transaction amount.
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param terminalId    Unique identification of the terminal which performed the operation.
     */
    public CashSaleTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                      String clerkId, String terminalId) {
        // memo, orderNumber, requestApproval and offlineFirst are all left null here.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, null, null, null, null);
    }

    /**
     * Initializes a new instance of the {@link CashSaleTransactionRequest} class.
     *
     * @param amount          The transaction amount.
     * @param products        Optional. The transaction list of products. Replaces transaction amount.
     * @param reference       The transaction reference.
     * @param invoiceNumber   The transaction invoice number.
     * @param clerkId         Unique identification of the clerk who performed the operation.
     * @param terminalId      Unique identification of the terminal which performed the operation.
     * @param memo            Optional. The memo.
     * @param orderNumber     The transaction order number.
     * @param requestApproval True if authorization is requested.
     */
    public CashSaleTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                      String clerkId, String terminalId, String memo, String orderNumber,
                                      Boolean requestApproval) {
        // offlineFirst stays null, as a Boolean object and not false. The base request receives it
        // unchanged.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, memo, orderNumber, requestApproval, null);
    }

    /**
     * Initializes a new instance of the {@link CashSaleTransactionRequest} class.
     *
     * @param amount          The transaction amount.
     * @param products        Optional. The transaction list of products. Replaces transaction amount.
     * @param reference       The transaction reference.
     * @param invoiceNumber   The transaction invoice number.
     * @param clerkId         Unique identification of the clerk who performed the operation.
     * @param terminalId      Unique identification of the terminal which performed the operation.
     * @param memo            Optional. The memo.
     * @param orderNumber     The transaction order number.
     * @param requestApproval True if authorization is requested.
     * @param offlineFirst    The transaction should be performed offline first.
     */
    public CashSaleTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                      String clerkId, String terminalId, String memo, String orderNumber,
                                      Boolean requestApproval, Boolean offlineFirst) {
        // The transaction type is fixed to CashSale. The argument order here must match the
        // AmountTransactionRequest constructor, because several neighbouring parameters share the
        // type String.
        super(TransactionType.CashSale, amount, products, reference, invoiceNumber, clerkId, terminalId, memo,
                orderNumber, requestApproval, offlineFirst);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the parcel layout is exactly the base request's layout.
        super.writeToParcel(dest, flags);
    }

    /**
     * CASHSALETRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CashSaleTransactionRequest> CREATOR = new Creator<CashSaleTransactionRequest>() {
        @Override
        public CashSaleTransactionRequest createFromParcel(Parcel in) {
            return new CashSaleTransactionRequest(in);
        }

        @Override
        public CashSaleTransactionRequest[] newArray(int size) {
            return new CashSaleTransactionRequest[size];
        }
    };

    /**
     * Restores a {@link CashSaleTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CashSaleTransactionRequest(Parcel in) {
        // Reads back only the base fields. This must mirror writeToParcel.
        super(in);
    }
}
