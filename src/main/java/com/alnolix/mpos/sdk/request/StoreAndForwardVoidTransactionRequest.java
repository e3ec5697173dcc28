package com.alnolix.mpos.sdk.request;

import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.TransactionType;

/**
 * The {@link StoreAndForwardVoidTransactionRequest} class represents a request to perform a
 * store-and-forward void transaction. This class contains the original client transaction ID required
 * to perform a void transaction. For example:
 *
 * <pre class="prettyprint">
 * TransactionRequest request = new StoreAndForwardVoidTransactionRequest(origClientId, deviceInfo,
 * null, null, null);
 * </pre>
 */
public class StoreAndForwardVoidTransactionRequest extends BaseTransactionRequest {

    /**
     * The only field this class adds, and the only extra value written to the parcel.
     */
    private final String originalClientTransactionID;

    /**
     * Initializes a new instance of {@link StoreAndForwardVoidTransactionRequest}.
     *
     * @param originalClientTransactionID The original client transaction ID associated with the transaction.
     */
    public StoreAndForwardVoidTransactionRequest(String originalClientTransactionID) {
        // The optional data defaults to null.
        this(originalClientTransactionID, null, null, null, null);
    }

    /**
     * Initializes a new instance of {@link StoreAndForwardVoidTransactionRequest}.
     *
     * @param originalClientTransactionID The original client transaction ID associated with the transaction.
     * @param deviceInformation           The device information associated with the transaction.
     * @param cardEntryTypeSource         This parameter will override the card entry type specified in the call if
     *                                    the value is Manual,FromToken or Unknown. If the value is FromCard, Keyed,
     *                                    or SwipeOrManual it has no effect on the call. The values for this parameter
     *                                    can be Manual, FromToken, Unknown, FromCard, Keyed, or SwipeOrManual.
     * @param customizationData           The customization data is formatted as name-value pairs using the format
     *                                    'name=value'.
     * @param customData                  Custom data associated with the transaction.
     */
    public StoreAndForwardVoidTransactionRequest(String originalClientTransactionID,
                                                 String deviceInformation,
                                                 String cardEntryTypeSource,
                                                 String customizationData,
                                                 String customData) {
        // Passes TransactionType.Unknown. The three nulls fill base-class slots between
        // customizationData and customData, so their positions must follow the base constructor's
        // parameter order.
        super(TransactionType.Unknown, deviceInformation, cardEntryTypeSource, customizationData,
                null, null, null, customData);
        this.originalClientTransactionID = originalClientTransactionID;
    }

    /**
     * Returns the original client transaction ID associated with this transaction request.
     *
     * @return the original client transaction ID associated with this transaction request.
     */
    public String getOriginalClientTransactionID() {
        return this.originalClientTransactionID;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ID is written after the superclass data, and the parcel constructor reads it in the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.originalClientTransactionID);
    }

    /**
     * Android requires this CREATOR field to rebuild the request from a Parcel.
     */
    public static final Creator<StoreAndForwardVoidTransactionRequest> CREATOR = new Creator<StoreAndForwardVoidTransactionRequest>() {
        @Override
        public StoreAndForwardVoidTransactionRequest createFromParcel(Parcel source) {
            return new StoreAndForwardVoidTransactionRequest(source);
        }

        @Override
        public StoreAndForwardVoidTransactionRequest[] newArray(int size) {
            return new StoreAndForwardVoidTransactionRequest[size];
        }
    };

    /**
     * super(in) runs first, then the ID is read, mirroring writeToParcel.
     */
    protected StoreAndForwardVoidTransactionRequest(Parcel in) {
        super(in);
        this.originalClientTransactionID = in.readString();
    }
}
