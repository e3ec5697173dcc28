/*
 * Applies a server feature flag to headset support once per Mortar scope: on entry it enables
 * headset handling in HeadsetStateDispatcher only when ELIGIBLE_FOR_SQUARE_CARD_PROCESSING is on,
 * and exit leaves the last value in place.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.settings.server.Features;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class HeadsetStateInitializer implements Scoped {
  private final HeadsetStateDispatcher headsetStateDispatcher;
  private final Features features;

  @Inject HeadsetStateInitializer(
      HeadsetStateDispatcher headsetStateDispatcher,
      Features features
  ) {
    this.headsetStateDispatcher = headsetStateDispatcher;
    this.features = features;
  }

  @Override public void onEnterScope(MortarScope scope) {
    headsetStateDispatcher.setHeadsetEnabled(
        features.isEnabled(Features.Feature.ELIGIBLE_FOR_SQUARE_CARD_PROCESSING));
  }

  @Override public void onExitScope() {}

}
