/*
 * Builds, with Dagger, the object graph behind one T2 card reader context and hands out its
 * CardReaderContext. The constructor runs initialize once, and initialize wires every Provider
 * field in dependency order: reader identity and info first, then the native interfaces and the
 * legacy feature wrappers that share one CardReaderPointer provider, then listeners, payment
 * processing and firmware updating, and last the context itself. Values the component does not
 * build itself come from a CardReaderContextParent through the small adapter classes at the
 * bottom. Most providers cache their first result, so one component owns one instance of each
 * binding. Three providers start as placeholders and are filled in late to close dependency
 * cycles.
 */
package com.squareup.cardreader.squid.t2;

import android.app.Application;

import com.squareup.android.util.ClockModule;
import com.squareup.cardreader.BluetoothUtils;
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
import com.squareup.cardreader.LocalCardReaderModule_ProvideLocalCardReaderFactory;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Implements T2CardReaderContextComponent by holding one Provider per binding. Instances come only
 * through builder(), and the one instance method callers use is cardReaderContext(); every field
 * is assigned during construction and never reassigned afterwards.
 */
public final class DaggerT2CardReaderContextComponent implements T2CardReaderContextComponent {
  /**
   * Cached id built from the CardReaderModule passed to the builder. It is the only binding here
   * that reads that module instance, and it feeds both CardReaderInfo and the final context.
   */
  private Provider<CardReaderId> provideCardReaderIdProvider;

  private Provider<CardReaderInfo.ConnectionType> provideConnectionTypeProvider;

  private Provider<String> provideCardReaderAddressProvider;

  private Provider<String> provideCardReaderNameProvider;

  /**
   * Cached info combining id, connection type, address and name. The payment, secure session and
   * firmware pieces, the local card reader and the context all receive this same cached instance.
   */
  private Provider<CardReaderInfo> provideCardReaderInfoProvider;

  /**
   * This field and the five after it are parent-backed adapters, not caches: each get() asks the
   * CardReaderContextParent again.
   */
  private Provider<MainThread> mainThreadProvider;

  private Provider<CardReaderListeners> cardReaderListenersProvider;

  private Provider<CardReaderFactory> cardReaderFactoryProvider;

  /**
   * Executor from the parent, shared by the timer API, the legacy card reader feature, the secure
   * touch feature and the swig binding.
   */
  private Provider<ExecutorService> lcrExecutorProvider;

  private Provider<Boolean> nativeLoggingEnabledProvider;

  private Provider<Crashnado> crashnadoProvider;

  private Provider<CardreaderNativeInterface> provideCardreaderNativeProvider;

  /**
   * Cached SpeBackend built over the cardreader native interface; the LcrBackend field below is
   * derived from it, so both are tied to the same cached backend.
   */
  private Provider<SpeBackend> provideX2BackendProvider;

  private Provider<LcrBackend> provideLcrBackendProvider;

  private Provider<TimerNativeInterface> provideTimerNativeProvider;

  private Provider<TimerApiLegacy> provideTimerApiProvider;

  private Provider<LogNativeInterface> provideLogNativeProvider;

  private Provider<CardReaderLogBridge> provideCardReaderLoggerInterfaceProvider;

  /**
   * Cached constants shared by the legacy card reader feature and the legacy firmware update
   * feature.
   */
  private Provider<CardReaderConstants> provideCardReaderConstantsProvider;

  private Provider<CardReaderFeatureLegacy> cardReaderFeatureLegacyProvider;

  /**
   * Unlike most neighbours this provider is not wrapped in DoubleCheck, so each get() reruns its
   * factory against the one cached CardReaderFeatureLegacy.
   */
  private Provider<CardReaderPointer> provideCardReaderPointerProvider;

  private Provider<CoredumpFeatureNativeInterface> provideCoredumpFeatureNativeProvider;

  /**
   * Raw-typed like the other untyped Provider fields here; the unchecked-warning suppression on
   * initialize covers how they are assigned and passed on.
   */
  private Provider provideCoreDumpFeatureProvider;

  private Provider<EventlogFeatureNativeInterface> provideEventlogFeatureNativeProvider;

  private Provider<EventLogFeatureLegacy> provideEventLogFeatureProvider;

