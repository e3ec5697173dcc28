package com.squareup.payment;

import com.squareup.calc.AdjustedItem;
import com.squareup.calc.Adjuster;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.Cart;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Surcharge;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.RoundingAdjustmentLineItem;
import com.squareup.protos.client.bills.SurchargeLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An order: its items (voided ones kept but not charged), the discounts added to the whole
 * cart, its surcharges and its dining option, with the calculation of its totals
 * ({@link Adjuster}).
 */
public class Order {
  public final String userId;
  public final RoundingType roundingType;
  private Cart cart;
  private final Map<String, Discount> addedCouponsAndCartScopeDiscounts;
  private final List<Surcharge> surcharges;
  private final DiningOption diningOption;
  public final boolean discountApplicationIdEnabled;
  private Adjuster adjuster;

  private Order(Builder builder) {
    this.userId = builder.userId;
    this.roundingType = builder.roundingType;
    this.cart = new Cart.Builder().addItems(builder.items).currencyCode(builder.currencyCode).build();
    this.addedCouponsAndCartScopeDiscounts =
        Collections.unmodifiableMap(new LinkedHashMap<>(builder.addedCouponsAndCartScopeDiscounts));
    this.surcharges = Collections.unmodifiableList(new ArrayList<>(builder.surcharges));
    this.diningOption = builder.diningOption;
    this.discountApplicationIdEnabled = builder.discountApplicationIdEnabled;
  }

  /**
   * Splits the item at {@code index} in two: {@code quantity} of it stays at the index, the rest
   * follows right after as a line of its own, with the client id {@code restClientId} (a new one
   * when null).
   */
  public void splitItem(int index, String restClientId, BigDecimal quantity) {
    CartItem item = cart.getItem(index);
    CartItem rest = item.buildUpon()
        .idPair(new IdPair(null, restClientId == null ? UUID.randomUUID().toString() : restClientId))
        .quantity(item.quantity.subtract(quantity))
        .build();
    cart = cart.toBuilder()
        .replaceItem(index, item.buildUpon().quantity(quantity).build())
        .addItem(index + 1, rest)
        .build();
    adjuster = null;
  }

  /** The order's items, in the checkout model's cart. */
  public Cart getCart() {
    return cart;
  }

  public CurrencyCode getCurrencyCode() {
    return cart.getCurrencyCode();
  }

  public List<CartItem> getItems() {
    return cart.getItems();
  }

  /** The items that are charged for. */
  public List<CartItem> getNotVoidedItems() {
    List<CartItem> notVoided = new ArrayList<>();
    for (CartItem item : cart.getItems()) {
      if (!item.isVoided()) notVoided.add(item);
    }
    return notVoided;
  }

  public boolean isEmpty() {
    return cart.isEmpty();
  }

  /** The cart's dining option, or null when it has none. */
  public DiningOption getDiningOption() {
    return diningOption;
  }

  public Map<String, Discount> getAddedCouponsAndCartScopeDiscounts() {
    return addedCouponsAndCartScopeDiscounts;
  }

  public List<Surcharge> getSurcharges() {
    return surcharges;
  }

  /** The calculation of the order's totals, made when first asked for. */
  public Adjuster getAdjuster() {
    if (adjuster == null) adjuster = new Adjuster(getNotVoidedItems(), surcharges, roundingType);
    return adjuster;
  }

  /** The item as calculated, or null for an item that is not charged for in this order. */
  public AdjustedItem getAdjustedItemFor(CartItem item) {
    return getAdjuster().getAdjustedItemFor(item);
  }

  /** What the order comes to: its items after discounts and taxes, with its surcharges. */
  public Money getAmountDue() {
    return money(getAdjuster().getTotal());
  }

  /** The cart's amounts for the given total and tip, with the taxes, discounts and surcharges calculated. */
  public com.squareup.protos.client.bills.Cart.Amounts getAmounts(Money totalMoney,
      Money tipMoney) {
    return new com.squareup.protos.client.bills.Cart.Amounts.Builder()
        .total_money(totalMoney)
        .tip_money(tipMoney)
        .tax_money(money(getAdjuster().getTotalCollectedForAllTaxes()))
        .discount_money(money(getAdjuster().getTotalCollectedForAllDiscounts()))
        .surcharge_money(money(getAdjuster().getTotalCollectedForAllSurcharges()))
        .build();
  }

