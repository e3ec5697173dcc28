package com.squareup.orderentry;

import dagger.Provides;

/** Binds {@link NoOrderEntryAppletGateway} for the apps that carry no order entry applet. */
@dagger.Module
public abstract class NoOrderEntryAppletModule {
  @Provides static OrderEntryAppletGateway provideOrderEntryAppletGateway() {
    return NoOrderEntryAppletGateway.INSTANCE;
  }
}
