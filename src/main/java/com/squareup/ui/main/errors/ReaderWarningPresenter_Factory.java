/*
 * A Dagger factory for ReaderWarningPresenter. It holds one Provider per constructor dependency
 * and resolves them all each time get is called. The static create and newInstance methods let
 * generated component code build the factory or the presenter directly. Argument order in every
 * method follows the presenter's constructor.
 */
package com.squareup.ui.main.errors;

import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderWarningPresenter_Factory implements Factory<ReaderWarningPresenter> {
  /**
   * Providers are stored unresolved; no dependency is fetched until get is called.
   */
  private final Provider<SwipeBusWhenVisible> badBusProvider;

  private final Provider<Res> resProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  private final Provider<NfcProcessorInterface> nfcProcessorProvider;

  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  private final Provider<DefaultEmvCardInsertRemoveProcessor>
      defaultEmvCardInsertRemoveProcessorProvider;

  public ReaderWarningPresenter_Factory(Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<Res> resProvider, Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderHubScoper> cardReaderHubScoperProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<NfcProcessorInterface> nfcProcessorProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider) {
    this.badBusProvider = badBusProvider;
    this.resProvider = resProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.cardReaderHubScoperProvider = cardReaderHubScoperProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.defaultEmvCardInsertRemoveProcessorProvider = defaultEmvCardInsertRemoveProcessorProvider;
  }

  /**
   * Each call asks every provider again and constructs a new presenter. Whether the dependencies
   * are shared instances depends on how each provider is scoped.
   */
  @Override
  public ReaderWarningPresenter get() {
    return newInstance(
        badBusProvider.get(),
        resProvider.get(),
        cardReaderFactoryProvider.get(),
        cardReaderHubProvider.get(),
        cardReaderHubScoperProvider.get(),
        emvDipScreenHandlerProvider.get(),
        nfcProcessorProvider.get(),
        pauseAndResumeRegistrarProvider.get(),
        defaultEmvCardInsertRemoveProcessorProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving any of
   * them.
   */
  public static ReaderWarningPresenter_Factory create(Provider<SwipeBusWhenVisible> badBusProvider,
      Provider<Res> resProvider, Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<CardReaderHubScoper> cardReaderHubScoperProvider,
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider,
      Provider<NfcProcessorInterface> nfcProcessorProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider) {
    return new ReaderWarningPresenter_Factory(
        badBusProvider,
        resProvider,
        cardReaderFactoryProvider,
        cardReaderHubProvider,
        cardReaderHubScoperProvider,
        emvDipScreenHandlerProvider,
        nfcProcessorProvider,
        pauseAndResumeRegistrarProvider,
        defaultEmvCardInsertRemoveProcessorProvider);
  }

  /**
   * Builds a presenter from already-resolved dependencies, bypassing the providers.
   */
  public static ReaderWarningPresenter newInstance(SwipeBusWhenVisible badBus, Res res,
      CardReaderFactory cardReaderFactory, CardReaderHub cardReaderHub,
      CardReaderHubScoper cardReaderHubScoper, EmvDipScreenHandler emvDipScreenHandler,
      NfcProcessorInterface nfcProcessor, PauseAndResumeRegistrar pauseAndResumeRegistrar,
      DefaultEmvCardInsertRemoveProcessor defaultEmvCardInsertRemoveProcessor) {
    return new ReaderWarningPresenter(badBus, res, cardReaderFactory, cardReaderHub,
        cardReaderHubScoper, emvDipScreenHandler, nfcProcessor, pauseAndResumeRegistrar,
        defaultEmvCardInsertRemoveProcessor);
  }
}
