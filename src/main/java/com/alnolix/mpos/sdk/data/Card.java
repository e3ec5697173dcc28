/*
 * Carries a hand-typed card's number, expiry and security code through Android parcels, writing
 * and reading the three strings in one fixed order.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card typed in by hand: its number, expiry date (MMYY) and security code.
 */
public class Card implements Parcelable {
    private final String number;
    private final String expirationDate;
    private final String cvv;

    public Card(String number, String expirationDate, String cvv) {
        this.number = number;
        this.expirationDate = expirationDate;
        this.cvv = cvv;
    }

    /**
     * Reads the number, then the expiry, then the security code, in the order writeToParcel writes
     * them; if one side changes order, the expiry lands in the number field.
     */
    protected Card(Parcel in) {
        number = in.readString();
        expirationDate = in.readString();
        cvv = in.readString();
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a card with any part missing still parcels, and that part
        // comes back as null.
        dest.writeString(number);
        dest.writeString(expirationDate);
        dest.writeString(cvv);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