  private Provider<FirmwareUpdateFeatureNativeInterface> provideFirmwareUpdateFeatureNativeProvider;

  private Provider firmwareUpdateFeatureLegacyProvider;

  private Provider<PaymentFeatureNativeInterface> providePaymentFeatureNativeProvider;

  private Provider<TmnTimings> provideTmnTimingsProvider;

  private Provider providePaymentFeatureProvider;

  private Provider<PowerFeatureNativeInterface> providePowerFeatureNativeProvider;

  private Provider<PowerFeatureLegacy> providePowerFeatureProvider;

  private Provider<Application> applicationProvider;

  private Provider<SecureSessionFeatureNativeInterface> provideSecureSessionFeatureNativeProvider;

  private Provider<SecureSessionRevocationState> provideSecureSessionRevocationStateProvider;

  /**
   * Parent-backed flag consumed only by the secure session feature.
   */
  private Provider<Boolean> isReaderSdkProvider;

  private Provider provideSecureSessionFeatureProvider;

  private Provider<SecureTouchFeatureNativeInterface>
      provideSecureTouchFeatureNativeInterfaceProvider;

  private Provider<TouchReporting> touchReportingProvider;

  private Provider<NativeBinaries> provideNativeBinariesProvider;

  private Provider<Scheduler> provideSquidInterfaceSchedulerProvider;

  private Provider<SecureTouchFeatureInterface> provideSecureTouchCardReaderFeatureProvider;

  private Provider<SystemFeatureNativeInterface> provideSystemFeatureNativeProvider;

  private Provider<SystemFeatureLegacy> provideSystemFeatureProvider;

  private Provider<TamperFeatureNativeInterface> provideTamperFeatureNativeProvider;

  private Provider<TamperFeatureLegacy> provideTamperFeatureProvider;

  private Provider<UserInteractionFeatureNativeInterface>
      provideUserInteractionnFeatureNativeProvider;

  private Provider<UserInteractionFeatureLegacy> provideUserInteractionFeatureProvider;

  /**
   * This field, provideCardReaderSwigProvider and provideLocalCardReaderProvider hold
   * DelegateFactory placeholders during most of initialize. Other factories capture the
   * placeholder, and the real cached factory is attached later with setDelegate.
   */
  private Provider<CardReaderInitializer> provideCardReaderInitializerProvider;

  private Provider<CardReaderDispatch.CardReaderListener> provideCardReaderListenerProvider;

  /**
   * Raw-typed provider of the binding that gathers every feature and listener; the firmware
   * updater, payment processor, initializer and context all receive it.
   */
  private Provider provideCardReaderSwigProvider;

  private Provider<LocalCardReader> provideLocalCardReaderProvider;

  private Provider<FirmwareUpdater> provideFirmwareUpdaterProvider;

  private Provider<CardReaderDispatch.FirmwareUpdateListener> provideFirmwareUpdateListenerProvider;

  private Provider<RealCardReaderListeners> realCardReaderListenersProvider;

  /**
   * Parent-backed filter whose only consumer is the payment processor.
   */
  private Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  /**
   * One cached processor shared by the payment, NFC and completed-payment listeners and by the
   * local card reader.
   */
  private Provider<PaymentProcessor> providePaymentProcessorProvider;

  private Provider<CardReaderDispatch.PaymentListener> providePaymentListenerProvider;

  private Provider<CardReaderDispatch.NfcPaymentListener> provideNfcListenerProvider;

  private Provider<CardReaderDispatch.CompletedPaymentListener> providePaymentCompletionListenerProvider;

  private Provider<Res> provideResProvider;

  private Provider<SecureSessionRevocationFeature> provideSecureSessionRevocationFeatureProvider;

  /**
   * Cached BluetoothUtils from SpeCardReaderModule; the swig binding is its only consumer.
   */
  private Provider<BluetoothUtils> provideFakeBluetoothUtilsProvider;

  private Provider<CardReaderFactory.CardReaderGraphInitializer>
      provideCardReaderGraphInitializerProvider;

  /**
   * Root binding: cardReaderContext() returns its cached value, and the first get() builds every
   * binding it reaches.
   */
  private Provider<CardReaderContext> provideCardReaderContextProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked that both
   * arguments were set. All wiring finishes inside this call, so the component is complete once
   * construction returns.
   */
  private DaggerT2CardReaderContextComponent(
      CardReaderModule cardReaderModuleParam, CardReaderContextParent cardReaderContextParentParam) {

    initialize(cardReaderModuleParam, cardReaderContextParentParam);
  }

