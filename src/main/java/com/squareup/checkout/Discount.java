package com.squareup.checkout;

import com.squareup.api.items.CalculationPhase;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.value.ItemizedAdjustment;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import static com.squareup.checkout.util.ISO8601Dates.tryBuildISO8601Date;
import static shadow.com.squareup.wire.Wire.get;

/**
 * A discount applied to items: a percentage (taken in the percentage phase, perhaps up to a
 * most amount) or a fixed amount (taken after the percentages), a comp when it is applied as one.
 */
public final class Discount extends Adjustment {
  public final com.squareup.api.items.Discount.ApplicationMethod applicationMethod;
  /** Whether the discount was added to the whole cart or to one item. */
  public enum Scope {
    ITEM, CART
  }

  public final Scope scope;
  public final String couponToken;
  public final com.squareup.protos.client.coupons.Coupon.Reason couponReason;
  /** The variation of the item the discount was applied with, when read back from a line. */
  public final String variationId;
  /** Whether the pricing engine applied this discount (not the merchant). */
  public final boolean pricingRuleApplied;
  /** Whether applying the discount takes a passcode (the catalog's pin_required). */
  private final boolean passcodeRequired;

  private Discount(Builder builder) {
    super(builder);
    this.applicationMethod = builder.applicationMethod;
    this.scope = builder.scope;
    this.couponToken = builder.couponToken;
    this.couponReason = builder.couponReason;
    this.variationId = builder.variationId;
    this.pricingRuleApplied = builder.pricingRuleApplied;
    this.passcodeRequired = builder.passcodeRequired;
  }

  public boolean passcodeRequired() {
    return passcodeRequired;
  }

  public boolean isComp() {
    return applicationMethod == com.squareup.api.items.Discount.ApplicationMethod.COMP;
  }

  /**
   * A discount can stand on each item on its own unless it is a fixed amount for the whole cart,
   * which is shared among the items.
   */
  public boolean canBeAppliedPerItem() {
    return scope == Scope.ITEM || percentage != null;
  }

  /** A coupon redeemed for one item goes on that item only. */
  public boolean canOnlyBeAppliedToOneItem() {
    return isCoupon() && scope == Scope.ITEM;
  }

  /** Whether this discount may go on the item: not voided, no gift card, not blacklisted for it. */
  public boolean isItemEligible(CartItem item) {
    return !item.isVoided() && !item.isGiftCard() && !item.blacklistedDiscounts.contains(id);
  }

  public boolean isCoupon() {
    return couponToken != null;
  }

  public String getCouponToken() {
    return couponToken;
  }

  public com.squareup.protos.client.coupons.Coupon.Reason getCouponReason() {
    return couponReason;
  }

  /** The id of the catalog discount this discount is. */
  public String getCatalogId() {
    return id;
  }

  /** A fixed amount off rather than a percentage. */
  public boolean isAmountDiscount() {
    return percentage == null && amount != null;
  }

  /** The discount as the catalog discount it stands for. */
  public com.squareup.api.items.Discount toCatalogDiscount() {
    return new com.squareup.api.items.Discount.Builder()
        .id(id)
        .name(name)
        .percentage(percentage == null ? null : percentage.toString())
        .amount(amount == null ? null : Dineros.toDinero(amount))
        .maximum_amount(maxAmount == null ? null : Dineros.toDinero(maxAmount))
        .application_method(applicationMethod)
        .modify_tax_basis(taxBasis)
        .pin_required(passcodeRequired)
        .build();
  }

  /**
   * The bill's line for this discount on an item, what it took off being {@code appliedMoney}.
   * With auto-commit, a line of the pricing engine says so, so that it is not taken for one the
   * merchant added.
   */
  public DiscountLineItem buildDiscountLineItem(Money appliedMoney,
      boolean discountsAutoCommitEnabled, boolean appliedByPricingRule) {
    DiscountLineItem.Builder line = new DiscountLineItem.Builder()
        .discount_line_item_id_pair(idPair)
        .created_at(tryBuildISO8601Date(createdAt))
        .write_only_backing_details(new DiscountLineItem.BackingDetails.Builder()
            .discount(toCatalogDiscount())
            .coupon_token(couponToken)
            .build())
        .amounts(new DiscountLineItem.Amounts.Builder().applied_money(appliedMoney).build())
        .application_scope(scope == Scope.ITEM ? ApplicationScope.ITEMIZATION_LEVEL
            : ApplicationScope.CART_LEVEL);
    if (discountsAutoCommitEnabled && appliedByPricingRule) {
      line.application_method(DiscountLineItem.ApplicationMethod.PRICING_RULE);
    }
    return line.build();
  }

