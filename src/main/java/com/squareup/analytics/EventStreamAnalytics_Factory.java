/*
 * Creates EventStreamAnalytics for dependency injection. It holds one provider per constructor
 * argument and resolves them on each get(). create() wraps the providers, and newInstance() calls
 * the constructor directly with resolved values.
 */
package com.squareup.analytics;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class EventStreamAnalytics_Factory implements Factory<EventStreamAnalytics> {
  private final Provider<EventStream> eventStreamProvider;
  private final Provider<EventstreamV2> eventStreamV2Provider;
  /**
   * Kept as a provider, not resolved, because EventStreamAnalytics reads the locale lazily at each
   * activity start.
   */
  private final Provider<Locale> localeProvider;
  private final Provider<LocalSetting<String>> onboardRedirectSettingsProvider;
  private final Provider<LocalSetting<String>> adIdCacheProvider;

  public EventStreamAnalytics_Factory(
      Provider<EventStream> eventStreamProvider,
      Provider<EventstreamV2> eventStreamV2Provider,
      Provider<Locale> localeProvider,
      Provider<LocalSetting<String>> onboardRedirectSettingsProvider,
      Provider<LocalSetting<String>> adIdCacheProvider) {
    this.eventStreamProvider = eventStreamProvider;
    this.eventStreamV2Provider = eventStreamV2Provider;
    this.localeProvider = localeProvider;
    this.onboardRedirectSettingsProvider = onboardRedirectSettingsProvider;
    this.adIdCacheProvider = adIdCacheProvider;
  }

  /**
   * Builds a new instance on every call, resolving each provider except the locale one, which is
   * passed through unresolved. No caching happens here.
   */
  @Override
  public EventStreamAnalytics get() {
    return newInstance(
        eventStreamProvider.get(),
        eventStreamV2Provider.get(),
        localeProvider,
        onboardRedirectSettingsProvider.get(),
        adIdCacheProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static EventStreamAnalytics_Factory create(
      Provider<EventStream> eventStreamProvider,
      Provider<EventstreamV2> eventStreamV2Provider,
      Provider<Locale> localeProvider,
      Provider<LocalSetting<String>> onboardRedirectSettingsProvider,
      Provider<LocalSetting<String>> adIdCacheProvider) {
    return new EventStreamAnalytics_Factory(
        eventStreamProvider,
        eventStreamV2Provider,
        localeProvider,
        onboardRedirectSettingsProvider,
        adIdCacheProvider);
  }

  /**
   * Same constructor call as get(), for callers that already hold resolved dependencies.
   */
  public static EventStreamAnalytics newInstance(
      EventStream eventstream,
      EventstreamV2 eventStreamV2,
      Provider<Locale> localeProvider,
      LocalSetting<String> onboardRedirectSettings,
      LocalSetting<String> adIdCache) {
    return new EventStreamAnalytics(
        eventstream, eventStreamV2, localeProvider, onboardRedirectSettings, adIdCache);
  }
}
