/*
 * Owns the ConfigureItemState for one configure-item scope and makes the navigation decisions for
 * the price screen. On entering the scope, it builds the state from the scope key and registers it
 * with the scope's BundleService so the state takes part in save and restore. It also watches the
 * container's next screens to note whether a detail screen has been shown. Screens read the state
 * through getState and report price-screen commit or cancel back here. The tax and discount
 * helpers combine the state's applied lists with data from the host and settings.
 */
package com.squareup.configure.item;

import com.squareup.BundleKey;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.Discount;
import com.squareup.checkout.Tax;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.payment.AvailableDiscountsStore;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.ui.main.RegisterTreeKey;

import java.util.Map;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.mortar.bundler.BundleService;

public class ConfigureItemScopeRunner implements Scoped {
  private final CurrencyCode currency;

  private final BundleKey<CartItem> orderItemBundleKey;
  private final AccountStatusSettings settings;
  private final ConfigureItemHost host;
  private final VoidCompSettings voidCompSettings;
  private final BundleKey<WorkingItem> workingItemBundleKey;
  private final ConfigureItemNavigator navigator;
  private final PosContainer posContainer;
  private final OrderEntryScreenState orderEntryScreenState;
  private final AvailableDiscountsStore availableDiscountsStore;
  /**
   * Set once a detail screen appears and never cleared within the scope. It decides whether
   * cancelling the price screen goes back or exits the flow.
   */
  private boolean displayedConfigureItemDetailScreen;
  /**
   * Null until onEnterScope runs, so every method below that reads it depends on the scope having
   * been entered first.
   */
  private ConfigureItemState state;

  @Inject ConfigureItemScopeRunner(
      CurrencyCode currency,
      BundleKey<CartItem> orderItemBundleKey,
      AccountStatusSettings settings,
      ConfigureItemHost host,
      VoidCompSettings voidCompSettings,
      BundleKey<WorkingItem> workingItemBundleKey,
      ConfigureItemNavigator navigator,
      PosContainer posContainer,
      OrderEntryScreenState orderEntryScreenState,
      AvailableDiscountsStore availableDiscountsStore) {
    this.displayedConfigureItemDetailScreen = false;
    this.currency = currency;
    this.orderItemBundleKey = orderItemBundleKey;
    this.settings = settings;
    this.host = host;
    this.voidCompSettings = voidCompSettings;
    this.workingItemBundleKey = workingItemBundleKey;
    this.navigator = navigator;
    this.posContainer = posContainer;
    this.orderEntryScreenState = orderEntryScreenState;
    this.availableDiscountsStore = availableDiscountsStore;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // The state is created before it is registered, so the bundle service has an instance to save
    // from and restore into.
    state = createOrLoadState((ConfigureItemScope) RegisterTreeKey.get(scope));
    BundleService.getBundleService(scope).register(state);

    // The subscription is disposed when the scope exits, so it does not outlive this runner's
    // scope.
    MortarScopes.disposeOnExit(scope, PosContainers.nextScreen(posContainer).subscribe(key -> {
      // Remember whether a detail screen was shown, so cancelling the price screen knows
      // whether to exit the configure item flow.
      if (key instanceof ConfigureItemDetailScreen
          || key instanceof AppointmentConfigureItemDetailScreen
          || key instanceof InvoiceConfigureItemDetailScreen) {
        displayedConfigureItemDetailScreen = true;
      }
    }));
  }

  @Override public void onExitScope() {

  }

  public ConfigureItemState getState() {
    return state;
  }

  public void onCommitConfigureItemPriceScreen() {
    navigator.goBack();
  }

  /**
   * Without a detail screen there is nothing behind the price screen in this flow, so the whole
   * flow is exited instead of going back.
   */
  public void onCancelConfigureItemPriceScreen() {
    if (!displayedConfigureItemDetailScreen) {
      // Animation data is cleared only on this exit path, not on a plain go-back.
      orderEntryScreenState.clearAnimationData();
      navigator.exit();
      return;
    }
    navigator.goBack();
  }

  public boolean isService() {
    return state.isService();
  }

  Map<String, Tax> getAvailableCartTaxes() {
    // Combines the state's applied taxes with the host's available taxes, using the inclusive-tax
    // display setting.
    return ConfigureItemTaxUtils.getAvailableCartTaxes(state.getAppliedTaxes(),
        host.getAvailableTaxes(), settings.shouldShowInclusiveTaxesInCart());
  }

  Map<String, Discount> getToggleableDiscountsForItem() {
    // Combines the host's coupons and cart-scope discounts, the store's fixed-percentage discounts
    // and the state's applied discounts, and also passes the comp and discount-application-id
    // flags.
    return ConfigureItemDiscountUtils.toggleableDiscountsForItem(
        host.getAddedCouponsAndCartScopeDiscounts(),
        availableDiscountsStore.getFixedPercentageDiscounts(),
        state.getAppliedDiscounts(),
        voidCompSettings.isCompEnabled(),
        availableDiscountsStore.isDiscountApplicationIdEnabled());
  }

  /**
   * Four cases: a cart item with an index such as 2 loads that order item. A cart item with index
   * -1, as after a parcel restore, starts empty. A working item is loaded as given. No working
   * item starts empty.
   */
  private ConfigureItemState createOrLoadState(ConfigureItemScope scopeKey) {
    if (scopeKey.cartItem) {
      if (scopeKey.indexToEdit != -1) {
        return ConfigureOrderItemState.loadedOrderItemState(settings, voidCompSettings, host,
            currency, scopeKey.indexToEdit, orderItemBundleKey);
      } else {
        return ConfigureOrderItemState.emptyOrderItemState(settings, voidCompSettings, host,
            currency, orderItemBundleKey);
      }
    } else {
      if (scopeKey.workingItem != null) {
        return ConfigureWorkingItemState.loadedWorkingItemState(host, currency,
            scopeKey.workingItem, workingItemBundleKey);
      } else {
        return ConfigureWorkingItemState.emptyWorkingItemState(host, currency,
            workingItemBundleKey);
      }
    }
  }
}
