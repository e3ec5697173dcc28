/*
 * Carries a token reference and fee through Android parcels: the reference as a string, the fee as
 * a nullable Integer, written and read in that order.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks the gateway to keep the card as a token under the given reference, for the given fee in
 * cents.
 */
public class TokenRequestParameters implements Parcelable {
    private final String tokenReferenceNumber;
    private final Integer tokenFeeInCents;

    public TokenRequestParameters(String tokenReferenceNumber, Integer tokenFeeInCents) {
        this.tokenReferenceNumber = tokenReferenceNumber;
        this.tokenFeeInCents = tokenFeeInCents;
    }

    protected TokenRequestParameters(Parcel in) {
        tokenReferenceNumber = in.readString();
        // readValue keeps a null fee as null instead of turning it into 0, matching the writeValue
        // in writeToParcel.
        tokenFeeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getTokenReferenceNumber() {
        return tokenReferenceNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenReferenceNumber);
        // The reference is written first and read first; a new field has to go in the same
        // position in both writeToParcel and the parcel constructor.
        dest.writeValue(tokenFeeInCents);
    }

    public static final Creator<TokenRequestParameters> CREATOR = new Creator<TokenRequestParameters>() {
        @Override
        public TokenRequestParameters createFromParcel(Parcel in) {
            return new TokenRequestParameters(in);
        }

        @Override
        public TokenRequestParameters[] newArray(int size) {
            return new TokenRequestParameters[size];
        }
    };
}
