package com.squareup.badbus;

import dagger.Module;
import dagger.Provides;

/** The app-wide event bus; the app component keeps one for the app's life. */
@Module
public final class BadBusModule {
  @Provides static BadBus provideBus() {
    return new BadBus();
  }
}
