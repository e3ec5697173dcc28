/*
 * Describes the location the SDK is authorized for as an immutable value built through
 * Location.Builder. newBuilder() fixes the id and currency, and the chained setters fill the
 * optional fields. build() then copies everything into a new Location.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.checkout.CurrencyCode;
import com.squareup.sdk.reader.checkout.Money;

/** The seller's location that the reader SDK is authorized for, and its card payment limits. */
public final class Location {
  private final String locationId;
  private final CurrencyCode currencyCode;
  private final String name;
  private final String businessName;
  private final boolean cardProcessingActivated;
  private final Money minimumCardPaymentAmountMoney;
  private final Money maximumCardPaymentAmountMoney;

  private Location(Builder builder) {
    locationId = builder.locationId;
    currencyCode = builder.currencyCode;
    name = builder.name;
    businessName = builder.businessName;
    cardProcessingActivated = builder.cardProcessingActivated;
    minimumCardPaymentAmountMoney = builder.minimumCardPaymentAmountMoney;
    maximumCardPaymentAmountMoney = builder.maximumCardPaymentAmountMoney;
  }

  /**
   * The id and currency can only be set here, because the builder has no setters for them.
   */
  public static Builder newBuilder(String locationId, CurrencyCode currencyCode) {
    return new Builder(locationId, currencyCode);
  }

  public String getLocationId() {
    return locationId;
  }

  public CurrencyCode getCurrencyCode() {
    return currencyCode;
  }

  public String getName() {
    return name;
  }

  public String getBusinessName() {
    return businessName;
  }

  public boolean isCardProcessingActivated() {
    return cardProcessingActivated;
  }

  public Money getMinimumCardPaymentAmountMoney() {
    return minimumCardPaymentAmountMoney;
  }

  public Money getMaximumCardPaymentAmountMoney() {
    return maximumCardPaymentAmountMoney;
  }

  public static final class Builder {
    private final String locationId;
    private final CurrencyCode currencyCode;
    /**
     * Name and business name start empty rather than null, so a Location built without them
     * returns "" from its getters; passing null to a setter replaces that default.
     */
    private String name = "";
    private String businessName = "";
    /**
     * Card processing counts as not activated unless it is set.
     */
    private boolean cardProcessingActivated;
    /**
     * Both payment limits stay null unless set, so callers of getMinimumCardPaymentAmountMoney()
     * and getMaximumCardPaymentAmountMoney() must allow for null.
     */
    private Money minimumCardPaymentAmountMoney;
    private Money maximumCardPaymentAmountMoney;

    private Builder(String locationId, CurrencyCode currencyCode) {
      this.locationId = locationId;
      this.currencyCode = currencyCode;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder businessName(String businessName) {
      this.businessName = businessName;
      return this;
    }

    public Builder cardProcessingActivated(boolean cardProcessingActivated) {
      this.cardProcessingActivated = cardProcessingActivated;
      return this;
    }

    public Builder minimumCardPaymentAmountMoney(Money money) {
      this.minimumCardPaymentAmountMoney = money;
      return this;
    }

    public Builder maximumCardPaymentAmountMoney(Money money) {
      this.maximumCardPaymentAmountMoney = money;
      return this;
    }

    /**
     * Copies the builder's current values, so later setter calls on the same builder don't change
     * a Location already built; the Money limits are shared by reference.
     */
    public Location build() {
      return new Location(this);
    }
  }
}
