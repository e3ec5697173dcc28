package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The {@link StoreAndForwardKeyedCardSaleTransactionRequest} class represents a request to perform a
 * manually entered, store-and-forward credit card sale transaction. This class contains the amount
 * details required to perform a manually entered, credit card sale and capture transaction. For
 * example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new StoreAndForwardKeyedCardSaleTransactionRequest(amount, null,
 * null, invoiceData, deviceInformation, customizationData, false);
 * </pre>
 */
public class StoreAndForwardKeyedCardSaleTransactionRequest extends BaseStoreAndForwardTransactionRequest {

    /**
     * A boxed flag set only by the constructor. writeToParcel writes it.
     */
    private Boolean cardAVSRequested;

    /**
     * A boxed flag set only by the constructor. writeToParcel writes it.
     */
    private Boolean cardCVVRequested;

    /**
     * Set only by the full constructor; the shorter overloads pass null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}.
     *
     * @param amount           The amount associated with the transaction.
     * @param currencyInGUID   Determines whether currency is in GUID.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount, Boolean currencyInGUID) {
        // The optional data defaults to null and the chain continues.
        this(amount, null, null, null, null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}.
     *
     * @param amount            The amount associated with the transaction.
     * @param products          The products associated with the transaction.
     * @param invoiceData       The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                          'name=value'.
     * @param currencyInGUID    Determines whether currency is in GUID.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
                                                          List<Product> products,
                                                          String invoiceData,
                                                          String deviceInformation,
                                                          String customizationData,
                                                          Boolean currencyInGUID) {
        // Inserts a null riskStackID in the third position.
        this(amount, products, null, invoiceData, deviceInformation, customizationData, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}.
     *
     * @param amount            The amount associated with the transaction.
     * @param products          The products associated with the transaction.
     * @param riskStackID       The risk stack ID associated with the transaction.
     * @param invoiceData       The invoice data associated with the transaction.
     * @param deviceInformation The device information associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                          'name=value'.
     * @param currencyInGUID    Determines whether currency is in GUID.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
                                                          List<Product> products,
                                                          String riskStackID,
                                                          String invoiceData,
                                                          String deviceInformation,
                                                          String customizationData,
                                                          Boolean currencyInGUID) {
        // The four nulls are cardEntryTypeSource, customData, bypassSignature and the external
        // server transaction reference.
        this(amount, products, riskStackID, invoiceData, deviceInformation, customizationData, null, null,
                null, null, currencyInGUID);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}. AVS is not
     * requested and CVV is requested.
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
     * @param customData                         Custom Data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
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
        // Defaults AVS to false and CVV to true, as described in this constructor's documentation.
        this(amount, products, riskStackID, invoiceData, deviceInformation, customizationData, cardEntryTypeSource,
                customData, bypassSignature, externalServerTransactionReference, currencyInGUID, false, true);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}. CVV is requested.
     *
     * @param amount                             The amount associated with the transaction.
     * @param products                           The products associated with the transaction.
     * @param riskStackID                        The risk stack ID associated with the transaction.
     * @param invoiceData                        The invoice data associated with the transaction.
     * @param deviceInformation                  The device information associated with the transaction.
     * @param customizationData                  The customization data is formatted as name-value pairs using the format
     *                                           'name=value'.
     * @param cardEntryTypeSource                The card entry type source associated with the transaction.
     * @param customData                         Custom Data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID.
     * @param avsRequired                        Whether or not AVS is required.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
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
                                                          Boolean avsRequired) {
        // Keeps the caller's avsRequired and defaults CVV to true.
        this(amount, products, riskStackID, invoiceData, deviceInformation, customizationData, cardEntryTypeSource,
                customData, bypassSignature, externalServerTransactionReference, currencyInGUID, avsRequired, true);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}.
     *
     * @param amount                             The amount associated with the transaction.
     * @param products                           The products associated with the transaction.
     * @param riskStackID                        The risk stack ID associated with the transaction.
     * @param invoiceData                        The invoice data associated with the transaction.
     * @param deviceInformation                  The device information associated with the transaction.
     * @param customizationData                  The customization data is formatted as name-value pairs using the format
     *                                           'name=value'.
     * @param cardEntryTypeSource                The card entry type source associated with the transaction.
     * @param customData                         Custom Data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID.
     * @param avsRequired                        Whether or not AVS is required.
     * @param cvvRequired                        Whether or not CVV is required.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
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
                                                          Boolean avsRequired,
                                                          Boolean cvvRequired) {
        // Delegates with UCIFormat.Unknown.
        this(amount, products, riskStackID, invoiceData, deviceInformation, customizationData, cardEntryTypeSource,
                customData, bypassSignature, externalServerTransactionReference, currencyInGUID, avsRequired,
                cvvRequired, UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardKeyedCardSaleTransactionRequest}.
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
     * @param customData                         Custom Data
     * @param bypassSignature                    Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference To represent the reference number with which an external server can
     *                                           identify this transaction
     * @param currencyInGUID                     Determines whether currency is in GUID. If this property is set to true, a GUID
     *                                           is added to a message. If this property is set to false, an ISO alphabetic currency
     *                                           code is added to a message. The message protocol supports the ability for currency
     *                                           to be provided either as a GUID or a 3 character ISO alphabetic currency code.
     * @param avsRequired                        Whether or not AVS is required.
     * @param cvvRequired                        Whether or not CVV is required.
     * @param uciFormat                          The UCI format associated with the transaction.
     */
    public StoreAndForwardKeyedCardSaleTransactionRequest(Amount amount,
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
                                                          Boolean avsRequired,
                                                          Boolean cvvRequired,
                                                          UCIFormat uciFormat) {
        // The transaction type is fixed to CreditSale. The AVS, CVV and format values stay in this
        // subclass.
        super(TransactionType.CreditSale, amount, products, riskStackID, invoiceData, deviceInformation,
                customizationData, cardEntryTypeSource, customData, bypassSignature,
                externalServerTransactionReference, currencyInGUID);
        // The avs and cvv arguments are stored as given, so a null from a caller stays null.
        this.cardCVVRequested = cvvRequired;
        this.cardAVSRequested = avsRequired;
        this.uciFormat = uciFormat;
    }

