/*
 * Adds the sale's coordinates and a transaction group id to a tokenizable sale request. The
 * coordinates are kept as the strings given, with no parsing or range check. The superclass call
 * passes the type, amount, products and clerkId, and null for every other argument, so those
 * fields must be filled elsewhere if they are needed.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

/**
 * A credit sale read from the card reader: the amount, its products, the clerk, and where the sale took place (longitude, latitude).
 */
public class CreditSaleTransactionRequest extends TokenizableSaleTransactionRequest {
    private final String longitude;
    private final String latitude;
    private final String transactionGroupId;

    public CreditSaleTransactionRequest(Amount amount, List<Product> products, String clerkId, String longitude,
                                        String latitude, String transactionGroupId) {
        super(TransactionType.CreditSale, amount, products, null, null, clerkId, null, null, null, null, null, null,
                null);
        this.longitude = longitude;
        this.latitude = latitude;
        this.transactionGroupId = transactionGroupId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTransactionGroupId() {
        return transactionGroupId;
    }
}
