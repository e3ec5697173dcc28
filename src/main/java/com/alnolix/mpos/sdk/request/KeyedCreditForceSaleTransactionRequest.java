package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Card;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * The {@link KeyedCreditForceSaleTransactionRequest} class represents a request to perform a manually
 * entered, force sale credit card transaction. This class contains the card, amount, and authorization
 * details required to perform a force sale credit card transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new KeyedCreditForceSaleTransactionRequest(card, amount, null,
 * avsAddress, avsZip, null, null, authCode, systemTraceAuditNumber);
 * </pre>
 */
public class KeyedCreditForceSaleTransactionRequest extends AmountTransactionRequest {

    /**
     * Immutable after construction and written to the parcel as a plain string, so it can be null.
     */
    private final String authorizationCode;

    /**
     * Not final because the parcel constructor assigns it from the stream rather than from a
     * constructor argument.
     */
    private Card card;

    /**
     * Boxed Integer so that an absent trace audit number stays null instead of becoming 0; it is
     * parceled with writeValue for the same reason.
     */
    private final Integer systemTraceAuditNumber;

    /**
     * Always set by the full constructor; the shorter overloads pass UCIFormat.Unknown rather than
     * leaving it empty.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of {@link KeyedCreditForceSaleTransactionRequest}.
     *
     * @param card                  The card associated with the transaction.
     * @param amount                The amount associated with the transaction.
     * @param products              The products associated with the transaction.
     * @param authorizationCode     The authorization code associated with the transaction. This value is
     *                              the unique value given back from the processor or card brand.
     * @param systemTraceAuditNumber The system trace audit number associated with the original transaction.
     *                              Determine the systemTraceAuditNumber by viewing the batch report results.
     * @param avsStreetAddress      The AVS street address associated with the card. It is the address of the
     *                              card holder on file with the card issuer. If it is not validated, the card
     *                              holder has not been validated.
     * @param avsZipCode            The AVS ZIP code (numeric characters only) associated with the card. It is
     *                              the ZIP code of the card holder on file with the card issuer. If it is not
     *                              validated, the card holder has not been validated.
     * @param customizationData     The customization data is formatted as name-value pairs using the format
     *                              'name=value'.
     * @param customData            Custom data associated with the transaction.
     */
    public KeyedCreditForceSaleTransactionRequest(Card card, Amount amount, List<Product> products, String avsStreetAddress,
                                                  String avsZipCode, String customizationData, String customData,
                                                  String authorizationCode, Integer systemTraceAuditNumber) {
        // Leaves cardEntryTypeSource, invoiceData and bypassSignature null and relies on the next
        // overload for the remaining defaults.
        this(card, amount, products, avsStreetAddress, avsZipCode, customizationData, customData, authorizationCode,
                systemTraceAuditNumber, null, null, null);
    }

    /**
     * Initializes a new instance of {@link KeyedCreditForceSaleTransactionRequest}.
     *
     * @param card                  The card associated with the transaction.
     * @param amount                The amount associated with the transaction.
     * @param products              The products associated with the transaction.
     * @param authorizationCode     The authorization code associated with the transaction. This value is
     *                              the unique value given back from the processor or card brand.
     * @param systemTraceAuditNumber The system trace audit number associated with the original transaction.
     *                              Determine the systemTraceAuditNumber by viewing the batch report results.
     * @param avsStreetAddress      The AVS street address associated with the card. It is the address of the
     *                              card holder on file with the card issuer. If it is not validated, the card
     *                              holder has not been validated.
     * @param avsZipCode            The AVS ZIP code (numeric characters only) associated with the card. It is
     *                              the ZIP code of the card holder on file with the card issuer. If it is not
     *                              validated, the card holder has not been validated.
     * @param customizationData     The customization data is formatted as name-value pairs using the format
     *                              'name=value'.
     * @param customData            Custom data associated with the transaction.
     * @param cardEntryTypeSource   The card entry type source associated with the transaction.
     * @param bypassSignature       Indicates whether the signature should be bypassed.
     * @param invoiceData           Information related to the invoice.
     */
    public KeyedCreditForceSaleTransactionRequest(Card card, Amount amount, List<Product> products, String avsStreetAddress,
                                                  String avsZipCode, String customizationData, String customData,
                                                  String authorizationCode, Integer systemTraceAuditNumber,
                                                  String cardEntryTypeSource, String invoiceData ,Boolean bypassSignature) {
        // Adds a null external server transaction reference and continues down the chain, so every
        // overload ends in the single constructor that calls super.
        this(card, amount, products, avsStreetAddress, avsZipCode, customizationData, customData, authorizationCode,
                systemTraceAuditNumber, cardEntryTypeSource, invoiceData, bypassSignature, null);
    }