    /**
     * Returns whether or not CVV is required.
     *
     * @return whether or not CVV is required.
     */
    public Boolean isCardCVVRequested() {
        return this.cardCVVRequested;
    }

    /**
     * Returns whether or not AVS is required.
     *
     * @return whether or not AVS is required.
     */
    public Boolean isCardAVSRequested() {
        return this.cardAVSRequested;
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
     * The superclass data, the format name and the AVS and CVV flags are written here, and the
     * parcel constructor reads the same things.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The format is written by name and read back with valueOf.
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
        dest.writeValue(this.cardAVSRequested);
        dest.writeValue(this.cardCVVRequested);
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<StoreAndForwardKeyedCardSaleTransactionRequest> CREATOR = new Creator<StoreAndForwardKeyedCardSaleTransactionRequest>() {
        @Override
        public StoreAndForwardKeyedCardSaleTransactionRequest createFromParcel(Parcel source) {
            return new StoreAndForwardKeyedCardSaleTransactionRequest(source);
        }

        @Override
        public StoreAndForwardKeyedCardSaleTransactionRequest[] newArray(int size) {
            return new StoreAndForwardKeyedCardSaleTransactionRequest[size];
        }
    };

    /**
     * Reads in write order: the base data, the format name, then the AVS and CVV flags.
     */
    protected StoreAndForwardKeyedCardSaleTransactionRequest(Parcel in) {
        super(in);
        // valueOf throws on an unknown name.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
        this.cardAVSRequested = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cardCVVRequested = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
