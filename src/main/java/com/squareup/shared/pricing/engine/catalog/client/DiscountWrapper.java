/*
 * Exposes a catalog discount to the pricing engine by converting its Money amounts into
 * MonetaryAmount values and passing the percentage fields through unchanged.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.models.MonetaryAmount;

import java.util.Currency;

/**
 * Provides client access of CatalogDiscount through the {@link DiscountFacade}.
 */
public class DiscountWrapper implements DiscountFacade {

    private final CatalogDiscount catalogDiscount;

    public DiscountWrapper(CatalogDiscount catalogDiscount) {
        this.catalogDiscount = catalogDiscount;
    }

    @Override
    public MonetaryAmount getAmount() {
        // A missing amount yields null, not a zero amount. A present amount with a null currency
        // code becomes a MonetaryAmount with a null currency. Otherwise the currency enum's name
        // is looked up as an ISO code, so amount 500 with code USD becomes MonetaryAmount(500,
        // USD), and a name that Currency does not know throws IllegalArgumentException.
        Money catalogAmount = catalogDiscount.getAmount();
        if (catalogAmount == null) {
            return null;
        }

        Currency currency = (catalogAmount.currency_code != null)
                ? Currency.getInstance(catalogAmount.currency_code.name())
                : null;
        return new MonetaryAmount(catalogAmount.amount, currency);
    }

    @Override
    public MonetaryAmount getMaximumAmount() {
        // Uses the same conversion as getAmount, applied to the discount's maximum amount.
        Money catalogMaximumMoney = catalogDiscount.getMaximumAmount();
        if (catalogMaximumMoney == null) {
            return null;
        }

        Currency currency = (catalogMaximumMoney.currency_code != null)
                ? Currency.getInstance(catalogMaximumMoney.currency_code.name())
                : null;
        return new MonetaryAmount(catalogMaximumMoney.amount, currency);
    }

    @Override
    public String getPercentage() {
        return catalogDiscount.getPercentage();
    }

    @Override
    public boolean isPercentageDiscount() {
        return catalogDiscount.isPercentageDiscount();
    }
}
