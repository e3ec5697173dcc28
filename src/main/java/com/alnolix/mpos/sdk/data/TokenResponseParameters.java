/*
 * Holds the result of a tokenisation request as an immutable value that can be passed between
 * Android components as a Parcelable. The public constructor fills all five fields. writeToParcel
 * and the Parcel constructor must agree on field order: the response code is carried as its enum
 * constant name, and the fee as a nullable boxed value.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenResponseParameters implements Parcelable {
    /**
     * The constant names themselves are written to the Parcel, so renaming a constant stops
     * parcels written under the old name from being read back.
     */
    public enum TokenResponseCode {Approved, Declined, Error, CommunicationError, Unknown};

    // Tokenisation response parameters
    private final String tokenIdentifier;
    private final String tokenSource;
    private final String tokenSourceData;
    private final Integer tokenFeeInCents;
    private final TokenResponseCode tokenResponseCode;

    public TokenResponseParameters(
            TokenResponseCode tokenResponseCode,
            String tokenIdentifier,
            String tokenSource,
            String tokenSourceData,
            Integer tokenFeeInCents){
        this.tokenResponseCode = tokenResponseCode;
        this.tokenIdentifier = tokenIdentifier;
        this.tokenSource = tokenSource;
        this.tokenSourceData = tokenSourceData;
        this.tokenFeeInCents = tokenFeeInCents;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Enum.valueOf throws
     * IllegalArgumentException for a name that is not a TokenResponseCode constant.
     */
    protected TokenResponseParameters(Parcel in) {
        tokenIdentifier = in.readString();
        tokenSource = in.readString();
        tokenSourceData = in.readString();
        // readValue is used rather than readInt, so a missing fee comes back as null instead of
        // becoming 0.
        tokenFeeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        tokenResponseCode = TokenResponseCode.valueOf(in.readString());
    }

    public String getTokenIdentifier() {
        return tokenIdentifier;
    }

    public String getTokenSource() {
        return tokenSource;
    }

    public String getTokenSourceData() {
        return tokenSourceData;
    }

    public TokenResponseCode getTokenResponseCode() {
        return tokenResponseCode;
    }

    public Integer getTokenFeeInCents() {
        return tokenFeeInCents;
    }

    public static final Creator<TokenResponseParameters> CREATOR = new Creator<TokenResponseParameters>() {
        @Override
        public TokenResponseParameters createFromParcel(Parcel in) {
            return new TokenResponseParameters(in);
        }

        @Override
        public TokenResponseParameters[] newArray(int size) {
            return new TokenResponseParameters[size];
        }
    };


    @Override
    public String toString() {
        return "TokenResponseParameters{\n" +
                " tokenIdentifier='" + tokenIdentifier + "'\n" +
                " tokenSource='" + tokenSource + "'\n" +
                " tokenSourceData='" + tokenSourceData + "'\n" +
                " tokenResponseCode=" + tokenResponseCode + "'\n" +
                " tokenFeeInCents='" + tokenFeeInCents + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenIdentifier);
        dest.writeString(tokenSource);
        dest.writeString(tokenSourceData);
        dest.writeValue(tokenFeeInCents);
        // name() needs a non-null response code, so an instance built with a null code throws
        // NullPointerException when it is parcelled.
        dest.writeString(tokenResponseCode.name());
    }
}
