package com.alnolix.mpos.sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

/**
 * The {@link SCECreditRefundTransactionRequest} class represents a request to perform an EMV credit
 * refund transaction. This class contains the card amount details required to perform a
 * credit refund transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new SCECreditRefundTransactionRequest(amount, customizationData,
 * customData);
 * </pre>
 */
public class SCECreditRefundTransactionRequest extends TokenizableRefundTransactionRequest implements
        Parcelable {

    /**
     * Refunds store their amount here, not in an amount-bearing superclass; it is final and set
     * once per construction path.
     */
    private final Amount amount;

    /**
     * Set by the full constructor; the overloads in this class pass null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount            The amount associated with the transaction.
     * @param customizationData The customization data is formatted as name-value pairs using the format
     *                          'name=value'.
     * @param customData        Custom data associated with the transaction.
     */
    public SCECreditRefundTransactionRequest(Amount amount, String customizationData, String customData) {
        // A null cardEntryTypeSource leaves the card entry type specified in the call unchanged.
        this(amount, null, customizationData, customData);
    }

    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount               The amount associated with the transaction.
     * @param cardEntryTypeSource  This parameter will override the card entry type specified in the call if
     *                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData    The customization data is formatted as name-value pairs using the format
     *                             'name=value'.
     * @param customData           Custom data associated with the transaction.
     */
    public SCECreditRefundTransactionRequest(Amount amount,
                                             String cardEntryTypeSource,
                                             String customizationData,
                                             String customData) {
        // Customization name, customization value and bypassSignature default to null.
        this(amount, cardEntryTypeSource, customizationData, customData, null, null, null);
    }

    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount                       The amount associated with the transaction.
     * @param cardEntryTypeSource          This parameter will override the card entry type specified in the call if
     *                                     the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                     or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                     can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData            The customization data is formatted as name-value pairs using the format
     *                                     'name=value'.
     * @param customData                   Custom data associated with the transaction.
     * @param customizationName            Name of the customization
     * @param customizationValue           Value corresponding to the customization name
     * @param bypassSignature              Whether or not a signature should be bypassed.
     */
    public SCECreditRefundTransactionRequest(Amount amount,
                                             String cardEntryTypeSource,
                                             String customizationData,
                                             String customData,
                                             String customizationName,
                                             String customizationValue,
                                             Boolean bypassSignature) {
        // Adds a null external server transaction reference and continues the chain.
        this(amount,
                cardEntryTypeSource,
                customizationData,
                customData,
                customizationName,
                customizationValue,
                bypassSignature,
                null);
    }

    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount                       The amount associated with the transaction.
     * @param cardEntryTypeSource          This parameter will override the card entry type specified in the call if
     *                                     the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                     or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                     can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData            The customization data is formatted as name-value pairs using the format
     *                                     'name=value'.
     * @param customData                   Custom data associated with the transaction.
     * @param customizationName            Name of the customization
     * @param customizationValue           Value corresponding to the customization name
     * @param bypassSignature              Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference  To represent the reference number with which an external server can identify this
     *                                     transaction
     */
    public SCECreditRefundTransactionRequest(Amount amount,
                                             String cardEntryTypeSource,
                                             String customizationData,
                                             String customData,
                                             String customizationName,
                                             String customizationValue,
                                             Boolean bypassSignature,
                                             String externalServerTransactionReference) {
        // Defaults the token request parameters to null.
        this(amount,
                cardEntryTypeSource,
                customizationData,
                customData,
                customizationName,
                customizationValue,
                bypassSignature,
                externalServerTransactionReference,
                null);
    }

    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount                               The amount associated with the transaction.
     * @param cardEntryTypeSource                  This parameter will override the card entry type specified in the call if
     *                                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData                    The customization data is formatted as name-value pairs using the format
     *                                             'name=value'.
     * @param customData                           Custom data associated with the transaction.
     * @param customizationName                    Name of the customization
     * @param customizationValue                   Value corresponding to the customization name
     * @param bypassSignature                      Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference   To represent the reference number with which an external server can identify this
     *                                             transaction
     * @param tokenrequestParams                   The request parameters to configure the card token.
     */
    public SCECreditRefundTransactionRequest(Amount amount,
                                             String cardEntryTypeSource,
                                             String customizationData,
                                             String customData,
                                             String customizationName,
                                             String customizationValue,
                                             Boolean bypassSignature,
                                             String externalServerTransactionReference,
                                             TokenRequestParameters tokenrequestParams) {
        // Every shorter overload reaches here and passes UCIFormat.Unknown for uciFormat.
        this(amount,
                cardEntryTypeSource,
                customizationData,
                customData,
                customizationName,
                customizationValue,
                bypassSignature,
                externalServerTransactionReference,
                tokenrequestParams,
                UCIFormat.Unknown);
    }


    /**
     * Initializes a new instance of {@link SCECreditRefundTransactionRequest}.
     *
     * @param amount                               The amount associated with the transaction.
     * @param cardEntryTypeSource                  This parameter will override the card entry type specified in the call if
     *                                             the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                             or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                             can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData                    The customization data is formatted as name-value pairs using the format
     *                                             'name=value'.
     * @param customData                           Custom data associated with the transaction.
     * @param customizationName                    Name of the customization
     * @param customizationValue                   Value corresponding to the customization name
     * @param bypassSignature                      Whether or not a signature should be bypassed.
     * @param externalServerTransactionReference   To represent the reference number with which an external server can identify this
     *                                             transaction
     * @param tokenrequestParams                   The request parameters to configure the card token.
     * @param uciFormat                            The UCI format associated with the transaction.
     */
    public SCECreditRefundTransactionRequest(Amount amount,
                                             String cardEntryTypeSource,
                                             String customizationData,
                                             String customData,
                                             String customizationName,
                                             String customizationValue,
                                             Boolean bypassSignature,
                                             String externalServerTransactionReference,
                                             TokenRequestParameters tokenrequestParams,
                                             UCIFormat uciFormat) {
        // The transaction type is fixed to CreditRefund. The amount is not passed to the
        // superclass; this class keeps it itself.
        super(TransactionType.CreditRefund,
                cardEntryTypeSource,
                customizationData,
                customData,
                customizationName,
                customizationValue,
                bypassSignature,
                externalServerTransactionReference,
                tokenrequestParams);
        // The amount and format are assigned after super, matching the order in which the parcel
        // holds them.
        this.amount = amount;
        this.uciFormat = uciFormat;
    }

    /**
     * Returns the amount associated with this transaction request.
     *
     * @return the amount associated with this transaction request.
     */
    public Amount getAmount() {
        return this.amount;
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
     * The superclass data comes first, then the amount, then the format name. The parcel
     * constructor must mirror this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The amount is written as a nested parcelable using the same flags.
        dest.writeParcelable(this.amount, flags);
        // The format is written by name; a null format is written as a null string.
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<SCECreditRefundTransactionRequest> CREATOR = new Creator<SCECreditRefundTransactionRequest>() {
        @Override
        public SCECreditRefundTransactionRequest createFromParcel(Parcel source) {
            return new SCECreditRefundTransactionRequest(source);
        }

        @Override
        public SCECreditRefundTransactionRequest[] newArray(int size) {
            return new SCECreditRefundTransactionRequest[size];
        }
    };

    /**
     * Reads in write order: the superclass data, then the amount, then the format.
     */
    protected SCECreditRefundTransactionRequest(Parcel in) {
        super(in);
        // Amount's class loader resolves the nested parcelable.
        this.amount = in.readParcelable(Amount.class.getClassLoader());
        // valueOf throws for a name that no longer exists in UCIFormat.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