  /**
   * What the discount took off: the itemizations' amounts for it when given, otherwise its rate
   * of the adjustable amount (at most its most amount) or its fixed amount.
   */
  @Override public com.squareup.server.payment.value.Adjustment asRequestAdjustment(
      Money adjustableAmount, List<ItemizedAdjustment> existingItemizedAdjustments) {
    Long applied = null;
    if (existingItemizedAdjustments != null) {
      for (ItemizedAdjustment itemized : existingItemizedAdjustments) {
        if (id.equals(itemized.getId())) {
          applied = (applied == null ? 0 : applied) + itemized.getApplied().amount;
        }
      }
    }
    if (applied == null) {
      if (rate != null) {
        applied = BigDecimal.valueOf(adjustableAmount.amount).multiply(rate)
            .setScale(0, RoundingMode.HALF_EVEN).longValue();
        if (maxAmount != null) applied = Math.min(applied, maxAmount.amount);
      } else {
        applied = Math.min(amount == null ? 0 : amount.amount, adjustableAmount.amount);
      }
    }
    return new com.squareup.server.payment.value.Adjustment(id, name,
        percentage == null ? null : percentage.toString(),
        new Money(applied, adjustableAmount.currency_code));
  }

  public static final class Builder extends Adjustment.Builder<Builder> {
    com.squareup.api.items.Discount.ApplicationMethod applicationMethod =
        com.squareup.api.items.Discount.ApplicationMethod.MANUALLY_APPLIED;
    Scope scope = Scope.CART;
    String couponToken;
    com.squareup.protos.client.coupons.Coupon.Reason couponReason;
    String variationId;
    boolean pricingRuleApplied;
    boolean passcodeRequired;

    public Builder() {
    }

    /** A discount as the catalog gives it. */
    public Builder(com.squareup.api.items.Discount discount) {
      id(discount.id);
      name(discount.name);
      percentage(discount.percentage == null ? null : Percentage.fromString(discount.percentage));
      amount(discount.amount == null ? null : Dineros.toMoney(discount.amount));
      maxAmount(discount.maximum_amount == null ? null : Dineros.toMoney(discount.maximum_amount));
      taxBasis(discount.modify_tax_basis);
      applicationMethod(get(discount.application_method,
          com.squareup.api.items.Discount.ApplicationMethod.MANUALLY_APPLIED));
      passcodeRequired = Boolean.TRUE.equals(discount.pin_required);
    }

    /** A discount of the bill history, of which only what the line showed is known. */
    public Builder(DiscountLineItem.DisplayDetails displayDetails) {
      id(displayDetails.cogs_object_id);
      name(displayDetails.name);
      percentage(displayDetails.percentage == null ? null
          : Percentage.fromString(displayDetails.percentage));
      applicationMethod(displayDetails.application_method);
    }

    /**
     * A discount read back from a line of an item of the given variation: its backing discount,
     * line id, creation date, scope and coupon.
     */
    public Builder(DiscountLineItem lineItem, String variationId, boolean pricingRuleApplied) {
      this(lineItem.write_only_backing_details.discount);
      idPair(lineItem.discount_line_item_id_pair);
      tryParseCreateAt(lineItem.created_at);
      scope(get(lineItem.application_scope, ApplicationScope.ITEMIZATION_LEVEL)
          == ApplicationScope.ITEMIZATION_LEVEL ? Scope.ITEM : Scope.CART);
      couponToken(lineItem.write_only_backing_details.coupon_token);
      this.variationId = variationId;
      this.pricingRuleApplied = pricingRuleApplied;
    }

    public Builder applicationMethod(
        com.squareup.api.items.Discount.ApplicationMethod applicationMethod) {
      this.applicationMethod = applicationMethod;
      return this;
    }

    public Builder scope(Scope scope) {
      this.scope = scope;
      return this;
    }

    public Builder couponToken(String couponToken) {
      this.couponToken = couponToken;
      return this;
    }

    public Builder couponReason(com.squareup.protos.client.coupons.Coupon.Reason couponReason) {
      this.couponReason = couponReason;
      return this;
    }

    /** Percentages are taken before fixed amounts. */
    public Discount build() {
      if (phase == null) {
        phase(percentage != null ? CalculationPhase.DISCOUNT_PERCENTAGE_PHASE
            : CalculationPhase.DISCOUNT_AMOUNT_PHASE);
      }
      return new Discount(this);
    }
  }
}