    /**
     * Initializes a new instance of {@link KeyedCreditForceSaleTransactionRequest}.
     *
     * @param card                  The card associated with the transaction.
     * @param amount                The amount associated with the transaction.
     * @param products              The products associated with the transaction.
     * @param authorizationCode     The authorization code associated with the transaction. This value is
     *                              the unique value given back from the processor or card brand.
     * @param systemTraceAuditNumber The system trace audit number associated with the original transaction.
     *                              Determine the systemTraceAuditNumber by viewing the batch report results.
     * @param avsStreetAddress      The AVS street address associated with the card. It is the address of the
     *                              card holder on file with the card issuer. If it is not validated, the card
     *                              holder has not been validated.
     * @param avsZipCode            The AVS ZIP code (numeric characters only) associated with the card. It is
     *                              the ZIP code of the card holder on file with the card issuer. If it is not
     *                              validated, the card holder has not been validated.
     * @param customizationData     The customization data is formatted as name-value pairs using the format
     *                              'name=value'.
     * @param customData            Custom data associated with the transaction.
     * @param cardEntryTypeSource   The card entry type source associated with the transaction.
     * @param bypassSignature       Indicates whether the signature should be bypassed.
     * @param invoiceData           Information related to the invoice.
     * @param externalServerTransactionReference  To represent the reference number with which an external server can identify this
     *                                    transaction
     */
    public KeyedCreditForceSaleTransactionRequest(Card card, Amount amount, List<Product> products, String avsStreetAddress,
                                                  String avsZipCode, String customizationData, String customData,
                                                  String authorizationCode, Integer systemTraceAuditNumber,
                                                  String cardEntryTypeSource, String invoiceData ,Boolean bypassSignature,
                                                  String externalServerTransactionReference) {
        // Defaults changeAmountCurrency to false here, not null, so the shorter overloads always
        // send an explicit value.
        this(card, amount, products, avsStreetAddress, avsZipCode, customizationData, customData, authorizationCode,
                systemTraceAuditNumber, cardEntryTypeSource, invoiceData, bypassSignature, externalServerTransactionReference, false);
    }

    /**
     * Initializes a new instance of {@link KeyedCreditForceSaleTransactionRequest}.
     *
     * @param card                  The card associated with the transaction.
     * @param amount                The amount associated with the transaction.
     * @param products              The products associated with the transaction.
     * @param authorizationCode     The authorization code associated with the transaction. This value is
     *                              the unique value given back from the processor or card brand.
     * @param systemTraceAuditNumber The system trace audit number associated with the original transaction.
     *                              Determine the systemTraceAuditNumber by viewing the batch report results.
     * @param avsStreetAddress      The AVS street address associated with the card. It is the address of the
     *                              card holder on file with the card issuer. If it is not validated, the card
     *                              holder has not been validated.
     * @param avsZipCode            The AVS ZIP code (numeric characters only) associated with the card. It is
     *                              the ZIP code of the card holder on file with the card issuer. If it is not
     *                              validated, the card holder has not been validated.
     * @param customizationData     The customization data is formatted as name-value pairs using the format
     *                              'name=value'.
     * @param customData            Custom data associated with the transaction.
     * @param cardEntryTypeSource   The card entry type source associated with the transaction.
     * @param bypassSignature       Indicates whether the signature should be bypassed.
     * @param invoiceData           Information related to the invoice.
     * @param externalServerTransactionReference  To represent the reference number with which an external server can identify this
     *                                    transaction
     * @param changeAmountCurrency  If exists change amount currency related with transaction | null - if does not exists
     */
    public KeyedCreditForceSaleTransactionRequest(Card card,
                                                  Amount amount,
                                                  List<Product> products,
                                                  String avsStreetAddress,
                                                  String avsZipCode,
                                                  String customizationData,
                                                  String customData,
                                                  String authorizationCode,
                                                  Integer systemTraceAuditNumber,
                                                  String cardEntryTypeSource,
                                                  String invoiceData,
                                                  Boolean bypassSignature,
                                                  String externalServerTransactionReference,
                                                  Boolean changeAmountCurrency) {
        // UCIFormat.Unknown is the "not present" value documented on the full constructor, so
        // callers of this overload never get a null format.
        this(card,
                amount,
                products,
                avsStreetAddress,
                avsZipCode,
                customizationData,
                customData,
                authorizationCode,
                systemTraceAuditNumber,
                cardEntryTypeSource,
                invoiceData,
                bypassSignature,
                externalServerTransactionReference,
                changeAmountCurrency,
                UCIFormat.Unknown);
    }

