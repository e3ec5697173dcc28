/*
 * Produces RealTmnTransactionWorkflow for Dagger from eight providers. The constructor only stores
 * them, and create is a static shortcut to that constructor. Each get call resolves all eight
 * providers and hands them to newInstance, which calls the workflow constructor with the same
 * arguments in the same order. newInstance can also be called directly when the values are already
 * at hand.
 */
package com.squareup.tmn;

import com.squareup.server.felica.FelicaService;
import com.squareup.settings.server.Features;
import com.squareup.tmn.audio.TmnAudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTmnTransactionWorkflow_Factory implements Factory<RealTmnTransactionWorkflow> {
  /**
   * Each provider field is final and set once in the constructor. None is resolved until get runs.
   */
  private final Provider<FelicaService> felicaServiceProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<TmnAudioPlayer> tmnAudioPlayerProvider;

  private final Provider<TmnObservablesHelper> tmnObservablesHelperProvider;

  private final Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider;

  private final Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider;

  private final Provider<TmnTimings> tmnTimingsProvider;

  private final Provider<Features> featuresProvider;

  public RealTmnTransactionWorkflow_Factory(Provider<FelicaService> felicaServiceProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<TmnAudioPlayer> tmnAudioPlayerProvider,
      Provider<TmnObservablesHelper> tmnObservablesHelperProvider,
      Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider,
      Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider,
      Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider) {
    this.felicaServiceProvider = felicaServiceProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.tmnAudioPlayerProvider = tmnAudioPlayerProvider;
    this.tmnObservablesHelperProvider = tmnObservablesHelperProvider;
    this.emoneyAnalyticsLoggerProvider = emoneyAnalyticsLoggerProvider;
    this.miryoWorkerDelayerProvider = miryoWorkerDelayerProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealTmnTransactionWorkflow get() {
    // Every provider is resolved again on each call. Whether two workflows share a dependency
    // depends on how that provider is scoped, not on this factory. The eight parameter types are
    // all different, so putting two arguments in the wrong order would fail to compile rather than
    // pass the wrong object.
    return newInstance(felicaServiceProvider.get(), cardReaderHelperProvider.get(), tmnAudioPlayerProvider.get(), tmnObservablesHelperProvider.get(), emoneyAnalyticsLoggerProvider.get(), miryoWorkerDelayerProvider.get(), tmnTimingsProvider.get(), featuresProvider.get());
  }

  public static RealTmnTransactionWorkflow_Factory create(
      Provider<FelicaService> felicaServiceProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<TmnAudioPlayer> tmnAudioPlayerProvider,
      Provider<TmnObservablesHelper> tmnObservablesHelperProvider,
      Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider,
      Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider,
      Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider) {
    return new RealTmnTransactionWorkflow_Factory(felicaServiceProvider, cardReaderHelperProvider, tmnAudioPlayerProvider, tmnObservablesHelperProvider, emoneyAnalyticsLoggerProvider, miryoWorkerDelayerProvider, tmnTimingsProvider, featuresProvider);
  }

  /**
   * Calls the workflow constructor directly and skips the providers. The arguments must already be
   * non-provider instances.
   */
  public static RealTmnTransactionWorkflow newInstance(FelicaService felicaService,
      CardReaderHelper cardReaderHelper, TmnAudioPlayer tmnAudioPlayer,
      TmnObservablesHelper tmnObservablesHelper, EmoneyAnalyticsLogger emoneyAnalyticsLogger,
      MiryoWorkerDelayer miryoWorkerDelayer, TmnTimings tmnTimings, Features features) {
    return new RealTmnTransactionWorkflow(felicaService, cardReaderHelper, tmnAudioPlayer, tmnObservablesHelper, emoneyAnalyticsLogger, miryoWorkerDelayer, tmnTimings, features);
  }
}
