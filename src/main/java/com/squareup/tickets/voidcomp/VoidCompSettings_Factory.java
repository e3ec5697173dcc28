/*
 * Creates VoidCompSettings for Dagger from five providers that the constructor only stores. Each
 * get call resolves four of them into instances. The open-tickets-as-saved-carts Boolean is passed
 * on as a provider instead, so the settings object can read a fresh value every time it checks.
 * create wraps the constructor, and newInstance builds settings from values that are already
 * resolved.
 */
package com.squareup.tickets.voidcomp;

import com.squareup.settings.server.Features;
import com.squareup.tickets.OpenTicketEnabledSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoidCompSettings_Factory implements Factory<VoidCompSettings> {
  private final Provider<Features> featuresProvider;

  private final Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider;

  private final Provider<Boolean> openTicketsAsSavedCartsProvider;

  private final Provider<CompDiscountsCache> compDiscountsCacheProvider;

  private final Provider<VoidReasonsCache> voidReasonsCacheProvider;

  public VoidCompSettings_Factory(Provider<Features> featuresProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      Provider<CompDiscountsCache> compDiscountsCacheProvider,
      Provider<VoidReasonsCache> voidReasonsCacheProvider) {
    this.featuresProvider = featuresProvider;
    this.openTicketEnabledSettingProvider = openTicketEnabledSettingProvider;
    this.openTicketsAsSavedCartsProvider = openTicketsAsSavedCartsProvider;
    this.compDiscountsCacheProvider = compDiscountsCacheProvider;
    this.voidReasonsCacheProvider = voidReasonsCacheProvider;
  }

  @Override
  public VoidCompSettings get() {
    // openTicketsAsSavedCartsProvider is passed without get(). VoidCompSettings calls get() on it
    // inside isVoidEnabled and isOpenTicketsEnabled, so resolving it here would freeze the value
    // when the object is built.
    return newInstance(featuresProvider.get(), openTicketEnabledSettingProvider.get(), openTicketsAsSavedCartsProvider, compDiscountsCacheProvider.get(), voidReasonsCacheProvider.get());
  }

  public static VoidCompSettings_Factory create(
      Provider<Features> featuresProvider,
      Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider,
      Provider<Boolean> openTicketsAsSavedCartsProvider,
      Provider<CompDiscountsCache> compDiscountsCacheProvider,
      Provider<VoidReasonsCache> voidReasonsCacheProvider) {
    return new VoidCompSettings_Factory(featuresProvider, openTicketEnabledSettingProvider, openTicketsAsSavedCartsProvider, compDiscountsCacheProvider, voidReasonsCacheProvider);
  }

  /**
   * Takes the saved-carts flag as a Provider<Boolean>, matching the VoidCompSettings constructor.
   * Direct callers must supply a provider, not a boolean.
   */
  public static VoidCompSettings newInstance(Features features,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      Provider<Boolean> openTicketsAsSavedCarts, CompDiscountsCache compDiscountsCache,
      VoidReasonsCache voidReasonsCache) {
    return new VoidCompSettings(features, openTicketEnabledSetting, openTicketsAsSavedCarts, compDiscountsCache, voidReasonsCache);
  }
}