  /**
   * Each call returns a new Builder with nothing set; build() fails unless both required setters
   * were called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() call captures the provider fields passed to it, and a field read
   * before its assignment is still null and would be captured as null. The three DelegateFactory
   * placeholders are the way around this for bindings that depend on each other; their setDelegate
   * calls come after every consumer has captured them. No bound value is produced here, because
   * factories only hold providers until something calls get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final CardReaderModule cardReaderModuleParam,
      final CardReaderContextParent cardReaderContextParentParam) {

    // Only binding that uses the module instance; the SpeCardReaderModule, LcrModule and other
    // CardReaderModule factories here are static and take no module object.
    this.provideCardReaderIdProvider =
        DoubleCheck.provider(CardReaderModule_ProvideCardReaderIdFactory.create(cardReaderModuleParam));

    this.provideConnectionTypeProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideConnectionTypeFactory.create());

    this.provideCardReaderAddressProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderAddressFactory.create());

    this.provideCardReaderNameProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderNameFactory.create());

    // Wrapping in DoubleCheck means the four inputs are read once, on the first get(), and later
    // callers see that same CardReaderInfo.
    this.provideCardReaderInfoProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInfoFactory.create(
                provideCardReaderIdProvider,
                provideConnectionTypeProvider,
                provideCardReaderAddressProvider,
                provideCardReaderNameProvider));
    // Each adapter forwards get() to the matching parent method on every call, so a parent that
    // returns a fresh object per call gives each consumer its own object.
    this.mainThreadProvider = new com_squareup_cardreader_CardReaderContextParent_mainThread(cardReaderContextParentParam);
    this.cardReaderListenersProvider = new com_squareup_cardreader_CardReaderContextParent_cardReaderListeners(cardReaderContextParentParam);
    this.cardReaderFactoryProvider = new com_squareup_cardreader_CardReaderContextParent_cardReaderFactory(cardReaderContextParentParam);
    this.lcrExecutorProvider = new com_squareup_cardreader_CardReaderContextParent_lcrExecutor(cardReaderContextParentParam);
    this.nativeLoggingEnabledProvider = new com_squareup_cardreader_CardReaderContextParent_nativeLoggingEnabled(cardReaderContextParentParam);
    this.crashnadoProvider = new com_squareup_cardreader_CardReaderContextParent_crashnado(cardReaderContextParentParam);
    // One cached native interface is shared by the X2 backend and the legacy card reader feature.
    this.provideCardreaderNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCardreaderNativeFactory.create());

    this.provideX2BackendProvider =
        DoubleCheck.provider(
            SpeCardReaderModule_ProvideX2BackendFactory.create(provideCardreaderNativeProvider));

    this.provideLcrBackendProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideLcrBackendFactory.create(provideX2BackendProvider));

    this.provideTimerNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideTimerNativeFactory.create());

    // Timer API built from the parent executor and the cached timer native interface; only the
    // legacy card reader feature consumes it here.
    this.provideTimerApiProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideTimerApiFactory.create(lcrExecutorProvider, provideTimerNativeProvider));

    this.provideLogNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideLogNativeFactory.create());

    this.provideCardReaderLoggerInterfaceProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory.create(provideLogNativeProvider));

    this.provideCardReaderConstantsProvider =
        DoubleCheck.provider(NativeCardReaderConstants_Factory.create());

    // Central legacy feature combining the parent logging flag, crashnado, the LCR backend, timer
    // API, executor, logger bridge, constants and native interface. Every feature below reaches
    // the shared CardReaderPointer through this one cached object.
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

    // Not cached, as noted on its field; each feature factory below pulls the pointer through it
    // when that feature is first built.
    this.provideCardReaderPointerProvider =
        LcrModule_ProvideCardReaderPointerFactory.create(cardReaderFeatureLegacyProvider);

    // From here to the user interaction feature one pattern repeats: a cached native interface,
    // then a cached feature built from it and the shared pointer provider. Some features also take
    // info, listeners, the executor or parent values.
    this.provideCoredumpFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCoredumpFeatureNativeFactory.create());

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

    // The firmware update feature also takes the shared constants, the same instance the legacy
    // card reader feature uses.
    this.firmwareUpdateFeatureLegacyProvider =
        DoubleCheck.provider(
            FirmwareUpdateFeatureLegacy_Factory.create(
                provideCardReaderPointerProvider,
                provideCardReaderConstantsProvider,
                provideFirmwareUpdateFeatureNativeProvider));

    this.providePaymentFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvidePaymentFeatureNativeFactory.create());
    // Parent-backed timings whose only consumer is the payment feature just below.
    this.provideTmnTimingsProvider = new com_squareup_cardreader_CardReaderContextParent_provideTmnTimings(cardReaderContextParentParam);

    // Payment feature takes the pointer plus info, the parent listeners, the main thread, its
    // native interface and the timings.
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
    // Parent-backed application consumed by the secure session feature and by the Res binding.
    this.applicationProvider = new com_squareup_cardreader_CardReaderContextParent_application(cardReaderContextParentParam);

    this.provideSecureSessionFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionFeatureNativeFactory.create());

    // One cached revocation state is shared by the secure session feature and the revocation
    // feature, so both work on the same state object.
    this.provideSecureSessionRevocationStateProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionRevocationStateFactory.create());
    this.isReaderSdkProvider = new com_squareup_cardreader_CardReaderContextParent_isReaderSdk(cardReaderContextParentParam);

    // The minesweeper ticket factory is created inline, unwrapped and without a module instance,
    // so it is not cached here.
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
    // These three parent-backed adapters feed only the secure touch feature below.
    this.touchReportingProvider = new com_squareup_cardreader_CardReaderContextParent_touchReporting(cardReaderContextParentParam);
    this.provideNativeBinariesProvider = new com_squareup_cardreader_CardReaderContextParent_provideNativeBinaries(cardReaderContextParentParam);
    this.provideSquidInterfaceSchedulerProvider = new com_squareup_cardreader_CardReaderContextParent_provideSquidInterfaceScheduler(cardReaderContextParentParam);

    // Secure touch feature combines the pointer and its native interface with parent touch
    // reporting, native binaries, the scheduler and the shared executor.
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

    this.provideTamperFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideTamperFeatureFactory.create(
                provideCardReaderPointerProvider, provideTamperFeatureNativeProvider));

    this.provideUserInteractionnFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideUserInteractionnFeatureNativeFactory.create());

    this.provideUserInteractionFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideUserInteractionFeatureFactory.create(
                provideCardReaderPointerProvider, provideUserInteractionnFeatureNativeProvider));

    // Placeholder: the listener below needs the initializer, while the initializer's own factory
    // needs the swig and local reader bindings, which are not ready yet.
    this.provideCardReaderInitializerProvider = new dagger.internal.DelegateFactory<>();
    this.provideCardReaderListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory.create(
                provideCardReaderInitializerProvider));

    // Swig needs the listeners and processor built below, and the local reader needs the
    // initializer and processor, so both start as placeholders too.
    this.provideCardReaderSwigProvider = new dagger.internal.DelegateFactory<>();
    this.provideLocalCardReaderProvider = new dagger.internal.DelegateFactory<>();
    // The updater captures the swig and local reader placeholders before they have delegates; the
    // raw cast passes the typed local reader provider where a raw Provider is taken.
    this.provideFirmwareUpdaterProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdaterFactory.create(
                cardReaderListenersProvider,
                provideCardReaderSwigProvider,
                (Provider) provideLocalCardReaderProvider,
                provideCardReaderInfoProvider,
                mainThreadProvider));

    // Cached listener built around the one cached firmware updater.
    this.provideFirmwareUpdateListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdateListenerFactory.create(
                provideFirmwareUpdaterProvider));
    this.realCardReaderListenersProvider = new com_squareup_cardreader_CardReaderContextParent_realCardReaderListeners(cardReaderContextParentParam);
    this.magSwipeFailureFilterProvider = new com_squareup_cardreader_CardReaderContextParent_magSwipeFailureFilter(cardReaderContextParentParam);

    // Uses the parent realCardReaderListeners rather than cardReaderListeners, and receives the
    // same swig placeholder and firmware updater as the other consumers.
    this.providePaymentProcessorProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentProcessorFactory.create(
                realCardReaderListenersProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                magSwipeFailureFilterProvider,
                provideFirmwareUpdaterProvider));

    // This listener and the two below all wrap the same cached payment processor.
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

    // Res is derived from the parent application and cached, then used only by the revocation
    // feature.
    this.provideResProvider =
        DoubleCheck.provider(LcrModule_ProvideResFactory.create(applicationProvider));

    // The minesweeper factory is created inline and not cached; the revocation state is the
    // instance shared with the secure session feature.
    this.provideSecureSessionRevocationFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionRevocationFeatureFactory.create(
                NoopMinesweeperModule_ProvideMinesweeperFactory.create(),
                provideResProvider,
                provideSecureSessionRevocationStateProvider));
    this.provideFakeBluetoothUtilsProvider = DoubleCheck.provider(SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory.create());

    // Attaches the real swig factory, wiring 23 providers: every feature and listener built above
    // plus the local reader placeholder, parent values and fake BluetoothUtils. A DelegateFactory
    // accepts one delegate; a second setDelegate on the same placeholder throws.
    dagger.internal.DelegateFactory.setDelegate(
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
                (Provider) provideLocalCardReaderProvider,
                cardReaderFactoryProvider,
                provideFakeBluetoothUtilsProvider,
                cardReaderListenersProvider)));

    // The order of these three setDelegate calls among themselves does not matter, since none of
    // them calls get(); what matters is that all run before any get().
    dagger.internal.DelegateFactory.setDelegate(
        provideCardReaderInitializerProvider,
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInitializerFactory.create(
                mainThreadProvider,
                cardReaderListenersProvider,
                cardReaderFactoryProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                provideFirmwareUpdaterProvider,
                (Provider) provideLocalCardReaderProvider)));

    // Closes the last cycle: the local reader depends on the initializer, which in turn captured
    // this same placeholder.
    dagger.internal.DelegateFactory.setDelegate(
        provideLocalCardReaderProvider,
        DoubleCheck.provider(
            LocalCardReaderModule_ProvideLocalCardReaderFactory.create(
                provideCardReaderInfoProvider,
                provideCardReaderInitializerProvider,
                provideFirmwareUpdaterProvider,
                providePaymentProcessorProvider)));

    // Cached graph initializer from SpeCardReaderModule, consumed only by the context.
    this.provideCardReaderGraphInitializerProvider =
        DoubleCheck.provider(SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory.create());

    // The context takes the id, the local reader, info, swig and graph initializer; it is the only
    // binding the component exposes.
    this.provideCardReaderContextProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderContextFactory.create(
                provideCardReaderIdProvider,
                (Provider) provideLocalCardReaderProvider,
                provideCardReaderInfoProvider,
                provideCardReaderSwigProvider,
                provideCardReaderGraphInitializerProvider));
  }

  /**
   * The first call builds the context and whatever it reaches, including parent calls whose null
   * results throw here; later calls return the same cached instance.
   */
  @Override
  public CardReaderContext cardReaderContext() {
    return provideCardReaderContextProvider.get();
  }

