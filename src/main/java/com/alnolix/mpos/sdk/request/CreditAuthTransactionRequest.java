package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Card;
import com.alnolix.mpos.sdk.data.Product;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

import java.util.List;

/**
 * The CreditAuthTransactionRequest class is used to initialize a Credit Authorization transaction.
 */
public class CreditAuthTransactionRequest extends TokenizableSaleTransactionRequest {

    /**
     * Not final and not set by any constructor. It is null until setCard is called, and it is
     * carried through the parcel.
     */
    private Card card;

    /**
     * Null unless the full constructor receives a value, because every shorter overload passes
     * null.
     */
    private UCIFormat uciFormat;

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount       The transaction amount.
     * @param offlineFirst The transaction should be performed offline first.
     */
    public CreditAuthTransactionRequest(Amount amount, Boolean offlineFirst) {
        // Every optional field is null, including tokenRequestParameters and customerCode.
        this(amount, null, null, null, null, null, null, null, null, null, null, offlineFirst);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param products      Optional. The transaction list of products. Replaces transaction amount.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param terminalId    Unique identification of the terminal which performed the operation.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String invoiceNumber, String clerkId,
                                        String terminalId) {
        // The reference is null, and the chain continues through the six-argument overload.
        this(amount, products, null, invoiceNumber, clerkId, terminalId);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount        The transaction amount.
     * @param products      Optional. The transaction list of products. Replaces transaction amount.
     * @param reference     The transaction reference.
     * @param invoiceNumber The transaction invoice number.
     * @param clerkId       Unique identification of the clerk who performed the operation.
     * @param terminalId    Unique identification of the terminal which performed the operation.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference,
                                        String invoiceNumber, String clerkId, String terminalId) {
        // memo, orderNumber and requestApproval are left null.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, null, null, null);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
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
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                        String clerkId, String terminalId, String memo, String orderNumber,
                                        Boolean requestApproval) {
        // Passes null for tokenRequestParameters.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, memo, orderNumber, requestApproval,
                null);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param memo                   Optional. The memo.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                        String clerkId, String terminalId, String memo, String orderNumber,
                                        Boolean requestApproval,
                                        TokenRequestParameters tokenRequestParameters) {
        // Passes null for customerCode.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, memo, orderNumber, requestApproval,
                tokenRequestParameters, null);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param memo                   Optional. The memo.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     * @param customerCode           The transaction customer code.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                        String clerkId, String terminalId, String memo, String orderNumber,
                                        Boolean requestApproval,
                                        TokenRequestParameters tokenRequestParameters, String customerCode) {
        // offlineFirst defaults to false here, not null, unlike the two-argument constructor,
        // which forwards its own value.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, memo, orderNumber, requestApproval,
                tokenRequestParameters, customerCode, false);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param memo                   Optional. The memo.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     * @param customerCode           The transaction customer code.
     * @param offlineFirst           The transaction should be performed offline first.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                        String clerkId, String terminalId, String memo, String orderNumber,
                                        Boolean requestApproval,
                                        TokenRequestParameters tokenRequestParameters, String customerCode,
                                        Boolean offlineFirst) {
        // Passes null for the UCI format. writeToParcel below handles the null case.
        this(amount, products, reference, invoiceNumber, clerkId, terminalId, memo, orderNumber, requestApproval,
                tokenRequestParameters, customerCode, offlineFirst, null);
    }

    /**
     * Initializes a new instance of the {@link CreditAuthTransactionRequest} class.
     *
     * @param amount                 The transaction amount.
     * @param products               Optional. The transaction list of products. Replaces transaction amount.
     * @param reference              The transaction reference.
     * @param invoiceNumber          The transaction invoice number.
     * @param clerkId                Unique identification of the clerk who performed the operation.
     * @param terminalId             Unique identification of the terminal which performed the operation.
     * @param memo                   Optional. The memo.
     * @param orderNumber            The transaction order number.
     * @param requestApproval        True if authorization is requested.
     * @param tokenRequestParameters The parameters used to tokenize the card used in the transaction.
     * @param customerCode           The transaction customer code.
     * @param offlineFirst           The transaction should be performed offline first.
     * @param uciFormat              Specifies the Unique Customer Identifier (UCI) format to be sent in the transaction.
     */
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String reference, String invoiceNumber,
                                        String clerkId, String terminalId, String memo, String orderNumber,
                                        Boolean requestApproval,
                                        TokenRequestParameters tokenRequestParameters, String customerCode,
                                        Boolean offlineFirst, UCIFormat uciFormat) {
        // The transaction type is fixed to CreditAuth. orderNumber and requestApproval come before
        // tokenRequestParameters and customerCode in the base constructor's order.
        super(TransactionType.CreditAuth, amount, products, reference, invoiceNumber, clerkId, terminalId, memo,
                orderNumber, requestApproval, tokenRequestParameters, customerCode, offlineFirst);
        this.uciFormat = uciFormat;
    }

    /**
     * Gets Card to transact.
     *
     * @return Card to transact.
     */
    public Card getCard() {
        return card;
    }

    /**
     * Sets Card to transact.
     *
     * @param card Card to transact.
     */
    public void setCard(Card card) {
        // Replaces any earlier card. It is not checked for null.
        this.card = card;
    }

    /**
     * Gets the Unique Customer Identifier (UCI) format present in the transaction.
     *
     * @return Format of the transaction UCI 0, 1, or 2.
     */
    public UCIFormat getUCIFormat() {
        return uciFormat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The card is written after the base fields and before the format name. The parcel
        // constructor must read them in this same order.
        dest.writeParcelable(this.card, flags);
        // The shorter constructors leave the format unset.
        dest.writeString(uciFormat == null ? null : uciFormat.name());
    }

    /**
     * CREDITAUTHTRANSACTIONREQUEST CREATOR
     */
    public static final Creator<CreditAuthTransactionRequest> CREATOR = new Creator<CreditAuthTransactionRequest>() {
        @Override
        public CreditAuthTransactionRequest createFromParcel(Parcel in) {
            // Must stay public, static and named CREATOR so the Parcelable framework can find it.
            return new CreditAuthTransactionRequest(in);
        }

        @Override
        public CreditAuthTransactionRequest[] newArray(int size) {
            return new CreditAuthTransactionRequest[size];
        }
    };

    /**
     * Restores a {@link CreditAuthTransactionRequest} object from a parcel.
     * @param in Represents the source parcel.
     */
    protected CreditAuthTransactionRequest(Parcel in) {
        super(in);
        // Uses the Card class loader so the nested Parcelable can be resolved. A null card reads
        // back as null.
        this.card = in.readParcelable(Card.class.getClassLoader());
        // A null name stands for an unset format. Any other string must be an exact UCIFormat
        // constant name, or valueOf throws IllegalArgumentException.
        String uciFormatName = in.readString();
        this.uciFormat = uciFormatName == null ? null : UCIFormat.valueOf(uciFormatName);
    }
}
