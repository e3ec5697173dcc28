/*
 * Builds and owns the object graph for one X2 card reader context. The Builder collects a
 * CardReaderModule and a CardReaderContextParent, and the constructor wires every provider once in
 * initialize. Calling cardReaderContext() then pulls the root CardReaderContext, which creates its
 * dependencies on demand. Most bindings are wrapped in DoubleCheck, so each is built at most once
 * per component instance; values owned by the parent are fetched through small adapter providers
 * on every get(). The card reader, the swig provider and the initializer depend on one another,
 * and DelegateFactory placeholders break that cycle; each placeholder receives its real delegate
 * before initialize returns.
 */
package com.squareup.cardreader.squid.x2;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.squareup.android.util.ClockModule;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderConstants;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderContextParent;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderFeatureLegacy_Factory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderInitializer;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderLogBridge;
import com.squareup.cardreader.CardReaderModule;
import com.squareup.cardreader.CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory;
import com.squareup.cardreader.CardReaderModule_Prod_ProvideCardReaderSwigFactory;
import com.squareup.cardreader.CardReaderModule_ProvideCardReaderContextFactory;
import com.squareup.cardreader.CardReaderModule_ProvideCardReaderIdFactory;
import com.squareup.cardreader.CardReaderModule_ProvideCardReaderInfoFactory;
import com.squareup.cardreader.CardReaderModule_ProvideCardReaderInitializerFactory;
import com.squareup.cardreader.CardReaderModule_ProvideFirmwareUpdateListenerFactory;
import com.squareup.cardreader.CardReaderModule_ProvideFirmwareUpdaterFactory;
import com.squareup.cardreader.CardReaderModule_ProvideNfcListenerFactory;
import com.squareup.cardreader.CardReaderModule_ProvidePaymentCompletionListenerFactory;
import com.squareup.cardreader.CardReaderModule_ProvidePaymentListenerFactory;
import com.squareup.cardreader.CardReaderModule_ProvidePaymentProcessorFactory;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.EventLogFeatureLegacy;
import com.squareup.cardreader.FirmwareUpdateFeatureLegacy_Factory;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.LcrModule_ProvideCardReaderPointerFactory;
import com.squareup.cardreader.LcrModule_ProvideCardreaderNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideCoreDumpFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideCoredumpFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideEventLogFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideEventlogFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideFirmwareUpdateFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideLogNativeFactory;
import com.squareup.cardreader.LcrModule_ProvidePaymentFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvidePaymentFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvidePowerFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvidePowerFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideResFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureSessionFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureSessionFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureSessionRevocationFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureSessionRevocationStateFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureTouchCardReaderFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory;
import com.squareup.cardreader.LcrModule_ProvideSystemFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideSystemFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideTamperFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideTamperFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideTimerNativeFactory;
import com.squareup.cardreader.LcrModule_ProvideUserInteractionFeatureFactory;
import com.squareup.cardreader.LcrModule_ProvideUserInteractionnFeatureNativeFactory;
import com.squareup.cardreader.LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory;
import com.squareup.cardreader.LcrModule_Real_ProvideTimerApiFactory;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.MagSwipeFailureFilter;
import com.squareup.cardreader.NativeBinaries;
import com.squareup.cardreader.NativeCardReaderConstants_Factory;
import com.squareup.cardreader.PaymentProcessor;
import com.squareup.cardreader.PowerFeatureLegacy;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.SecureSessionRevocationFeature;
import com.squareup.cardreader.SecureSessionRevocationState;
import com.squareup.cardreader.SecureTouchFeatureInterface;
import com.squareup.cardreader.SystemFeatureLegacy;
import com.squareup.cardreader.TamperFeatureLegacy;
import com.squareup.cardreader.TimerApiLegacy;
import com.squareup.cardreader.UserInteractionFeatureLegacy;
import com.squareup.cardreader.X2SystemFeatureLegacy;
import com.squareup.cardreader.X2SystemFeatureLegacy_Factory;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;
import com.squareup.cardreader.lcr.LogNativeInterface;
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;
import com.squareup.cardreader.lcr.TimerNativeInterface;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;
import com.squareup.cardreader.squid.common.SpeBackend;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideCardReaderAddressFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideCardReaderNameFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideConnectionTypeFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideLcrBackendFactory;
import com.squareup.cardreader.squid.common.SpeCardReaderModule_ProvideX2BackendFactory;
import com.squareup.crashnado.Crashnado;
import com.squareup.ms.NoopMinesweeperModule;
import com.squareup.ms.NoopMinesweeperModule_ProvideMinesweeperFactory;
import com.squareup.ms.NoopMinesweeperModule_ProvideMinesweeperTicketFactory;
import com.squareup.securetouch.TouchReporting;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.util.Res;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Several fields are raw Provider types, and passing them to factory methods that expect typed
 * providers produces unchecked conversions; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public final class DaggerX2CardReaderContextComponent implements X2CardReaderContextComponent {
  /**
   * Reads the scheduler from the parent on every get(); it is not cached here and is passed only
   * to the secure touch feature.
   */
  private Provider<Scheduler> provideSquidInterfaceSchedulerProvider;

  private Provider<TouchReporting> touchReportingProvider;

  private Provider<NativeBinaries> provideNativeBinariesProvider;

  /**
   * One executor from the parent, shared by the timer API, CardReaderFeatureLegacy, the secure
   * touch feature and the swig provider.
   */
  private Provider<ExecutorService> lcrExecutorProvider;

  private Provider<SystemFeatureNativeInterface> provideSystemFeatureNativeProvider;

  private Provider<SystemFeatureLegacy> provideSystemFeatureProvider;

  private Provider<TamperFeatureNativeInterface> provideTamperFeatureNativeProvider;

  private Provider<TamperFeatureLegacy> provideTamperFeatureProvider;

  private Provider<MainThread> mainThreadProvider;

  private Provider<UserInteractionFeatureNativeInterface>
      provideUserInteractionnFeatureNativeProvider;

  private Provider<UserInteractionFeatureLegacy> provideUserInteractionFeatureProvider;

  /**
   * Built from the initializer placeholder, so calling get() on it is only valid after the
   * initializer delegate has been set near the end of initialize.
   */
  private Provider<CardReaderDispatch.CardReaderListener> provideCardReaderListenerProvider;

  /**
   * Parent-backed and separate from cardReaderListenersProvider; only the payment processor reads
   * it.
   */
  private Provider<RealCardReaderListeners> realCardReaderListenersProvider;

  private Provider<CardReaderDispatch.FirmwareUpdateListener>
      provideFirmwareUpdateListenerProvider;

  private Provider<CardReaderDispatch.PaymentListener> providePaymentListenerProvider;

  private Provider<CardReaderDispatch.NfcPaymentListener> provideNfcListenerProvider;

  private Provider<CardReaderDispatch.CompletedPaymentListener>
      providePaymentCompletionListenerProvider;

  private Provider<Res> provideResProvider;

  private Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  private Provider<FirmwareUpdater> provideFirmwareUpdaterProvider;

  /**
   * Holds a DelegateFactory until initialize assigns the real provider; any consumer that calls
   * get() before then fails instead of receiving an instance.
   */
  private Provider<CardReaderInitializer> provideCardReaderInitializerProvider;

  private Provider<LocalCardReader> provideLocalCardReaderProvider;

  /**
   * Raw type. It starts as an empty DelegateFactory so that the firmware updater and payment
   * processor can capture it before its own dependencies exist.
   */
  private Provider provideCardReaderSwigProvider;

  /**
   * Also starts as a DelegateFactory, and is the last of the three placeholders to be filled,
   * because it needs the local card reader, which in turn needs the initializer.
   */
  private Provider<CardReader> provideCardReaderProvider;

  private Provider<CardReaderFactory.CardReaderGraphInitializer>
      provideCardReaderGraphInitializerProvider;

  private Provider<CardReaderContext> provideCardReaderContextProvider;

  private Provider<Application> applicationProvider;

  private Provider<CardReaderFactory> cardReaderFactoryProvider;

  private Provider<CardReaderFeatureLegacy> cardReaderFeatureLegacyProvider;

  private Provider<CardReaderListeners> cardReaderListenersProvider;

  private Provider<Crashnado> crashnadoProvider;

  /**
   * Raw type holding the cached firmware update feature, which is built from the pointer, the
   * constants and the native interface.
   */
  private Provider firmwareUpdateFeatureLegacyProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() asks the parent again and a changed answer would be
   * seen by new consumers.
   */
  private Provider<Boolean> isReaderSdkProvider;

  private Provider<Boolean> nativeLoggingEnabledProvider;

  private Provider<String> provideCardReaderAddressProvider;

  private Provider<CardReaderConstants> provideCardReaderConstantsProvider;

  private Provider<CardReaderId> provideCardReaderIdProvider;

  private Provider<CardReaderInfo> provideCardReaderInfoProvider;

  private Provider<CardReaderLogBridge> provideCardReaderLoggerInterfaceProvider;

  private Provider<String> provideCardReaderNameProvider;

  /**
   * Not wrapped in DoubleCheck. Each get() re-derives the pointer from the cached
   * CardReaderFeatureLegacy, and every feature provider below takes its pointer from here.
   */
  private Provider<CardReaderPointer> provideCardReaderPointerProvider;

  private Provider<CardreaderNativeInterface> provideCardreaderNativeProvider;

  private Provider<CardReaderInfo.ConnectionType> provideConnectionTypeProvider;

  /**
   * Raw type for the cached core dump feature, which is made from the pointer plus the core dump
   * native interface.
   */
  private Provider provideCoreDumpFeatureProvider;

  private Provider<CoredumpFeatureNativeInterface> provideCoredumpFeatureNativeProvider;

  private Provider<EventLogFeatureLegacy> provideEventLogFeatureProvider;

  private Provider<EventlogFeatureNativeInterface> provideEventlogFeatureNativeProvider;

  private Provider<BluetoothUtils> provideFakeBluetoothUtilsProvider;

  private Provider<FirmwareUpdateFeatureNativeInterface>
      provideFirmwareUpdateFeatureNativeProvider;

  private Provider<LcrBackend> provideLcrBackendProvider;

  private Provider<LogNativeInterface> provideLogNativeProvider;

  private Provider<PaymentFeatureNativeInterface> providePaymentFeatureNativeProvider;

  /**
   * Raw type for the cached payment feature; it combines the pointer, reader info, listeners, main
   * thread, native interface and TMN timings.
   */
  private Provider providePaymentFeatureProvider;

  private Provider<PaymentProcessor> providePaymentProcessorProvider;

  private Provider<PowerFeatureNativeInterface> providePowerFeatureNativeProvider;

  private Provider<PowerFeatureLegacy> providePowerFeatureProvider;

  private Provider<SecureSessionFeatureNativeInterface> provideSecureSessionFeatureNativeProvider;

  /**
   * Raw type for the cached secure session feature; the revocation state it uses is the same
   * cached instance the revocation feature receives.
   */
  private Provider provideSecureSessionFeatureProvider;

  private Provider<SecureSessionRevocationFeature> provideSecureSessionRevocationFeatureProvider;

  private Provider<SecureSessionRevocationState> provideSecureSessionRevocationStateProvider;

  private Provider<SecureTouchFeatureInterface> provideSecureTouchCardReaderFeatureProvider;

  private Provider<SecureTouchFeatureNativeInterface>
      provideSecureTouchFeatureNativeInterfaceProvider;

  private Provider<TimerApiLegacy> provideTimerApiProvider;

  private Provider<TimerNativeInterface> provideTimerNativeProvider;

  private Provider<TmnTimings> provideTmnTimingsProvider;

  private Provider<SpeBackend> provideX2BackendProvider;

  /**
   * Not cached by this component; it wraps the cached system feature and the system native
   * interface.
   */
  private Provider<X2SystemFeatureLegacy> x2SystemFeatureLegacyProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already rejected a missing module or
   * parent. All wiring happens in this constructor.
   */
  private DaggerX2CardReaderContextComponent(
      CardReaderModule cardReaderModuleParam, CardReaderContextParent cardReaderContextParentParam) {
    initialize(cardReaderModuleParam, cardReaderContextParentParam);
  }

  /**
   * Returns a fresh Builder each call; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create call captures the provider fields passed to it at that
   * moment, so a field must be assigned before it is passed on, or null would be captured. The
   * exception is the three DelegateFactory fields, which are passed around while still empty and
   * filled later.
   */
  @SuppressWarnings("rawtypes")
  private void initialize(
      final CardReaderModule cardReaderModuleParam,
      final CardReaderContextParent cardReaderContextParentParam) {

    // The only binding that reads the module instance itself. DoubleCheck keeps one CardReaderId
    // for the life of this component.
    this.provideCardReaderIdProvider =
        DoubleCheck.provider(CardReaderModule_ProvideCardReaderIdFactory.create(cardReaderModuleParam));

    // Connection type, address and name come from argument-less SPE module factories, so they do
    // not depend on the parent or the module instance.
    this.provideConnectionTypeProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideConnectionTypeFactory.create());

    this.provideCardReaderAddressProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderAddressFactory.create());

    this.provideCardReaderNameProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderNameFactory.create());

    // Combines the id, connection type, address and name into one cached CardReaderInfo; payment,
    // secure session, firmware update, initializer and context consumers all receive this same
    // object.
    this.provideCardReaderInfoProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInfoFactory.create(
                provideCardReaderIdProvider,
                provideConnectionTypeProvider,
                provideCardReaderAddressProvider,
                provideCardReaderNameProvider));

    // The following adapters fetch from the parent on every get() and are not cached here, so
    // their lifetime is whatever the parent returns.
    this.mainThreadProvider = new MainThreadProvider(cardReaderContextParentParam);

    this.cardReaderListenersProvider =
        new CardReaderListenersProvider(cardReaderContextParentParam);

    this.cardReaderFactoryProvider = new CardReaderFactoryProvider(cardReaderContextParentParam);

    this.lcrExecutorProvider = new LcrExecutorProvider(cardReaderContextParentParam);

    this.nativeLoggingEnabledProvider =
        new NativeLoggingEnabledProvider(cardReaderContextParentParam);

    this.crashnadoProvider = new CrashnadoProvider(cardReaderContextParentParam);

    // One cached native interface feeds both the X2 backend and CardReaderFeatureLegacy.
    this.provideCardreaderNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCardreaderNativeFactory.create());

    // The SPE backend is built from the native interface above and cached.
    this.provideX2BackendProvider =
        DoubleCheck.provider(
            SpeCardReaderModule_ProvideX2BackendFactory.create(provideCardreaderNativeProvider));

    // The LcrBackend is derived from the cached SPE backend rather than created separately, so
    // both views come from the same source.
    this.provideLcrBackendProvider =
        DoubleCheck.provider(
            SpeCardReaderModule_ProvideLcrBackendFactory.create(provideX2BackendProvider));

    this.provideTimerNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideTimerNativeFactory.create());

    // The timer API pairs the shared LCR executor with the cached timer native interface.
    this.provideTimerApiProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideTimerApiFactory.create(
                lcrExecutorProvider, provideTimerNativeProvider));

    // Log native interface feeding the logger bridge below; both are cached.
    this.provideLogNativeProvider = DoubleCheck.provider(LcrModule_ProvideLogNativeFactory.create());

    this.provideCardReaderLoggerInterfaceProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory.create(provideLogNativeProvider));

    this.provideCardReaderConstantsProvider =
        DoubleCheck.provider(NativeCardReaderConstants_Factory.create());

    // The central cached feature. It gathers logging flags, crash reporting, backend, timer,
    // executor, logger, constants and the native interface, and every feature pointer below is
    // derived from it.
    this.cardReaderFeatureLegacyProvider =
        DoubleCheck.provider(
            CardReaderFeatureLegacy_Factory.create(
                nativeLoggingEnabledProvider,
                crashnadoProvider,
                provideLcrBackendProvider,
                provideTimerApiProvider,
                lcrExecutorProvider,
                provideCardReaderLoggerInterfaceProvider,
                provideCardReaderConstantsProvider,
                provideCardreaderNativeProvider));

    // Intentionally left without DoubleCheck here; see the field comment for how repeated get()
    // calls behave.
    this.provideCardReaderPointerProvider =
        LcrModule_ProvideCardReaderPointerFactory.create(cardReaderFeatureLegacyProvider);

    this.provideCoredumpFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCoredumpFeatureNativeFactory.create());

    // Each feature from here on follows the same shape: the shared pointer plus its own cached
    // native interface, wrapped in DoubleCheck.
    this.provideCoreDumpFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideCoreDumpFeatureFactory.create(
                provideCardReaderPointerProvider, provideCoredumpFeatureNativeProvider));

    this.provideEventlogFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideEventlogFeatureNativeFactory.create());

    this.provideEventLogFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideEventLogFeatureFactory.create(
                provideCardReaderPointerProvider, provideEventlogFeatureNativeProvider));

    this.provideFirmwareUpdateFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideFirmwareUpdateFeatureNativeFactory.create());

    // Firmware update also needs the cached constants, which are the same instance
    // CardReaderFeatureLegacy received.
    this.firmwareUpdateFeatureLegacyProvider =
        DoubleCheck.provider(
            FirmwareUpdateFeatureLegacy_Factory.create(
                provideCardReaderPointerProvider,
                provideCardReaderConstantsProvider,
                provideFirmwareUpdateFeatureNativeProvider));

    this.providePaymentFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvidePaymentFeatureNativeFactory.create());

    // TMN timings come from the parent and are consumed only by the payment feature.
    this.provideTmnTimingsProvider = new TmnTimingsProvider(cardReaderContextParentParam);

    // The payment feature captures cardReaderListenersProvider and mainThreadProvider, so it sees
    // whatever the parent returns at the time it is first built.
    this.providePaymentFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvidePaymentFeatureFactory.create(
                provideCardReaderPointerProvider,
                provideCardReaderInfoProvider,
                cardReaderListenersProvider,
                mainThreadProvider,
                providePaymentFeatureNativeProvider,
                provideTmnTimingsProvider));

    this.providePowerFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvidePowerFeatureNativeFactory.create());

    this.providePowerFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvidePowerFeatureFactory.create(
                provideCardReaderPointerProvider, providePowerFeatureNativeProvider));

    this.applicationProvider = new ApplicationProvider(cardReaderContextParentParam);

    this.provideSecureSessionFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionFeatureNativeFactory.create());

    // Cached revocation state, shared by the secure session feature and the secure session
    // revocation feature so both observe the same state.
    this.provideSecureSessionRevocationStateProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionRevocationStateFactory.create());

    this.isReaderSdkProvider = new IsReaderSdkProvider(cardReaderContextParentParam);

    // The minesweeper ticket factory is created inline and not stored in a field; no module
    // instance is needed for it.
    this.provideSecureSessionFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionFeatureFactory.create(
                applicationProvider,
                provideCardReaderPointerProvider,
                provideCardReaderInfoProvider,
                NoopMinesweeperModule_ProvideMinesweeperTicketFactory.create(),
                provideSecureSessionFeatureNativeProvider,
                provideSecureSessionRevocationStateProvider,
                isReaderSdkProvider));

    this.provideSecureTouchFeatureNativeInterfaceProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory.create());

    this.touchReportingProvider = new TouchReportingProvider(cardReaderContextParentParam);

    this.provideNativeBinariesProvider = new NativeBinariesProvider(cardReaderContextParentParam);

    this.provideSquidInterfaceSchedulerProvider =
        new SquidInterfaceSchedulerProvider(cardReaderContextParentParam);

    // Secure touch needs the most parent inputs: touch reporting, the LCR executor, native
    // binaries and the scheduler, in addition to the pointer and its native interface.
    this.provideSecureTouchCardReaderFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureTouchCardReaderFeatureFactory.create(
                provideCardReaderPointerProvider,
                provideSecureTouchFeatureNativeInterfaceProvider,
                touchReportingProvider,
                lcrExecutorProvider,
                provideNativeBinariesProvider,
                provideSquidInterfaceSchedulerProvider));

    this.provideSystemFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideSystemFeatureNativeFactory.create());

    this.provideSystemFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSystemFeatureFactory.create(
                provideCardReaderPointerProvider, provideSystemFeatureNativeProvider));

    this.provideTamperFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideTamperFeatureNativeFactory.create());

    // Tamper and user interaction features follow the pointer plus native-interface pattern.
    this.provideTamperFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideTamperFeatureFactory.create(
                provideCardReaderPointerProvider, provideTamperFeatureNativeProvider));

    // The native factory name is spelled with a doubled n, and the matching field uses the same
    // spelling.
    this.provideUserInteractionnFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideUserInteractionnFeatureNativeFactory.create());

    this.provideUserInteractionFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideUserInteractionFeatureFactory.create(
                provideCardReaderPointerProvider, provideUserInteractionnFeatureNativeProvider));

    // Placeholders for the dependency cycle; the real delegates are set further down.
    this.provideCardReaderInitializerProvider = new DelegateFactory<>();

    // Captures the initializer placeholder; building this listener before the initializer delegate
    // is set would fail.
    this.provideCardReaderListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory.create(
                provideCardReaderInitializerProvider));

    // Empty until its delegate is set below, after all of its feature and listener inputs exist.
    this.provideCardReaderSwigProvider = new DelegateFactory<>();

    // Placeholder for the card reader, which closes the loop through the local card reader and
    // initializer.
    this.provideCardReaderProvider = new DelegateFactory<>();

    // The firmware updater captures both placeholders, so it can be constructed only after both
    // delegates are in place.
    this.provideFirmwareUpdaterProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdaterFactory.create(
                cardReaderListenersProvider,
                provideCardReaderSwigProvider,
                provideCardReaderProvider,
                provideCardReaderInfoProvider,
                mainThreadProvider));

    // Cached listener derived from the firmware updater, so it shares the updater instance with
    // the initializer and payment processor.
    this.provideFirmwareUpdateListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdateListenerFactory.create(
                provideFirmwareUpdaterProvider));

    this.realCardReaderListenersProvider =
        new RealCardReaderListenersProvider(cardReaderContextParentParam);

    this.magSwipeFailureFilterProvider =
        new MagSwipeFailureFilterProvider(cardReaderContextParentParam);

    // Takes the parent's RealCardReaderListeners rather than CardReaderListeners, together with
    // the swig placeholder and the cached firmware updater.
    this.providePaymentProcessorProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentProcessorFactory.create(
                realCardReaderListenersProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                magSwipeFailureFilterProvider,
                provideFirmwareUpdaterProvider));

    // Payment, NFC and completion listeners are all derived from the one cached PaymentProcessor,
    // so events from all three reach the same processor.
    this.providePaymentListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentListenerFactory.create(providePaymentProcessorProvider));

    this.provideNfcListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideNfcListenerFactory.create(providePaymentProcessorProvider));

    this.providePaymentCompletionListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentCompletionListenerFactory.create(
                providePaymentProcessorProvider));

    // Res is derived from the parent's Application and cached; only the revocation feature uses
    // it.
    this.provideResProvider =
        DoubleCheck.provider(LcrModule_ProvideResFactory.create(applicationProvider));

    // The minesweeper factory is again created inline; the revocation state is the same cached
    // instance the secure session feature holds.
    this.provideSecureSessionRevocationFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionRevocationFeatureFactory.create(
                NoopMinesweeperModule_ProvideMinesweeperFactory.create(),
                provideResProvider,
                provideSecureSessionRevocationStateProvider));

    // Comes from an argument-less SPE module factory and is consumed only by the swig provider.
    this.provideFakeBluetoothUtilsProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory.create());

    // Fills the swig placeholder with a cached provider over every feature, every listener, the
    // revocation feature, the card reader placeholder, the parent's card reader factory, the
    // bluetooth utils and the listeners. All non-placeholder inputs must already be assigned at
    // this point.
    DelegateFactory.setDelegate(
        provideCardReaderSwigProvider,
        DoubleCheck.provider(
            CardReaderModule_Prod_ProvideCardReaderSwigFactory.create(
                mainThreadProvider,
                lcrExecutorProvider,
                cardReaderFeatureLegacyProvider,
                provideCoreDumpFeatureProvider,
                provideEventLogFeatureProvider,
                firmwareUpdateFeatureLegacyProvider,
                providePaymentFeatureProvider,
                providePowerFeatureProvider,
                provideSecureSessionFeatureProvider,
                provideSecureTouchCardReaderFeatureProvider,
                provideSystemFeatureProvider,
                provideTamperFeatureProvider,
                provideUserInteractionFeatureProvider,
                provideCardReaderListenerProvider,
                provideFirmwareUpdateListenerProvider,
                providePaymentListenerProvider,
                provideNfcListenerProvider,
                providePaymentCompletionListenerProvider,
                provideSecureSessionRevocationFeatureProvider,
                provideCardReaderProvider,
                cardReaderFactoryProvider,
                provideFakeBluetoothUtilsProvider,
                cardReaderListenersProvider)));

    // Fills the initializer placeholder. Its inputs include the swig provider, which now has a
    // delegate, and the card reader placeholder, which is still empty here.
    DelegateFactory.setDelegate(
        provideCardReaderInitializerProvider,
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInitializerFactory.create(
                mainThreadProvider,
                cardReaderListenersProvider,
                cardReaderFactoryProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                provideFirmwareUpdaterProvider,
                provideCardReaderProvider)));

    // The local card reader depends on the now-filled initializer, firmware updater and payment
    // processor.
    this.provideLocalCardReaderProvider =
        DoubleCheck.provider(
            X2LocalCardReaderModule_ProvideLocalCardReaderFactory.create(
                provideCardReaderInfoProvider,
                provideCardReaderInitializerProvider,
                provideFirmwareUpdaterProvider,
                providePaymentProcessorProvider));

    // Assigned before the card reader delegate because that factory captures this field
    // immediately.
    this.x2SystemFeatureLegacyProvider =
        X2SystemFeatureLegacy_Factory.create(
            provideSystemFeatureProvider, provideSystemFeatureNativeProvider);

    // Fills the last placeholder. From here the cycle is closed: card reader leads to local card
    // reader, then to initializer, and back to card reader through this DelegateFactory.
    DelegateFactory.setDelegate(
        provideCardReaderProvider,
        DoubleCheck.provider(
            X2LocalCardReaderModule_ProvideCardReaderFactory.create(
                provideLocalCardReaderProvider, x2SystemFeatureLegacyProvider)));

    // Graph initializer from an argument-less SPE module factory, used only by the context.
    this.provideCardReaderGraphInitializerProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory.create());

    // The root binding. It is assigned last because it captures the id, card reader, info, swig
    // and graph initializer providers, all of which must already be set.
    this.provideCardReaderContextProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderContextFactory.create(
                provideCardReaderIdProvider,
                provideCardReaderProvider,
                provideCardReaderInfoProvider,
                provideCardReaderSwigProvider,
                provideCardReaderGraphInitializerProvider));
  }

  /**
   * The first call builds the whole reachable graph through the providers above; later calls
   * return the same cached context.
   */
  @Override
  public CardReaderContext cardReaderContext() {
    return provideCardReaderContextProvider.get();
  }

  /**
   * Collects the two required inputs; setters return the builder for chaining, and a setter called
   * twice keeps the last value.
   */
  public static final class Builder {
    private CardReaderModule cardReaderModule;

    private CardReaderContextParent cardReaderContextParent;

    /**
     * Private; instances come only from builder().
     */
    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder noopMinesweeperModule(NoopMinesweeperModule noopMinesweeperModule) {
      // Rejects null with a NullPointerException even though the argument is then dropped.
      checkNotNull(noopMinesweeperModule);
      return this;
    }

    /**
     * Null is rejected immediately, so build() can only see null here if this setter was never
     * called.
     */
    public Builder cardReaderModule(CardReaderModule cardReaderModule) {
      this.cardReaderModule = checkNotNull(cardReaderModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder clockModule(ClockModule clockModule) {
      // Same null check as the minesweeper setter; the clock module is not kept.
      checkNotNull(clockModule);
      return this;
    }

    /**
     * Stored for the adapter providers; each adapter keeps its own reference to this same parent.
     */
    public Builder cardReaderContextParent(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = checkNotNull(cardReaderContextParent);
      return this;
    }

    /**
     * Each call creates a separate component with its own cached instances; two builds from the
     * same builder do not share any DoubleCheck results.
     */
    public X2CardReaderContextComponent build() {
      // The check happens at build time rather than on first use, so a missing input fails before
      // any provider is wired.
      if (cardReaderModule == null) {
        throw new IllegalStateException(CardReaderModule.class.getCanonicalName() + " must be set");
      }
      if (cardReaderContextParent == null) {
        throw new IllegalStateException(
            CardReaderContextParent.class.getCanonicalName() + " must be set");
      }
      return new DaggerX2CardReaderContextComponent(cardReaderModule, cardReaderContextParent);
    }
  }

  /**
   * Each adapter class below has the same shape: it holds the parent and forwards get() to one
   * parent method, with no caching.
   */
  private static class MagSwipeFailureFilterProvider implements Provider<MagSwipeFailureFilter> {
    private final CardReaderContextParent cardReaderContextParent;

    MagSwipeFailureFilterProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public MagSwipeFailureFilter get() {
      // A null from the parent becomes a NullPointerException with this message at the moment a
      // consumer asks for the value.
      return checkNotNull(
          cardReaderContextParent.magSwipeFailureFilter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to realCardReaderListeners(); distinct from the CardReaderListeners adapter further
   * down.
   */
  private static class RealCardReaderListenersProvider
      implements Provider<RealCardReaderListeners> {
    private final CardReaderContextParent cardReaderContextParent;

    RealCardReaderListenersProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public RealCardReaderListeners get() {
      return checkNotNull(
          cardReaderContextParent.realCardReaderListeners(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to provideSquidInterfaceScheduler() on each call.
   */
  private static class SquidInterfaceSchedulerProvider implements Provider<Scheduler> {
    private final CardReaderContextParent cardReaderContextParent;

    SquidInterfaceSchedulerProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Scheduler get() {
      return checkNotNull(
          cardReaderContextParent.provideSquidInterfaceScheduler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to lcrExecutor(); because nothing is cached here, consumers get whatever executor the
   * parent returns at the time they are built.
   */
  private static class LcrExecutorProvider implements Provider<ExecutorService> {
    private final CardReaderContextParent cardReaderContextParent;

    LcrExecutorProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public ExecutorService get() {
      return checkNotNull(
          cardReaderContextParent.lcrExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to provideNativeBinaries(); only secure touch uses it.
   */
  private static class NativeBinariesProvider implements Provider<NativeBinaries> {
    private final CardReaderContextParent cardReaderContextParent;

    NativeBinariesProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public NativeBinaries get() {
      return checkNotNull(
          cardReaderContextParent.provideNativeBinaries(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to touchReporting(); only secure touch uses it.
   */
  private static class TouchReportingProvider implements Provider<TouchReporting> {
    private final CardReaderContextParent cardReaderContextParent;

    TouchReportingProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public TouchReporting get() {
      return checkNotNull(
          cardReaderContextParent.touchReporting(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike most adapters, this one applies no null check to what the parent returns.
   */
  private static class IsReaderSdkProvider implements Provider<Boolean> {
    private final CardReaderContextParent cardReaderContextParent;

    IsReaderSdkProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return cardReaderContextParent.isReaderSdk();
    }
  }

  /**
   * Forwards to application(); the secure session feature and Res both read through it.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final CardReaderContextParent cardReaderContextParent;

    ApplicationProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Application get() {
      return checkNotNull(
          cardReaderContextParent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to provideTmnTimings() with the usual null check.
   */
  private static class TmnTimingsProvider implements Provider<TmnTimings> {
    private final CardReaderContextParent cardReaderContextParent;

    TmnTimingsProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public TmnTimings get() {
      return checkNotNull(
          cardReaderContextParent.provideTmnTimings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to crashnado(); only CardReaderFeatureLegacy uses it.
   */
  private static class CrashnadoProvider implements Provider<Crashnado> {
    private final CardReaderContextParent cardReaderContextParent;

    CrashnadoProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Crashnado get() {
      return checkNotNull(
          cardReaderContextParent.crashnado(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like IsReaderSdkProvider, this one returns the parent's value without a null check.
   */
  private static class NativeLoggingEnabledProvider implements Provider<Boolean> {
    private final CardReaderContextParent cardReaderContextParent;

    NativeLoggingEnabledProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return cardReaderContextParent.nativeLoggingEnabled();
    }
  }

  /**
   * Forwards to cardReaderFactory(); the swig provider and the initializer both receive it.
   */
  private static class CardReaderFactoryProvider implements Provider<CardReaderFactory> {
    private final CardReaderContextParent cardReaderContextParent;

    CardReaderFactoryProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public CardReaderFactory get() {
      return checkNotNull(
          cardReaderContextParent.cardReaderFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to cardReaderListeners(); payment feature, firmware updater, swig and initializer all
   * read through it.
   */
  private static class CardReaderListenersProvider implements Provider<CardReaderListeners> {
    private final CardReaderContextParent cardReaderContextParent;

    CardReaderListenersProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public CardReaderListeners get() {
      return checkNotNull(
          cardReaderContextParent.cardReaderListeners(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to mainThread(); payment feature, firmware updater, swig and initializer depend on
   * it.
   */
  private static class MainThreadProvider implements Provider<MainThread> {
    private final CardReaderContextParent cardReaderContextParent;

    MainThreadProvider(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public MainThread get() {
      return checkNotNull(
          cardReaderContextParent.mainThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