  /**
   * Collects the two required inputs; the deprecated setters are accepted for compatibility with
   * callers but do not affect the graph.
   */
  public static final class Builder {
    private CardReaderModule cardReaderModule;

    private CardReaderContextParent cardReaderContextParent;

    private Builder() {}

    /**
     * Null-checks and discards the argument, because the minesweeper bindings come from static
     * factories that need no module instance.
     */
    @Deprecated
    public Builder noopMinesweeperModule(NoopMinesweeperModule noopMinesweeperModule) {
      Preconditions.checkNotNull(noopMinesweeperModule);
      return this;
    }

    /**
     * Required; the module is stored and later used only to create the reader id.
     */
    public Builder cardReaderModule(CardReaderModule cardReaderModule) {
      this.cardReaderModule = Preconditions.checkNotNull(cardReaderModule);
      return this;
    }

    /**
     * Null-checks and discards the argument; no binding in this component reads a clock module.
     */
    @Deprecated
    public Builder clockModule(ClockModule clockModule) {
      Preconditions.checkNotNull(clockModule);
      return this;
    }

    /**
     * Required; the parent supplies every value the adapter classes forward.
     */
    public Builder cardReaderContextParent(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = Preconditions.checkNotNull(cardReaderContextParent);
      return this;
    }

    /**
     * Throws IllegalStateException if either required input was never set, so a half-configured
     * component is never constructed.
     */
    public T2CardReaderContextComponent build() {
      Preconditions.checkBuilderRequirement(cardReaderModule, CardReaderModule.class);
      Preconditions.checkBuilderRequirement(cardReaderContextParent, CardReaderContextParent.class);
      return new DaggerT2CardReaderContextComponent(cardReaderModule, cardReaderContextParent);
    }
  }

