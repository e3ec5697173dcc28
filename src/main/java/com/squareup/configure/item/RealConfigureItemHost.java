package com.squareup.configure.item;

import com.squareup.analytics.RegisterViewName;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Tax;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.Order;
import com.squareup.payment.OrderTaxRule;
import com.squareup.payment.Transaction;
import com.squareup.protos.client.Employee;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.DiningOptionCache;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The host of the configure item screens in the main activity: the cart they edit is the order of
 * the sale in progress ({@link Transaction}); the seller's dining options come from the catalog.
 */
public class RealConfigureItemHost implements ConfigureItemHost {
  private final Transaction transaction;
  private final DiningOptionCache diningOptionCache;
  private final VoidCompSettings voidCompSettings;

  @Inject RealConfigureItemHost(Transaction transaction, DiningOptionCache diningOptionCache,
      VoidCompSettings voidCompSettings) {
    this.transaction = transaction;
    this.diningOptionCache = diningOptionCache;
    this.voidCompSettings = voidCompSettings;
  }

  private Order order() {
    return transaction.getOrder();
  }

  @Override public CartItem getOrderItem(int index) {
    return order().getItems().get(index);
  }

  @Override public CartItem getOrderItemCopy(int index) {
    return getOrderItem(index).buildUpon().build();
  }

  @Override public void commitCartItem(CartItem item) {
    order().pushItem(item);
  }

  @Override public void replaceItem(int index, CartItem item) {
    order().replaceItem(index, item);
  }

  /** An item saved to a ticket stays among the order's deleted items, so the ticket drops it. */
  @Override public void removeItem(int index) {
    order().removeItem(index, getOrderItem(index).lockConfiguration, null);
  }

  /** The item as the seller left it on the screen, comped for the reason chosen. */
  @Override public void compItem(int index, CatalogDiscount compReason, CartItem item,
      Employee employee) {
    order().replaceItem(index, item);
    order().compItem(index, employee,
        new Discount.Builder(compReason.object()).scope(Discount.Scope.ITEM).build());
  }

  @Override public void uncompItem(int index) {
    order().uncompItem(index, null);
  }

  @Override public void voidItem(int index, String reason, Employee employee) {
    order().voidItem(index, employee, reason);
  }

  @Override public boolean hasTicket() {
    return transaction.hasTicket();
  }

  @Override public Money getGiftCardTotal() {
    long total = 0;
    for (CartItem item : order().getNotVoidedItems()) {
      if (item.isGiftCard()) total += item.baseAmount();
    }
    return MoneyBuilder.of(total, order().getCurrencyCode());
  }

  /** The order's own dining option, else the seller's first. */
  @Override public DiningOption getCurrentDiningOption() {
    DiningOption diningOption = order().getDiningOption();
    return diningOption != null ? diningOption : diningOptionCache.getDefaultDiningOption();
  }

  @Override public List<OrderTaxRule> getAvailableTaxRules() {
    return order().getAvailableTaxRules();
  }

  @Override public List<DiningOption> getDiningOptions() {
    return diningOptionCache.getDiningOptions();
  }

  @Override public Map<String, Tax> getAvailableTaxes() {
    return order().getAvailableTaxes();
  }

  @Override public Map<String, Discount> getAddedCouponsAndCartScopeDiscounts() {
    return order().getAddedCouponsAndCartScopeDiscounts();
  }

  @Override public boolean isVoidCompAllowed() {
    return voidCompSettings.isVoidCompAllowed();
  }

  @Override public void onCommit(RegisterViewName viewName, ConfigureItemState state) {
  }

  /** The screen leaves itself. */
  @Override public boolean onCommitSuccess(ConfigureItemState state, boolean exitImmediately) {
    return false;
  }

  @Override public boolean onCancelSelected(boolean isWorkingItem) {
    return false;
  }

  /** Deletes the item from the order; the screen leaves itself. */
  @Override public boolean onDeleteSelected(ConfigureItemState state) {
    state.delete();
    return false;
  }

  @Override public void onVariablePriceButtonClicked() {
  }

  @Override public void onSelectedVariationClicked() {
  }

  @Override public void onVariationCheckChanged() {
  }

  @Override public void onStartVisualTransition(RegisterViewName viewName,
      ConfigureItemState state) {
  }
}
