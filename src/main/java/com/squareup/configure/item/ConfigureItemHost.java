package com.squareup.configure.item;

import com.squareup.checkout.CartItem;
import com.squareup.analytics.RegisterViewName;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Tax;
import com.squareup.payment.OrderTaxRule;
import com.squareup.protos.client.Employee;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogDiscount;
import java.util.List;
import java.util.Map;

/**
 * The cart the configure item screens edit: its items by index, its dining option and tax rules,
 * and the edits that the screens hand back (add, replace, remove, comp, void).
 */
public interface ConfigureItemHost {
  /** The cart's item at {@code index}. */
  CartItem getOrderItem(int index);

  /** A copy of the cart's item at {@code index}, to edit until it is committed. */
  CartItem getOrderItemCopy(int index);

  /** Adds a newly configured item to the cart. */
  void commitCartItem(CartItem item);

  void replaceItem(int index, CartItem item);

  void removeItem(int index);

  void compItem(int index, CatalogDiscount compReason, CartItem item, Employee employee);

  void uncompItem(int index);

  void voidItem(int index, String reason, Employee employee);

  /** Whether the cart is saved to an open ticket. */
  boolean hasTicket();

  /** The total of the gift cards in the cart. */
  Money getGiftCardTotal();

  /** The dining option of the whole cart, which an item without one of its own takes. */
  DiningOption getCurrentDiningOption();

  List<OrderTaxRule> getAvailableTaxRules();

  /** The dining options the seller can pick for an item. */
  List<DiningOption> getDiningOptions();

  /** The cart's taxes, by id. */
  Map<String, Tax> getAvailableTaxes();

  /** The coupons and whole-cart discounts added to the cart, by id. */
  Map<String, Discount> getAddedCouponsAndCartScopeDiscounts();

  /** Whether items of this cart can be comped and voided. */
  boolean isVoidCompAllowed();

  /** The seller commits the item on the screen {@code viewName}; before the state commits. */
  void onCommit(RegisterViewName viewName, ConfigureItemState state);

  /**
   * The item committed; true when the host has left the screen itself ({@code exitImmediately}
   * asks it to), false to let the screen exit.
   */
  boolean onCommitSuccess(ConfigureItemState state, boolean exitImmediately);

  /** The seller cancels; true when the host has handled it. */
  boolean onCancelSelected(boolean isWorkingItem);

  /** The item is to be deleted; true when the host has left the screen itself. */
  boolean onDeleteSelected(ConfigureItemState state);

  void onVariablePriceButtonClicked();

  void onSelectedVariationClicked();

  void onVariationCheckChanged();

  void onStartVisualTransition(RegisterViewName viewName, ConfigureItemState state);
}
