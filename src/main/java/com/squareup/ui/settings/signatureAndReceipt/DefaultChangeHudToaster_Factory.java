/*
 * Supplies DefaultChangeHudToaster to Dagger. get resolves the toaster, formatter and resource
 * providers on each call and passes their values to newInstance, which calls the constructor, so
 * every get returns a new toaster with its own empty pending state. create wraps the providers in
 * a factory.
 */
package com.squareup.ui.settings.signatureAndReceipt;

import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultChangeHudToaster_Factory implements Factory<DefaultChangeHudToaster> {
  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public DefaultChangeHudToaster_Factory(Provider<HudToaster> hudToasterProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.hudToasterProvider = hudToasterProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  @Override
  public DefaultChangeHudToaster get() {
    // Values are passed in the constructor's parameter order: HUD toaster, money formatter,
    // resources.
    return newInstance(hudToasterProvider.get(), moneyFormatterProvider.get(), resProvider.get());
  }

  public static DefaultChangeHudToaster_Factory create(Provider<HudToaster> hudToasterProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new DefaultChangeHudToaster_Factory(hudToasterProvider, moneyFormatterProvider, resProvider);
  }

  public static DefaultChangeHudToaster newInstance(HudToaster hudToaster, Formatter<Money> moneyFormatter, Res res) {
    return new DefaultChangeHudToaster(hudToaster, moneyFormatter, res);
  }
}
