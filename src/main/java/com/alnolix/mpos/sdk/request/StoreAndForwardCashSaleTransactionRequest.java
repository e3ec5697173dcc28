package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The {@link StoreAndForwardCashSaleTransactionRequest} class represents a request to perform a
 * store-and-forward cash sale transaction. This class contains the cash amount details required to
 * perform a store-and-forward cash sale transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new StoreAndForwardCashSaleTransactionRequest(cashAmount, false);
 * </pre>
 */
public class StoreAndForwardCashSaleTransactionRequest extends BaseStoreAndForwardTransactionRequest {

    /**
     * Initializes a new instance of {@link StoreAndForwardCashSaleTransactionRequest}.
     *
     * @param cashAmount        The cash amount associated with the transaction.
     * @param currencyInGUID    Determines whether currency is in GUID.
     */
    public StoreAndForwardCashSaleTransactionRequest(Amount cashAmount, Boolean currencyInGUID) {
        // Products, invoice data, device information and customization data default to null;
        // currencyInGUID is passed through unchanged.
        this(cashAmount, null, null, null, null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCashSaleTransactionRequest}.
     *
     * @param cashAmount        The cash amount associated with the transaction.
     * @param products          The products associated with the transaction.
     * @param invoiceData       The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                          'name=value'.
     * @param currencyInGUID    Determines whether currency is in GUID. If this property is set to true, a GUID
     *                          is added to a message. If this property is set to false, an ISO alphabetic currency
     *                          code is added to a message. The message protocol supports the ability for currency
     *                          to be provided either as a GUID or a 3 character ISO alphabetic currency code.
     */
    public StoreAndForwardCashSaleTransactionRequest(Amount cashAmount, List<Product> products, String invoiceData,
                                                     String deviceInformation, String customizationData, Boolean currencyInGUID) {
        // Adds a null riskStackID in the third position and delegates to the next overload.
        this(cashAmount, products, null, invoiceData, deviceInformation, customizationData, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCashSaleTransactionRequest}.
     *
     * @param cashAmount        The cash amount associated with the transaction.
     * @param products          The products associated with the transaction.
     * @param riskStackID       The risk stack ID associated with the transaction.
     * @param invoiceData       The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                          'name=value'.
     * @param currencyInGUID    Determines whether currency is in GUID.
     */
    public StoreAndForwardCashSaleTransactionRequest(Amount cashAmount, List<Product> products, String riskStackID,
                                                     String invoiceData, String deviceInformation,
                                                     String customizationData, Boolean currencyInGUID) {
        // The four nulls are cardEntryTypeSource, customData, bypassSignature and the external
        // server transaction reference, in that order.
        this(cashAmount, products, riskStackID, invoiceData, deviceInformation, customizationData, null, null, null,
                null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCashSaleTransactionRequest}.
     *
     * @param cashAmount                         The cash amount associated with the transaction.
     * @param products                           The products associated with the transaction.
     * @param riskStackID                        The risk stack ID associated with the transaction.
     * @param invoiceData                        The invoice data associated with the transaction.
     * @param deviceInformation                  The device information associated with the transaction.
     * @param customizationData                  The customization data is formatted as name-value pairs using the format
     *                                           'name=value'.
     * @param cardEntryTypeSource                This parameter will override the card entry type specified in the call if
     *                                           the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                           or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                           can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customData                         Custom data associated with the transaction.
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID. If this property is set to true, a GUID
     *                                           is added to a message. If this property is set to false, an ISO alphabetic currency
     *                                           code is added to a message. The message protocol supports the ability for currency
     *                                           to be provided either as a GUID or a 3 character ISO alphabetic currency code.
     */
    public StoreAndForwardCashSaleTransactionRequest(Amount cashAmount, List<Product> products, String riskStackID,
                                                     String invoiceData, String deviceInformation,
                                                     String customizationData, String cardEntryTypeSource,
                                                     String customData, Boolean bypassSignature,
                                                     String externalServerTransactionReference, Boolean currencyInGUID) {
        // The transaction type is fixed to CashSale. This class adds no fields of its own, so all
        // state lives in the base class.
        super(TransactionType.CashSale, cashAmount, products, riskStackID, invoiceData, deviceInformation,
                customizationData, cardEntryTypeSource, customData, bypassSignature,
                externalServerTransactionReference, currencyInGUID);
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class has no fields of its own, so only the superclass data is written. Adding a field
     * requires matching writes and reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Android requires this CREATOR field so that this subtype, not the base class, is rebuilt
     * from a Parcel.
     */
    public static final Creator<StoreAndForwardCashSaleTransactionRequest> CREATOR = new Creator<StoreAndForwardCashSaleTransactionRequest>() {
        @Override
        public StoreAndForwardCashSaleTransactionRequest createFromParcel(Parcel source) {
            return new StoreAndForwardCashSaleTransactionRequest(source);
        }

        @Override
        public StoreAndForwardCashSaleTransactionRequest[] newArray(int size) {
            return new StoreAndForwardCashSaleTransactionRequest[size];
        }
    };

    /**
     * Reads only the superclass data, which mirrors writeToParcel.
     */
    protected StoreAndForwardCashSaleTransactionRequest(Parcel in) {
        super(in);
    }
}
