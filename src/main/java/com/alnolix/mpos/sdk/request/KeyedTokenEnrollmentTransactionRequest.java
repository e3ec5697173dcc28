package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Card;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

/**
 * The {@link KeyedTokenEnrollmentTransactionRequest} class represents a request to enroll a manually
 * entered card. This class contains the card information required to enroll a manually entered card.
 * The card enrollment procedure stores a card in the tokenized account.
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new KeyedTokenEnrollmentTransactionRequest(tokenRequestParameters,
 * card, null, null, null);
 * </pre>
 */
public class KeyedTokenEnrollmentTransactionRequest extends BaseTransactionRequest {

    /**
     * Mutable only so that the parcel constructor can assign it.
     */
    private Card card;

    private TokenRequestParameters tokenRequestParameters;

    /**
     * The short constructor defaults this to UCIFormat.Unknown.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link KeyedTokenEnrollmentTransactionRequest}.
     *
     * @param tokenRequestParameters Various request parameters that are used to configure the card token.
     * @param card                   The card associated with the transaction.
     * @param customizationData      The customization data is formatted as name-value pairs using the
     *                               format 'name=value'. Multiple name-value pairs are separated by semicolons.
     * @param cardEntryTypeSource    This parameter will override the card entry type specified in the call
     *                               if the value is Manual, FromToken, or Unknown. If the value is FromCard,
     *                               Keyed, or SwipeOrManual, it has no effect on the call. The values for this
     *                               parameter are: <br>
     *                               <ul>
     *                               <li><b>Manual</b></li>
     *                               <li><b>FromToken</b></li>
     *                               <li><b>Unknown</b></li>
     *                               <li><b>FromCard</b></li>
     *                               <li><b>Keyed</b></li>
     *                               <li><b>SwipeOrManual</b></li>
     *                               </ul>
     * @param customData             Custom string to associate with the transaction.
     */
    public KeyedTokenEnrollmentTransactionRequest(TokenRequestParameters tokenRequestParameters,
                                                  Card card, String cardEntryTypeSource, String customizationData,
                                                  String customData) {
        // Delegates with UCIFormat.Unknown so that the format is always an enum value when this
        // overload is used.
        this(tokenRequestParameters, card, cardEntryTypeSource, customizationData, customData, UCIFormat.Unknown);
    }

    /**
     * The full constructor. The transaction type is fixed to TokenEnrollment, and the card and
     * token parameters are stored without checks.
     */
    public KeyedTokenEnrollmentTransactionRequest(TokenRequestParameters tokenRequestParameters,
                                                  Card card, String cardEntryTypeSource, String customizationData,
                                                  String customData, UCIFormat uciFormat) {
        // Only the entry source, customization data and custom data go to the base class; the card
        // and token parameters are kept in this subclass.
        super(TransactionType.TokenEnrollment, cardEntryTypeSource, customizationData, customData);
        this.card = card;
        this.tokenRequestParameters = tokenRequestParameters;
        this.uciFormat = uciFormat;
    }

    /**
     * Returns the token request parameters associated with this transaction request.
     *
     * @return Various request parameters that are used to configure the card token.
     */
    public TokenRequestParameters getTokenRequestParameters() {
        return this.tokenRequestParameters;
    }

    /**
     * Returns the card associated with this transaction request.
     *
     * @return the card associated with this transaction request.
     */
    public Card getCard() {
        return this.card;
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
     * The write order is superclass data, card, token parameters and then the format name. The
     * parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.card, flags);
        dest.writeParcelable(this.tokenRequestParameters, flags);
        // The format is stored by enum name and restored with valueOf on read.
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<KeyedTokenEnrollmentTransactionRequest> CREATOR = new Creator<KeyedTokenEnrollmentTransactionRequest>() {
        @Override
        public KeyedTokenEnrollmentTransactionRequest createFromParcel(Parcel source) {
            return new KeyedTokenEnrollmentTransactionRequest(source);
        }

        @Override
        public KeyedTokenEnrollmentTransactionRequest[] newArray(int size) {
            return new KeyedTokenEnrollmentTransactionRequest[size];
        }
    };

    /**
     * Must read in the same order as writeToParcel, with super(in) first.
     */
    protected KeyedTokenEnrollmentTransactionRequest(Parcel in) {
        super(in);
        this.card = in.readParcelable(Card.class.getClassLoader());
        this.tokenRequestParameters = in.readParcelable(TokenRequestParameters.class.getClassLoader());
        // valueOf fails on a name that is not a UCIFormat constant.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