    /**
     * Initializes a new instance of {@link KeyedCreditForceSaleTransactionRequest}.
     *
     * @param card                  The card associated with the transaction.
     * @param amount                The amount associated with the transaction.
     * @param products              The products associated with the transaction.
     * @param authorizationCode     The authorization code associated with the transaction. This value is
     *                              the unique value given back from the processor or card brand.
     * @param systemTraceAuditNumber The system trace audit number associated with the original transaction.
     *                              Determine the systemTraceAuditNumber by viewing the batch report results.
     * @param avsStreetAddress      The AVS street address associated with the card. It is the address of the
     *                              card holder on file with the card issuer. If it is not validated, the card
     *                              holder has not been validated.
     * @param avsZipCode            The AVS ZIP code (numeric characters only) associated with the card. It is
     *                              the ZIP code of the card holder on file with the card issuer. If it is not
     *                              validated, the card holder has not been validated.
     * @param customizationData     The customization data is formatted as name-value pairs using the format
     *                              'name=value'.
     * @param customData            Custom data associated with the transaction.
     * @param cardEntryTypeSource   The card entry type source associated with the transaction.
     * @param bypassSignature       Indicates whether the signature should be bypassed.
     * @param invoiceData           Information related to the invoice.
     * @param externalServerTransactionReference  To represent the reference number with which an external server can identify this
     *                                    transaction
     * @param changeAmountCurrency  If exists change amount currency related with transaction | null - if does not exists
     * @param uciFormat             <code>UCIFormat.Unknown</code> is not present.
     */
    public KeyedCreditForceSaleTransactionRequest(Card card,
                                                  Amount amount,
                                                  List<Product> products,
                                                  String avsStreetAddress,
                                                  String avsZipCode,
                                                  String customizationData,
                                                  String customData,
                                                  String authorizationCode,
                                                  Integer systemTraceAuditNumber,
                                                  String cardEntryTypeSource,
                                                  String invoiceData,
                                                  Boolean bypassSignature,
                                                  String externalServerTransactionReference,
                                                  Boolean changeAmountCurrency,
                                                  UCIFormat uciFormat) {

        // The transaction type is fixed to CreditForceSale; callers cannot choose it. The
        // superclass fields are written before the fields below, which matches the order
        // writeToParcel uses.
        super(TransactionType.CreditForceSale, amount, products, avsStreetAddress, avsZipCode, customizationData,
                customData, cardEntryTypeSource, invoiceData, bypassSignature, externalServerTransactionReference,
                changeAmountCurrency);

        // The card, authorization code and trace number are stored as given. No validation happens
        // here, so empty or null values pass through to the request.
        this.authorizationCode = authorizationCode;
        this.card = card;
        this.systemTraceAuditNumber = systemTraceAuditNumber;
        this.uciFormat = uciFormat;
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
     * Returns the authorization code associated with this transaction request.
     *
     * @return the authorization code associated with this transaction request.
     */
    public String getAuthorizationCode() {
        return this.authorizationCode;
    }

    /**
     * Returns the system trace audit number associated with this transaction request.
     *
     * @return the system trace audit number associated with this transaction request.
     */
    public Integer getSystemTraceAuditNumber() {
        return this.systemTraceAuditNumber;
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
     * The field order here must match the parcel constructor exactly: superclass data first, then
     * card, authorization code, trace number and format name. Reordering either side would misread
     * every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flags are passed through so that nested parcelables receive the same write flags as
        // this object.
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.authorizationCode);
        // writeValue records a type tag, so a null trace number round-trips as null; writeInt
        // would lose that.
        dest.writeValue(this.systemTraceAuditNumber);
        // The enum is stored by its name and restored with valueOf, so renaming a UCIFormat
        // constant breaks parcels written before the rename.
        dest.writeString(this.uciFormat == null ? null : this.uciFormat.name());
    }

    /**
     * Android requires this public static CREATOR field to recreate the request from a Parcel, for
     * example across an IPC or Intent boundary.
     */
    public static final Creator<KeyedCreditForceSaleTransactionRequest> CREATOR = new Creator<KeyedCreditForceSaleTransactionRequest>() {
        @Override
        public KeyedCreditForceSaleTransactionRequest createFromParcel(Parcel source) {
            return new KeyedCreditForceSaleTransactionRequest(source);
        }

        @Override
        public KeyedCreditForceSaleTransactionRequest[] newArray(int size) {
            return new KeyedCreditForceSaleTransactionRequest[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel wrote them. super(in) must run first
     * because the superclass data sits at the front of the parcel.
     */
    protected KeyedCreditForceSaleTransactionRequest(Parcel in) {
        super(in);
        // Card's own class loader is used so that the parcelable class resolves outside the system
        // class loader.
        this.card = in.readParcelable(Card.class.getClassLoader());
        this.authorizationCode = in.readString();
        // The cast undoes writeValue; a null that was written comes back as null.
        this.systemTraceAuditNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // valueOf throws if the stored name does not match any UCIFormat constant.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
