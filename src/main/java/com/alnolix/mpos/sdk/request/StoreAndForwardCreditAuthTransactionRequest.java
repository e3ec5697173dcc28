package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The {@link StoreAndForwardCreditAuthTransactionRequest} class represents a request to perform a
 * store-and-forward credit card authorization transaction. This class contains the amount details
 * required to perform a credit card authorization transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new StoreAndForwardCreditAuthTransactionRequest(amount, null,
 * null, invoiceData, deviceInfo, customizationData, false);
 * </pre>
 */
public class StoreAndForwardCreditAuthTransactionRequest extends BaseStoreAndForwardTransactionRequest {

    /**
     * Set only by the full constructor; the shorter overloads pass null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link StoreAndForwardCreditAuthTransactionRequest}.
     *
     * @param amount           The amount associated with the transaction.
     * @param currencyInGUID   Determines whether currency is in GUID.
     */
    public StoreAndForwardCreditAuthTransactionRequest(Amount amount, Boolean currencyInGUID) {
        // The optional data defaults to null; currencyInGUID is kept as given.
        this(amount, null, null, null, null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCreditAuthTransactionRequest}.
     *
     * @param amount           The amount associated with the transaction.
     * @param products        The products associated with the transaction.
     * @param invoiceData      The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                         'name=value'.
     * @param currencyInGUID   Determines whether currency is in GUID.
     */
    public StoreAndForwardCreditAuthTransactionRequest(Amount amount, List<Product> products, String invoiceData,
                                                       String deviceInformation, String customizationData, Boolean currencyInGUID) {
        // Inserts a null riskStackID in the third position.
        this(amount, products, null, invoiceData, deviceInformation, customizationData, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCreditAuthTransactionRequest}.
     *
     * @param amount           The amount associated with the transaction.
     * @param products        The products associated with the transaction.
     * @param riskStackID      The risk stack ID associated with the transaction.
     * @param invoiceData      The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                         'name=value'.
     * @param currencyInGUID   Determines whether currency is in GUID.
     */
    public StoreAndForwardCreditAuthTransactionRequest(Amount amount, List<Product> products, String riskStackID,
                                                       String invoiceData, String deviceInformation,
                                                       String customizationData, Boolean currencyInGUID) {
        // The four nulls are cardEntryTypeSource, customData, bypassSignature and the external
        // server transaction reference.
        this(amount, products, riskStackID, invoiceData, deviceInformation, customizationData,
                null, null, null, null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCreditAuthTransactionRequest}.
     *
     * @param amount                             The amount associated with the transaction.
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
     * @param customData                         Custom data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID. If this property is set to true, a GUID
     *                                           is added to a message. If this property is set to false, an ISO alphabetic currency
     *                                           code is added to a message. The message protocol supports the ability for currency
     *                                           to be provided either as a GUID or a 3 character ISO alphabetic currency code.
     */
    public StoreAndForwardCreditAuthTransactionRequest(Amount amount,
                                                       List<Product> products,
                                                       String riskStackID,
                                                       String invoiceData,
                                                       String deviceInformation,
                                                       String customizationData,
                                                       String cardEntryTypeSource,
                                                       String customData,
                                                       Boolean bypassSignature,
                                                       String externalServerTransactionReference,
                                                       Boolean currencyInGUID) {
        // Delegates with UCIFormat.Unknown.
        this(amount,
                products,
                riskStackID,
                invoiceData,
                deviceInformation,
                customizationData,
                cardEntryTypeSource,
                customData,
                bypassSignature,
                externalServerTransactionReference,
                currencyInGUID,
                UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardCreditAuthTransactionRequest}.
     *
     * @param amount                             The amount associated with the transaction.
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
     * @param customData                         Custom data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID. If this property is set to true, a GUID
     *                                           is added to a message. If this property is set to false, an ISO alphabetic currency
     *                                           code is added to a message. The message protocol supports the ability for currency
     *                                           to be provided either as a GUID or a 3 character ISO alphabetic currency code.
     * @param uciFormat                          The UCI format associated with the transaction.
     */
    public StoreAndForwardCreditAuthTransactionRequest(Amount amount,
                                                       List<Product> products,
                                                       String riskStackID,
                                                       String invoiceData,
                                                       String deviceInformation,
                                                       String customizationData,
                                                       String cardEntryTypeSource,
                                                       String customData,
                                                       Boolean bypassSignature,
                                                       String externalServerTransactionReference,
                                                       Boolean currencyInGUID,
                                                       UCIFormat uciFormat) {
        // The transaction type is fixed to CreditAuth. The format is kept in this subclass rather
        // than in the base class.
        super(TransactionType.CreditAuth,
                amount,
                products,
                riskStackID,
                invoiceData,
                deviceInformation,
                customizationData,
                cardEntryTypeSource,
                customData,
                bypassSignature,
                externalServerTransactionReference,
                currencyInGUID);

        this.uciFormat = uciFormat;
    }

    /**
     * Returns the UCI format associated with this transaction request.
     *
     * @return the UCI format associated with this transaction request.
     */
    public UCIFormat getUCIFormat() {
        return this.uciFormat;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The format name is appended after the superclass data. The parcel constructor reads it last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null format is written as a null string.
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<StoreAndForwardCreditAuthTransactionRequest> CREATOR = new Creator<StoreAndForwardCreditAuthTransactionRequest>() {
        @Override
        public StoreAndForwardCreditAuthTransactionRequest createFromParcel(Parcel source) {
            return new StoreAndForwardCreditAuthTransactionRequest(source);
        }

        @Override
        public StoreAndForwardCreditAuthTransactionRequest[] newArray(int size) {
            return new StoreAndForwardCreditAuthTransactionRequest[size];
        }
    };

    /**
     * super(in) must consume the base data before the format name is read.
     */
    protected StoreAndForwardCreditAuthTransactionRequest(Parcel in) {
        super(in);
        // valueOf throws if the stored name is not a UCIFormat constant.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