  /**
   * The bill's cart: the items with what the calculation made of each (voided ones as voided
   * itemizations), the surcharges with their taxes, the cart's dining option, the rounding of
   * the total, and the amounts for the given total and tip.
   */
  public com.squareup.protos.client.bills.Cart getCartProtoForBill(Money totalMoney,
      Money tipMoney, Money roundingAdjustment) {
    List<Itemization> itemizations = new ArrayList<>();
    List<Itemization> voided = new ArrayList<>();
    for (CartItem item : cart.getItems()) {
      if (item.isVoided()) {
        voided.add(item.getItemizationProto(
            new Adjuster(Collections.singletonList(item), Collections.emptyList(), roundingType)
                .getAdjustedItemFor(item), discountApplicationIdEnabled));
      } else {
        itemizations.add(item.getItemizationProto(getAdjustedItemFor(item), discountApplicationIdEnabled));
      }
    }
    List<SurchargeLineItem> surchargeLines = new ArrayList<>();
    for (Surcharge surcharge : surcharges) {
      Map<String, Money> taxAmountById = new LinkedHashMap<>();
      for (Map.Entry<String, Long> tax : getAdjuster().getTaxesOfSurcharge(surcharge.id()).entrySet()) {
        taxAmountById.put(tax.getKey(), money(tax.getValue()));
      }
      Long amount = getAdjuster().getCollectedPerSurcharge().get(surcharge.id());
      surchargeLines.add(surcharge.toSurchargeLineItem(money(amount == null ? 0 : amount), taxAmountById));
    }
    com.squareup.protos.client.bills.Cart.LineItems.Builder lineItems =
        new com.squareup.protos.client.bills.Cart.LineItems.Builder()
        .itemization(itemizations)
        .void_itemization(voided)
        .surcharge(surchargeLines)
        .rounding_adjustment(new RoundingAdjustmentLineItem.Builder()
            .amounts(new RoundingAdjustmentLineItem.Amounts.Builder()
                .applied_money(roundingAdjustment)
                .build())
            .build());
    if (diningOption != null) {
      lineItems.default_dining_option(
          diningOption.copy(ApplicationScope.CART_LEVEL).buildDiningOptionLineItem());
    }
    return new com.squareup.protos.client.bills.Cart.Builder()
        .line_items(lineItems.build())
        .amounts(getAmounts(totalMoney, tipMoney))
        .build();
  }

  private Money money(long amount) {
    return new Money(amount, cart.getCurrencyCode());
  }

  public static class Builder {
    String userId;
    CurrencyCode currencyCode;
    RoundingType roundingType = RoundingType.BANKERS;
    final List<CartItem> items = new ArrayList<>();
    final Map<String, Discount> addedCouponsAndCartScopeDiscounts = new LinkedHashMap<>();
    final List<Surcharge> surcharges = new ArrayList<>();
    DiningOption diningOption;
    boolean discountApplicationIdEnabled;

    public Builder() {
    }

    /** An order that the given user takes payment for. */
    public static Builder forPayment(String userId, CurrencyCode currencyCode,
        RoundingType roundingType) {
      Builder builder = new Builder().currencyCode(currencyCode).roundingType(roundingType);
      builder.userId = userId;
      return builder;
    }

    public Builder currencyCode(CurrencyCode currencyCode) {
      this.currencyCode = currencyCode;
      return this;
    }

    public Builder roundingType(RoundingType roundingType) {
      this.roundingType = roundingType;
      return this;
    }

    public Builder items(List<CartItem> items) {
      this.items.clear();
      this.items.addAll(items);
      return this;
    }

    public Builder addedCouponsAndCartScopeDiscountsById(Map<String, Discount> discounts) {
      this.addedCouponsAndCartScopeDiscounts.clear();
      this.addedCouponsAndCartScopeDiscounts.putAll(discounts);
      return this;
    }

    public Builder surcharges(Map<String, Surcharge> surcharges) {
      this.surcharges.clear();
      this.surcharges.addAll(surcharges.values());
      return this;
    }

    public Builder diningOption(DiningOption diningOption) {
      this.diningOption = diningOption;
      return this;
    }

    public Builder discountApplicationIdEnabled(boolean enabled) {
      this.discountApplicationIdEnabled = enabled;
      return this;
    }

    public Order build() {
      return new Order(this);
    }
  }
}
