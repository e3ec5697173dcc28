package com.squareup.marin.widgets;

import dagger.Module;
import dagger.Provides;

/** Gives a card screen's scope its own action bar. */
@Module
public abstract class MarinCardActionBarModule {
  @Provides static MarinCardActionBar provideMarinActionBarForCard() {
    return new MarinCardActionBar();
  }
}