  /**
   * Adapter pattern shared by the classes below: hold the parent and, on each get(), call the
   * matching parent method, turning a null result into a NullPointerException with the message
   * shown. This one feeds the secure session feature and Res.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_application implements Provider<Application> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_application(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(cardReaderContextParent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the swig binding and the card reader initializer.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_cardReaderFactory implements Provider<CardReaderFactory> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_cardReaderFactory(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public CardReaderFactory get() {
      return Preconditions.checkNotNull(cardReaderContextParent.cardReaderFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the payment feature, firmware updater, swig binding and initializer.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_cardReaderListeners implements Provider<CardReaderListeners> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_cardReaderListeners(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public CardReaderListeners get() {
      return Preconditions.checkNotNull(cardReaderContextParent.cardReaderListeners(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the legacy card reader feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_crashnado implements Provider<Crashnado> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_crashnado(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Crashnado get() {
      return Preconditions.checkNotNull(cardReaderContextParent.crashnado(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the parent value without the null check the other adapters apply; feeds only the
   * secure session feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_isReaderSdk implements Provider<Boolean> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_isReaderSdk(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return cardReaderContextParent.isReaderSdk();
    }
  }

  /**
   * Feeds the timer API, legacy card reader feature, secure touch feature and swig binding.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_lcrExecutor implements Provider<ExecutorService> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_lcrExecutor(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public ExecutorService get() {
      return Preconditions.checkNotNull(cardReaderContextParent.lcrExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the payment processor.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_magSwipeFailureFilter implements Provider<MagSwipeFailureFilter> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_magSwipeFailureFilter(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public MagSwipeFailureFilter get() {
      return Preconditions.checkNotNull(cardReaderContextParent.magSwipeFailureFilter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the payment feature, firmware updater, swig binding and initializer.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_mainThread implements Provider<MainThread> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_mainThread(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public MainThread get() {
      return Preconditions.checkNotNull(cardReaderContextParent.mainThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the parent value without a null check; feeds only the legacy card reader feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_nativeLoggingEnabled implements Provider<Boolean> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_nativeLoggingEnabled(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return cardReaderContextParent.nativeLoggingEnabled();
    }
  }

  /**
   * Feeds only the secure touch feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_provideNativeBinaries implements Provider<NativeBinaries> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_provideNativeBinaries(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public NativeBinaries get() {
      return Preconditions.checkNotNull(cardReaderContextParent.provideNativeBinaries(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the secure touch feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_provideSquidInterfaceScheduler implements Provider<Scheduler> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_provideSquidInterfaceScheduler(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(cardReaderContextParent.provideSquidInterfaceScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the payment feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_provideTmnTimings implements Provider<TmnTimings> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_provideTmnTimings(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public TmnTimings get() {
      return Preconditions.checkNotNull(cardReaderContextParent.provideTmnTimings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the payment processor, which uses it in place of cardReaderListeners.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_realCardReaderListeners implements Provider<RealCardReaderListeners> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_realCardReaderListeners(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public RealCardReaderListeners get() {
      return Preconditions.checkNotNull(cardReaderContextParent.realCardReaderListeners(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the secure touch feature.
   */
  private static class com_squareup_cardreader_CardReaderContextParent_touchReporting implements Provider<TouchReporting> {
    private final CardReaderContextParent cardReaderContextParent;

    com_squareup_cardreader_CardReaderContextParent_touchReporting(CardReaderContextParent cardReaderContextParent) {
      this.cardReaderContextParent = cardReaderContextParent;
    }

    @Override
    public TouchReporting get() {
      return Preconditions.checkNotNull(cardReaderContextParent.touchReporting(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
