/*
 * Binds the Analytics interface to EventStreamAnalytics for injection.
 */
package com.squareup.analytics;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AnalyticsModule {
  @Binds
  abstract Analytics provideAnalytics(EventStreamAnalytics analytics);
}
