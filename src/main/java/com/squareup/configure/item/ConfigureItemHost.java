package com.squareup.configure.item;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.payment.OrderTaxRule;
import com.squareup.protos.client.Employee;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogDiscount;
import java.util.List;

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
}
