/*
 * Supplies the ThirdPartyGiftCardPanValidationStrategy of
 * AndroidThirdPartyGiftCardPanValidationModule to a Dagger graph. The factory holds no state, so
 * create() hands back one shared instance and get() only forwards to the static provide method.
 */
package com.squareup.register.widgets.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AndroidThirdPartyGiftCardPanValidationModule.provideThirdPartyGiftCardPanValidationStrategy on every get(); scoping, if any, belongs to the component.
 */
public final class AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory implements Factory<ThirdPartyGiftCardPanValidationStrategy> {
  @Override
  public ThirdPartyGiftCardPanValidationStrategy get() {
    return provideThirdPartyGiftCardPanValidationStrategy();
  }

  public static AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory create() {
    // The single instance lives in InstanceHolder, so it is built when that holder class is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static ThirdPartyGiftCardPanValidationStrategy provideThirdPartyGiftCardPanValidationStrategy() {
    // checkNotNull throws with this message if the module returns null; the module returns a newly
    // built strategy, so the check passes.
    return Preconditions.checkNotNull(AndroidThirdPartyGiftCardPanValidationModule.provideThirdPartyGiftCardPanValidationStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory INSTANCE = new AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory();
  }
}
