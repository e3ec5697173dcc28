/*
 * Turns a bills Cart proto into inflated, populated row views collected by a
 * CartEntryViews.Builder. buildCartEntries first converts each itemization to a CartItem. It then
 * adds rows in this sequence: items, an optional subtotal, discounts, taxes, an optional tip and
 * an optional total. Every row is inflated through the injected CartEntryViewInflater and
 * presented with a view model from the TwoTone CartEntryViewModelFactory. Each section's add
 * method is protected and can be overridden on its own.
 */
package com.squareup.ui.cart;

import android.view.ViewGroup;

import com.squareup.checkout.CartItem;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderVariationNames;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import com.squareup.util.Views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CartEntryViewsFactory {
  protected final CartEntryViewModelFactory cartEntryViewModelFactory;
  protected final Res res;
  private final CartEntryViewInflater inflater;
  /**
   * Consulted during each build for the seating and multiple-coupon feature flags.
   */
  private Features features;

  @Inject
  public CartEntryViewsFactory(
      @CartEntryModule.TwoTone CartEntryViewModelFactory cartEntryViewModelFactory, Res res,
      Features features, CartEntryViewInflater inflater) {
    this.cartEntryViewModelFactory = cartEntryViewModelFactory;
    this.res = res;
    this.features = features;
    this.inflater = inflater;
  }

  public CartEntryViews buildCartEntries(Cart cart, ViewGroup container) {
    CartEntryViews.Builder cartEntryViews = new CartEntryViews.Builder();

    // A null cart or null line_items returns an empty result; the later steps read cart.amounts
    // and each line item list directly.
    if (cart == null || cart.line_items == null) {
      return cartEntryViews.build();
    }

    // Items are converted once and the list is shared by the item rows and the subtotal sum.
    List<CartItem> cartItems = buildCartItems(cart);

    addOrderItems(container, cartEntryViews, cartItems);

    addSubTotal(container, cartEntryViews, cart, cartItems);

    addDiscounts(container, cartEntryViews, cart);

    addTaxes(container, cartEntryViews, cart);

    addTip(container, cartEntryViews, cart);

    addTotal(container, cartEntryViews, cart);

    return cartEntryViews.build();
  }

  /**
   * Every section creates its rows through this method, so overriding it changes inflation for all
   * sections.
   */
  protected CartEntryView inflateCartEntryView(ViewGroup container) {
    return inflater.inflate(container);
  }

  protected void addOrderItems(ViewGroup container, CartEntryViews.Builder cartEntryViews,
      List<CartItem> cartItems) {
    for (CartItem cartItem : cartItems) {
      CartEntryView itemView = inflateCartEntryView(container);
      // Apart from the item and the container width, the arguments are fixed literals plus the
      // CAN_SEE_SEATING flag; the width is read at call time, so a container not yet laid out
      // passes 0.
      CartEntryViewModel itemViewModel =
          cartEntryViewModelFactory.orderItem(cartItem, true, container.getWidth(), null, false,
              true, features.isEnabled(Features.Feature.CAN_SEE_SEATING));
      itemView.present(itemViewModel);
      cartEntryViews.addOrderItem(itemView);
    }
  }

  protected void addSubTotal(ViewGroup container, CartEntryViews.Builder cartEntryViews, Cart cart,
      List<CartItem> cartItems) {
    // Sums the base amounts of non-voided items only, and adds a subtotal row only when that sum
    // differs from the cart total. For example, items of 500 and 300 plus a voided 200 sum to 800:
    // a total of 880 produces an 800 subtotal row, while a total of exactly 800 produces none.
    long basePriceAmount = 0;
    for (CartItem cartItem : cartItems) {
      if (!cartItem.isVoided()) {
        basePriceAmount += cartItem.baseAmount();
      }
    }
    if (basePriceAmount != cart.amounts.total_money.amount) {
      CartEntryView subtotalView = inflateCartEntryView(container);
      cartEntryViews.setSubTotal(subtotalView);
      // The sum is a bare number, so the total's currency code is attached to form the subtotal
      // Money.
      Money basePriceTotal =
          MoneyBuilder.of(basePriceAmount, cart.amounts.total_money.currency_code);
      CartEntryViewModel subTotalViewModel =
          cartEntryViewModelFactory.subTotal(R.string.subtotal, basePriceTotal, true);
      subtotalView.present(subTotalViewModel);
    }
  }

  protected void addDiscounts(ViewGroup container, CartEntryViews.Builder cartEntryViews,
      Cart cart) {
    for (DiscountLineItem discount : cart.line_items.discount) {
      // Uses the read-only display name when present, otherwise the name on the backing discount.
      String discountName = discount.read_only_display_details != null
          ? discount.read_only_display_details.name
          : discount.write_only_backing_details.discount.name;

      CartEntryViewModel discountViewModel =
          cartEntryViewModelFactory.discountItem(discountName, discount.amounts.applied_money,
              true);
      CartEntryView discountView = inflateCartEntryView(container);
      discountView.present(discountViewModel);
      cartEntryViews.addDiscount(discountView);
    }
  }

  protected void addTaxes(ViewGroup container, CartEntryViews.Builder cartEntryViews, Cart cart) {
    for (FeeLineItem tax : cart.line_items.fee) {
      // Fee line items become tax rows, named the same way as discounts.
      String taxName = tax.read_only_display_details != null
          ? tax.read_only_display_details.name
          : tax.write_only_backing_details.fee.name;
      CartEntryViewModel taxViewModel =
          cartEntryViewModelFactory.taxes(taxName, tax.amounts.applied_money, true, true);
      CartEntryView taxView = inflateCartEntryView(container);
      taxView.present(taxViewModel);
      cartEntryViews.addTax(taxView);
    }
  }

  protected void addTip(ViewGroup container, CartEntryViews.Builder cartEntryViews, Cart cart) {
    // A missing or zero tip adds no row.
    if (cart.amounts.tip_money == null || cart.amounts.tip_money.amount == 0) {
      return;
    }
    CartEntryView tipView = inflateCartEntryView(container);
    cartEntryViews.setTip(tipView);
    CartEntryViewModel tipViewModel =
        cartEntryViewModelFactory.tip(R.string.tip, cart.amounts.tip_money, true);
    tipView.present(tipViewModel);
  }

  protected void addTotal(ViewGroup container, CartEntryViews.Builder cartEntryViews, Cart cart) {
    // A total row appears only when at least one itemization exists, so a cart holding only
    // discounts or fees has none.
    if (cart.line_items.itemization.size() > 0) {
      CartEntryView totalView = inflateCartEntryView(container);
      cartEntryViews.setTotal(totalView);
      CartEntryViewModel totalViewModel =
          cartEntryViewModelFactory.total(R.string.total, cart.amounts.total_money, true);
      totalView.present(totalViewModel);
    }
  }

  /**
   * Keeps itemization order. Itemizations with read-only display details are rebuilt from history;
   * the others are built as cart itemizations, honoring the DISCOUNT_APPLY_MULTIPLE_COUPONS flag.
   */
  private List<CartItem> buildCartItems(Cart cart) {
    List<CartItem> cartItems = new ArrayList<>(cart.line_items.itemization.size());
    for (int i = 0; i < cart.line_items.itemization.size(); i++) {
      Itemization cartItemization = cart.line_items.itemization.get(i);
      CartItem item = cartItemization.read_only_display_details != null
          ? new CartItem.Builder()
              .fromItemizationHistory(cartItemization, res, OrderVariationNames.INSTANCE)
              .build()
          : new CartItem.Builder().fromCartItemization(cartItemization, Collections.emptyMap(),
              res,
              OrderVariationNames.INSTANCE,
              features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS)).build();

      cartItems.add(item);
    }
    return cartItems;
  }

  public interface CartEntryViewInflater {
    CartEntryView inflate(ViewGroup container);

    /**
     * CartEntryModule binds this class as the CartEntryViewInflater.
     */
    class CheckoutCartEntryViewInflater implements CartEntryViewInflater {
      @Inject CheckoutCartEntryViewInflater() {
      }

      @Override public CartEntryView inflate(ViewGroup container) {
        // Each call inflates a new cart_entry_row view for the given container.
        return Views.inflate(R.layout.cart_entry_row, container);
      }
    }
  }
}
