/*
 * Adapts CartEntryModule.provideSplitTicketCartEntryViewModelFactory to Dagger's Factory
 * interface. Five providers are kept as final fields and resolved only when get() runs. The
 * resolved values go to the static provide method, which forwards them to the module. A null
 * result from the module is turned into a NullPointerException by Dagger's Preconditions. Each
 * get() returns a new factory configured with the help text size and the dark gray medium styles.
 */
package com.squareup.ui.cart;

import android.app.Application;

import com.squareup.quantity.PerUnitFormatter;
import com.squareup.text.DurationFormatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartEntryModule_ProvideSplitTicketCartEntryViewModelFactoryFactory
    implements Factory<CartEntryViewModelFactory> {
  /**
   * Each provider matches one parameter of the module method and is read afresh on every get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<Res> resProvider;

  private final Provider<DurationFormatter> durationFormatterProvider;

  public CartEntryModule_ProvideSplitTicketCartEntryViewModelFactoryFactory(
      Provider<Application> applicationProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider, Provider<Res> resProvider,
      Provider<DurationFormatter> durationFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.resProvider = resProvider;
    this.durationFormatterProvider = durationFormatterProvider;
  }

  /**
   * Resolves the five providers in module parameter order, then delegates to the static provide
   * method.
   */
  @Override
  public CartEntryViewModelFactory get() {
    return provideSplitTicketCartEntryViewModelFactory(applicationProvider.get(),
        perUnitFormatterProvider.get(), voidCompSettingsProvider.get(), resProvider.get(),
        durationFormatterProvider.get());
  }

  /**
   * Static alternative to the constructor with identical argument order and no argument checks.
   */
  public static CartEntryModule_ProvideSplitTicketCartEntryViewModelFactoryFactory create(
      Provider<Application> applicationProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider, Provider<Res> resProvider,
      Provider<DurationFormatter> durationFormatterProvider) {
    return new CartEntryModule_ProvideSplitTicketCartEntryViewModelFactoryFactory(
        applicationProvider, perUnitFormatterProvider, voidCompSettingsProvider, resProvider,
        durationFormatterProvider);
  }

  public static CartEntryViewModelFactory provideSplitTicketCartEntryViewModelFactory(
      Application application, PerUnitFormatter perUnitFormatter,
      VoidCompSettings voidCompSettings, Res res, DurationFormatter durationFormatter) {
    return Preconditions.checkNotNull(CartEntryModule.provideSplitTicketCartEntryViewModelFactory(application, perUnitFormatter, voidCompSettings, res, durationFormatter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
