/*
 * Supplies ConfigureItemScopeRunner instances through Dagger's Factory interface. Ten Providers
 * are held in final fields, and no other state is kept. Each get() asks every provider for a value
 * and passes the values to newInstance, which calls the runner's constructor. create is the static
 * way to build the factory from the same providers.
 */
package com.squareup.configure.item;

import com.squareup.BundleKey;
import com.squareup.checkout.CartItem;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.payment.AvailableDiscountsStore;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureItemScopeRunner_Factory implements Factory<ConfigureItemScopeRunner> {
  private final Provider<CurrencyCode> currencyProvider;

  private final Provider<BundleKey<CartItem>> orderItemBundleKeyProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ConfigureItemHost> hostProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<BundleKey<WorkingItem>> workingItemBundleKeyProvider;

  private final Provider<ConfigureItemNavigator> navigatorProvider;

  private final Provider<PosContainer> posContainerProvider;

  private final Provider<OrderEntryScreenState> orderEntryScreenStateProvider;

  private final Provider<AvailableDiscountsStore> availableDiscountsStoreProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public ConfigureItemScopeRunner_Factory(
      Provider<CurrencyCode> currencyProvider,
      Provider<BundleKey<CartItem>> orderItemBundleKeyProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ConfigureItemHost> hostProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<BundleKey<WorkingItem>> workingItemBundleKeyProvider,
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<AvailableDiscountsStore> availableDiscountsStoreProvider) {
    this.currencyProvider = currencyProvider;
    this.orderItemBundleKeyProvider = orderItemBundleKeyProvider;
    this.settingsProvider = settingsProvider;
    this.hostProvider = hostProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.workingItemBundleKeyProvider = workingItemBundleKeyProvider;
    this.navigatorProvider = navigatorProvider;
    this.posContainerProvider = posContainerProvider;
    this.orderEntryScreenStateProvider = orderEntryScreenStateProvider;
    this.availableDiscountsStoreProvider = availableDiscountsStoreProvider;
  }

  @Override
  public ConfigureItemScopeRunner get() {
    // Every call asks each provider again. Whether two runners share a dependency therefore
    // depends on how that provider is scoped, not on this factory. The arguments must stay in the
    // order of the runner's constructor parameters.
    return newInstance(
        currencyProvider.get(),
        orderItemBundleKeyProvider.get(),
        settingsProvider.get(),
        hostProvider.get(),
        voidCompSettingsProvider.get(),
        workingItemBundleKeyProvider.get(),
        navigatorProvider.get(),
        posContainerProvider.get(),
        orderEntryScreenStateProvider.get(),
        availableDiscountsStoreProvider.get());
  }

  /**
   * Takes the same ten providers, in the same order, as the constructor, and wraps them without
   * calling any of them.
   */
  public static ConfigureItemScopeRunner_Factory create(
      Provider<CurrencyCode> currencyProvider,
      Provider<BundleKey<CartItem>> orderItemBundleKeyProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ConfigureItemHost> hostProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<BundleKey<WorkingItem>> workingItemBundleKeyProvider,
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<OrderEntryScreenState> orderEntryScreenStateProvider,
      Provider<AvailableDiscountsStore> availableDiscountsStoreProvider) {
    return new ConfigureItemScopeRunner_Factory(
        currencyProvider,
        orderItemBundleKeyProvider,
        settingsProvider,
        hostProvider,
        voidCompSettingsProvider,
        workingItemBundleKeyProvider,
        navigatorProvider,
        posContainerProvider,
        orderEntryScreenStateProvider,
        availableDiscountsStoreProvider);
  }

  /**
   * Builds a runner from values the caller already holds, with no providers involved. Every
   * argument goes straight to the constructor with no null or range checks here, so any validation
   * must happen in ConfigureItemScopeRunner itself.
   */
  public static ConfigureItemScopeRunner newInstance(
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
    return new ConfigureItemScopeRunner(
        currency,
        orderItemBundleKey,
        settings,
        host,
        voidCompSettings,
        workingItemBundleKey,
        navigator,
        posContainer,
        orderEntryScreenState,
        availableDiscountsStore);
  }
}
