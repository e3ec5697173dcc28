package com.squareup.register.widgets.card;

import dagger.Provides;

/**
 * Third-party gift card numbers as Android keyboards type them: the keyboard restarts after the
 * scrubber changes the text, so it does not keep offering what it had before.
 */
@dagger.Module
public abstract class AndroidThirdPartyGiftCardPanValidationModule {
  @Provides
  static ThirdPartyGiftCardPanValidationStrategy provideThirdPartyGiftCardPanValidationStrategy() {
    return new ThirdPartyGiftCardPanValidationStrategy(true);
  }
}
