/*
 * Dagger members injector that keeps one locale provider and assigns it to the section's field.
 * The static helper sets that field without needing an injector instance.
 */
package com.squareup.ui.activity.billhistory;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Hands an items section the locale provider itself, so the section reads the locale when it
 * formats.
 */
public final class BillHistoryItemsSection_MembersInjector
    implements MembersInjector<BillHistoryItemsSection> {
  private final Provider<Locale> localeProvider;

  public BillHistoryItemsSection_MembersInjector(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<BillHistoryItemsSection> create(Provider<Locale> localeProvider) {
    return new BillHistoryItemsSection_MembersInjector(localeProvider);
  }

  @Override
  public void injectMembers(BillHistoryItemsSection instance) {
    injectLocaleProvider(instance, localeProvider);
  }

  public static void injectLocaleProvider(BillHistoryItemsSection instance,
      Provider<Locale> localeProvider) {
    // The field is package-private, which this direct assignment relies on, so this class must
    // share the section's package.
    instance.localeProvider = localeProvider;
  }
}
