package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

import java.util.List;
import java.util.Locale;

/**
 * The {@link SCECreditSaleTransactionRequest} class represents a request to perform an EMV credit sale
 * transaction. This class contains the card amount details required to perform a credit sale
 * transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new SCECreditSaleTransactionRequest(amount, null, null, invoiceData,
 * deviceInformation, null, customizationData, customData, false, null, null, false);
 * </pre>
 */
public class SCECreditSaleTransactionRequest extends TokenizableSaleTransactionRequest implements
        Parcelable {

    /**
     * Optional. A null value is passed through the chain from the overload that takes no locale.
     */
    private Locale locale;

    /**
     * The shorter overloads leave this null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link SCECreditSaleTransactionRequest}.
     *
     * @param amount                               The amount associated with the transaction.
     * @param products                             The products associated with the transaction.
     * @param riskStackID                          The risk stack ID associated with the transaction.
     * @param invoiceData                          The invoice data associated with the transaction.
     * @param deviceInformation                    The device information associated with the transaction.
     * @param cardEntryTypeSource                  This parameter will override the card entry type specified in the call if
     *                                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData                    The customization data is formatted as name-value pairs using the format
     *                                             'name=value'.
     * @param customData                           Custom data associated with the transaction.
     * @param requestAmountMaskedTrack2WithIgnored Determines whether the amount masked track 2 data will be provided in the
     *                                             TokenEMVTransactionResponse.
     * @param tokenRequestParameters               Request parameters can be used to configure a card token.
     * @param referenceNumber                      The reference number associated with the transaction.
     * @param invalidMerchantSecureKey             Flag passed on with the transaction.
     */
    public SCECreditSaleTransactionRequest(Amount amount,
                                           List<Product> products,
                                           String riskStackID,
                                           String invoiceData,
                                           String deviceInformation,
                                           String cardEntryTypeSource,
                                           String customizationData,
                                           String customData,
                                           Boolean requestAmountMaskedTrack2WithIgnored,
                                           TokenRequestParameters tokenRequestParameters,
                                           String referenceNumber,
                                           Boolean invalidMerchantSecureKey) {
        // Inserts a null locale at the sixth position. Every argument after it shifts by one slot,
        // which matters when editing this list.
        this(amount,
                products,
                riskStackID,
                invoiceData,
                deviceInformation,
                null,
                cardEntryTypeSource,
                customizationData,
                customData,
                requestAmountMaskedTrack2WithIgnored,
                tokenRequestParameters,
                referenceNumber,
                invalidMerchantSecureKey
        );
    }

    /**
     * Initializes a new instance of {@link SCECreditSaleTransactionRequest}.
     *
     * @param amount                               The amount associated with the transaction.
     * @param products                             The products associated with the transaction.
     * @param riskStackID                          The risk stack ID associated with the transaction.
     * @param invoiceData                          The invoice data associated with the transaction.
     * @param deviceInformation                    The device information associated with the transaction.
     * @param locale                               Configures the locale in which the Transaction Update events will be generated with.
     * @param cardEntryTypeSource                  This parameter will override the card entry type specified in the call if
     *                                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData                    The customization data is formatted as name-value pairs using the format
     *                                             'name=value'.
     * @param customData                           Custom data associated with the transaction.
     * @param requestAmountMaskedTrack2WithIgnored Determines whether the amount masked track 2 data will be provided in the
     *                                             TokenEMVTransactionResponse.
     * @param tokenRequestParameters               Request parameters can be used to configure a card token.
     * @param referenceNumber                      The reference number associated with the transaction.
     * @param invalidMerchantSecureKey             Flag passed on with the transaction.
     */
    public SCECreditSaleTransactionRequest(Amount amount,
                                           List<Product> products,
                                           String riskStackID,
                                           String invoiceData,
                                           String deviceInformation,
                                           Locale locale,
                                           String cardEntryTypeSource,
                                           String customizationData,
                                           String customData,
                                           Boolean requestAmountMaskedTrack2WithIgnored,
                                           TokenRequestParameters tokenRequestParameters,
                                           String referenceNumber,
                                           Boolean invalidMerchantSecureKey) {
        // Adds UCIFormat.Unknown and delegates to the full constructor.
        this(amount,
                products,
                riskStackID,
                invoiceData,
                deviceInformation,
                locale,
                cardEntryTypeSource,
                customizationData,
                customData,
                requestAmountMaskedTrack2WithIgnored,
                tokenRequestParameters,
                referenceNumber,
                invalidMerchantSecureKey,
                UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of {@link SCECreditSaleTransactionRequest}.
     *
     * @param amount                               The amount associated with the transaction.
     * @param products                             The products associated with the transaction.
     * @param riskStackID                          The risk stack ID associated with the transaction.
     * @param invoiceData                          The invoice data associated with the transaction.
     * @param deviceInformation                    The device information associated with the transaction.
     * @param locale                               Configures the locale in which the Transaction Update events will be generated with.
     * @param cardEntryTypeSource                  This parameter will override the card entry type specified in the call if
     *                                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData                    The customization data is formatted as name-value pairs using the format
     *                                             'name=value'.
     * @param customData                           Custom data associated with the transaction.
     * @param requestAmountMaskedTrack2WithIgnored Determines whether the amount masked track 2 data will be provided in the
     *                                             TokenEMVTransactionResponse.
     * @param tokenRequestParameters               Request parameters can be used to configure a card token.
     * @param referenceNumber                      The reference number associated with the transaction.
     * @param invalidMerchantSecureKey             Flag passed on with the transaction.
     * @param uciFormat                            The UCI format associated with the transaction.
     */
    public SCECreditSaleTransactionRequest(Amount amount,
                                           List<Product> products,
                                           String riskStackID,
                                           String invoiceData,
                                           String deviceInformation,
                                           Locale locale,
                                           String cardEntryTypeSource,
                                           String customizationData,
                                           String customData,
                                           Boolean requestAmountMaskedTrack2WithIgnored,
                                           TokenRequestParameters tokenRequestParameters,
                                           String referenceNumber,
                                           Boolean invalidMerchantSecureKey,
                                           UCIFormat uciFormat) {
        // The transaction type is fixed to CreditSale. The locale and format are not passed to the
        // superclass.
        super(TransactionType.CreditSale,
                amount,
                products,
                riskStackID,
                invoiceData,
                deviceInformation,
                cardEntryTypeSource,
                customizationData,
                customData,
                requestAmountMaskedTrack2WithIgnored,
                tokenRequestParameters,
                referenceNumber,
                invalidMerchantSecureKey);
        // The locale and format are set after super, in the same order the parcel holds them.
        this.locale = locale;
        this.uciFormat = uciFormat;
    }

    /**
     * Returns the {@link Locale} for which the Transaction Update events to be generated with.
     *
     * @return The {@link Locale} for which the Transaction Update events to be generated with.
     */
    public Locale getLocale() {
        return this.locale;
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
     * The superclass data comes first, then the locale, then the format name. The parcel
     * constructor reads them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Locale is written with Java serialization because it is Serializable rather than
        // Parcelable; a null locale round-trips as null.
        dest.writeSerializable(this.locale);
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<SCECreditSaleTransactionRequest> CREATOR = new Creator<SCECreditSaleTransactionRequest>() {
        @Override
        public SCECreditSaleTransactionRequest createFromParcel(Parcel source) {
            return new SCECreditSaleTransactionRequest(source);
        }

        @Override
        public SCECreditSaleTransactionRequest[] newArray(int size) {
            return new SCECreditSaleTransactionRequest[size];
        }
    };

    /**
     * super(in) consumes the superclass data before the locale is read.
     */
    protected SCECreditSaleTransactionRequest(Parcel in) {
        super(in);
        // The cast undoes writeSerializable.
        this.locale = (Locale) in.readSerializable();
        // valueOf throws on an unknown format name.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
