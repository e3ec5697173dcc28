/*
 * Holds a transaction's money as seven immutable parts and moves it through Android parcels.
 * getTotal derives the total from the parts, treating a missing part as 0, and toString shows
 * every part with that total. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The money of a transaction, each part in the currency's smallest unit (cents). A part left null
 * counts as 0. The total is subtotal + tax + tip + airport fee - discount.
 */
public class Amount implements Parcelable {
    private final String currency;
    private final Integer subtotal;
    private final Integer tax;
    private final Integer discount;
    private final Integer tip;
    private final String description;
    private final Integer airportFee;

    public Amount(String currency, Integer subtotal, Integer tax, Integer discount, Integer tip, String description,
                  Integer airportFee) {
        this.currency = currency;
        this.subtotal = subtotal;
        this.tax = tax;
        this.discount = discount;
        this.tip = tip;
        this.description = description;
        this.airportFee = airportFee;
    }

    protected Amount(Parcel in) {
        currency = in.readString();
        // readValue with the Integer loader turns the null marker that writeValue wrote back into
        // null, so an absent tax or tip survives the trip instead of becoming 0.
        subtotal = (Integer) in.readValue(Integer.class.getClassLoader());
        tax = (Integer) in.readValue(Integer.class.getClassLoader());
        discount = (Integer) in.readValue(Integer.class.getClassLoader());
        tip = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        airportFee = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getSubtotal() {
        return subtotal;
    }

    public String getDescription() {
        return description;
    }

    public Integer getTotal() {
        // Example: subtotal 1000, tax 80, tip 150, airportFee null and discount 50 give 1000 + 80
        // + 150 + 0 - 50 = 1180. The sum uses int arithmetic, so it wraps rather than fails past
        // Integer.MAX_VALUE.
        return part(subtotal) + part(tax) + part(tip) + part(airportFee) - part(discount);
    }

    private static int part(Integer value) {
        // Unboxes one part and maps null to 0, so getTotal never throws a NullPointerException
        // when a part is missing.
        return value == null ? 0 : value;
    }

    @Override
    public String toString() {
        return "Amount{" + currency + " subtotal=" + subtotal + ", tax=" + tax + ", discount=" + discount
                + ", tip=" + tip + ", airportFee=" + airportFee + ", total=" + getTotal() + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeValue(subtotal);
        dest.writeValue(tax);
        dest.writeValue(discount);
        dest.writeValue(tip);
        dest.writeString(description);
        dest.writeValue(airportFee);
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
}
