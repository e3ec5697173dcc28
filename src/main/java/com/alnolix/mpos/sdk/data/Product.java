/*
 * Carries one transaction line through Android parcels. The parcel constructor and writeToParcel
 * move the five fields in one matching order, mixing string writes, a nullable Integer and a plain
 * int.
 */
package com.alnolix.mpos.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a transaction: a product's name, unit price in cents, description, stock keeping
 * code and quantity.
 */
public class Product implements Parcelable {
    private final String name;
    private final Integer price;
    private final String description;
    private final String sku;
    private final int quantity;

    public Product(String name, Integer price, String description, String sku, int quantity) {
        this.name = name;
        this.price = price;
        this.description = description;
        this.sku = sku;
        this.quantity = quantity;
    }

    protected Product(Parcel in) {
        name = in.readString();
        // The price goes through readValue, so a null price stays null; quantity below is a
        // primitive read with readInt and can never be null.
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        sku = in.readString();
        quantity = in.readInt();
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(price);
        dest.writeString(description);
        dest.writeString(sku);
        // writeInt must pair with the readInt in the parcel constructor. Quantity has no null
        // form, so a line with no quantity set carries whatever int the caller passed, such as 0.
        dest.writeInt(quantity);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
