/*
 * Builds the object graph for one Bluetooth LE card reader and hands out a single
 * CardReaderContext at its end. A Builder collects three required inputs: a BleDeviceModule, a
 * CardReaderModule and a NonX2CardReaderContextParent. The constructor wires every provider once
 * in initialize. Providers wrapped in DoubleCheck create their object on the first get and return
 * that same object for the life of this component. The Parent provider classes instead forward
 * each get to the parent and reject a null result. Several objects depend on each other in loops,
 * so initialize creates DelegateFactory placeholders first and fills them once their real
 * factories can be built. The first call to cardReaderContext creates the context and whatever its
 * factory asks of the other providers.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.squareup.android.util.ClockModule;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderConstants;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderFeatureLegacy_Factory;
import com.squareup.cardreader.CardReaderHub;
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
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.EventLogFeatureLegacy;
import com.squareup.cardreader.FirmwareUpdateFeatureLegacy_Factory;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.LcrModule_ProvideBleBackendNativeFactory;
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
import com.squareup.cardreader.NonX2CardReaderContextParent;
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
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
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
import com.squareup.crashnado.Crashnado;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.securetouch.TouchReporting;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.util.Res;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * One instance serves one reader: every memoized provider below is per component, so two
 * components built from separate Builders never share their backend, pointer, features or
 * listeners, while objects taken from the parent may be shared across components.
 */
public final class DaggerBleCardReaderContextComponent implements BleCardReaderContextComponent {
  private Provider<CardReaderId> provideCardReaderIdProvider;

  private Provider<CardReaderInfo.ConnectionType> provideConnectionTypeProvider;

  private Provider<String> provideCardReaderAddressProvider;

  private Provider<String> provideCardReaderNameProvider;

  private Provider<CardReaderInfo> provideCardReaderInfoProvider;

  private Provider<MainThread> mainThreadProvider;

  private Provider<CardReaderListeners> cardReaderListenersProvider;

  private Provider<CardReaderFactory> cardReaderFactoryProvider;

  private Provider<ExecutorService> lcrExecutorProvider;

  private Provider<Boolean> nativeLoggingEnabledProvider;

  private Provider<Crashnado> crashnadoProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private Provider<BleSender> provideBleSenderProvider;

  private Provider<Application> applicationProvider;

  private Provider<CoroutineDispatcher> mainDispatcherProvider;

  private Provider<CoroutineDispatcher> bleDispatcherProvider;

  private Provider<TmnTimings> provideTmnTimingsProvider;

  /**
   * Holds the newer connection state machine; it reaches the graph only through the V2 backend
   * listener, which receives this provider at creation.
   */
  private Provider<StateMachineV2> provideBleConnectionStateMachineV2Provider;

  /**
   * Assigned a DelegateFactory because the V2 listener needs the backend before the backend's own
   * inputs exist; only the delegate set later in initialize does real work.
   */
  private Provider<BleBackendLegacy> provideBleBackendProvider;

  private Provider<RealCardReaderListeners> realCardReaderListenersProvider;

  private Provider<BluetoothUtils> bluetoothUtilsProvider;

  private Provider<BleBackendListenerV2> provideBleBackendListenerV2Provider;

  private Provider<BleBackendLegacy.Listener> provideBleBackendListenerProvider;

  /**
   * The context sits at the end of a loop (context, swig, feature legacy, LcrBackend, BLE backend,
   * connector, context), so this field starts as a placeholder and is filled last.
   */
  private Provider<CardReaderContext> provideCardReaderContextProvider;

  private Provider<CardReaderHub> cardReaderHubProvider;

  private Provider<CardReaderConnector> provideCardReaderConnectorProvider;

  /**
   * Declared without a type argument, like the other raw Provider fields here, so its element type
   * is not checked where it is passed to factories.
   */
  private Provider provideCardReaderSwigProvider;

  /**
   * Not memoized, unlike most fields: each get asks its factory again, which in turn reads the
   * memoized feature legacy provider.
   */
  private Provider<CardReaderPointer> provideCardReaderPointerProvider;

  private Provider<BleBackendNativeInterface> provideBleBackendNativeProvider;

  private Provider<CardreaderNativeInterface> provideCardreaderNativeProvider;

  private Provider<LcrBackend> provideLcrBackendProvider;

  private Provider<TimerNativeInterface> provideTimerNativeProvider;

  private Provider<TimerApiLegacy> provideTimerApiProvider;

  private Provider<LogNativeInterface> provideLogNativeProvider;

  private Provider<CardReaderLogBridge> provideCardReaderLoggerInterfaceProvider;

  private Provider<CardReaderConstants> provideCardReaderConstantsProvider;

  private Provider<CardReaderFeatureLegacy> cardReaderFeatureLegacyProvider;

  private Provider<CoredumpFeatureNativeInterface> provideCoredumpFeatureNativeProvider;

  private Provider provideCoreDumpFeatureProvider;

  private Provider<EventlogFeatureNativeInterface> provideEventlogFeatureNativeProvider;

  private Provider<EventLogFeatureLegacy> provideEventLogFeatureProvider;

  private Provider<FirmwareUpdateFeatureNativeInterface> provideFirmwareUpdateFeatureNativeProvider;

  private Provider firmwareUpdateFeatureLegacyProvider;

  private Provider<PaymentFeatureNativeInterface> providePaymentFeatureNativeProvider;

  private Provider providePaymentFeatureProvider;

  private Provider<PowerFeatureNativeInterface> providePowerFeatureNativeProvider;

  private Provider<PowerFeatureLegacy> providePowerFeatureProvider;

  private Provider<MinesweeperTicket> minesweeperTicketProvider;

  private Provider<SecureSessionFeatureNativeInterface> provideSecureSessionFeatureNativeProvider;

  private Provider<SecureSessionRevocationState> provideSecureSessionRevocationStateProvider;

  private Provider<Boolean> isReaderSdkProvider;

  private Provider provideSecureSessionFeatureProvider;

  private Provider<SecureTouchFeatureNativeInterface> provideSecureTouchFeatureNativeInterfaceProvider;

  private Provider<TouchReporting> touchReportingProvider;

  private Provider<NativeBinaries> provideNativeBinariesProvider;

  private Provider<Scheduler> provideSquidInterfaceSchedulerProvider;

  private Provider<SecureTouchFeatureInterface> provideSecureTouchCardReaderFeatureProvider;

  private Provider<SystemFeatureNativeInterface> provideSystemFeatureNativeProvider;

  private Provider<SystemFeatureLegacy> provideSystemFeatureProvider;

  private Provider<TamperFeatureNativeInterface> provideTamperFeatureNativeProvider;

  private Provider<TamperFeatureLegacy> provideTamperFeatureProvider;

  private Provider<UserInteractionFeatureNativeInterface> provideUserInteractionnFeatureNativeProvider;

  private Provider<UserInteractionFeatureLegacy> provideUserInteractionFeatureProvider;

  private Provider<CardReaderInitializer> provideCardReaderInitializerProvider;

  private Provider<CardReaderDispatch.CardReaderListener> provideCardReaderListenerProvider;

  private Provider<LocalCardReader> provideLocalCardReaderProvider;

  private Provider<FirmwareUpdater> provideFirmwareUpdaterProvider;

  private Provider<CardReaderDispatch.FirmwareUpdateListener> provideFirmwareUpdateListenerProvider;

  private Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  private Provider<PaymentProcessor> providePaymentProcessorProvider;

  private Provider<CardReaderDispatch.PaymentListener> providePaymentListenerProvider;

  private Provider<CardReaderDispatch.NfcPaymentListener> provideNfcListenerProvider;

  private Provider<CardReaderDispatch.CompletedPaymentListener> providePaymentCompletionListenerProvider;

  private Provider<Minesweeper> provideMinesweeperProvider;

  private Provider<Res> provideResProvider;

  private Provider<SecureSessionRevocationFeature> provideSecureSessionRevocationFeatureProvider;

  private Provider<BleBondingBroadcastReceiver> provideBleBondingBroadcastReceiverProvider;

  private Provider<Handler> bleExecutorProvider;

  private Provider<BleReceiverFactory> provideBleReceiverFactoryProvider;

  private Provider<BluetoothDevice> provideBluetoothDeviceProvider;

  private Provider<ThreadEnforcer> bleThreadEnforcerProvider;

  /**
   * Older BLE connection state machine; its inputs include the Android Handler and thread enforcer
   * taken from the parent, which no other provider here uses.
   */
  private Provider<BleConnectionStateMachine> provideBleConnectionStateMachineProvider;

  private Provider<BleCardReaderGraphInitializer> provideBleCardReaderGraphInitializerProvider;

  /**
   * Adapts the BLE-specific graph initializer to the CardReaderFactory.CardReaderGraphInitializer
   * type that the context factory takes.
   */
  private Provider<CardReaderFactory.CardReaderGraphInitializer> provideCardReaderGraphInitializerProvider;

  /**
   * Private so that instances only come from Builder.build, which has already rejected any missing
   * input; all wiring happens in initialize before the constructor returns.
   */
  private DaggerBleCardReaderContextComponent(
      BleDeviceModule bleDeviceModuleParam,
      CardReaderModule cardReaderModuleParam,
      NonX2CardReaderContextParent nonX2CardReaderContextParentParam) {
    initialize(
        bleDeviceModuleParam, cardReaderModuleParam, nonX2CardReaderContextParentParam);
  }

  /**
   * Entry point for callers: set the three required inputs on the returned Builder, then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives whatever a field holds at the moment of its create
   * call, so a provider passed before its own assignment would be passed as null. DelegateFactory
   * placeholders cover the cases where a dependency must be handed out before it can be built;
   * every placeholder must get its delegate before any get runs, since a get on an unfilled
   * DelegateFactory throws IllegalStateException.
   */
  private void initialize(
      final BleDeviceModule bleDeviceModuleParam,
      final CardReaderModule cardReaderModuleParam,
      final NonX2CardReaderContextParent nonX2CardReaderContextParentParam) {
    // The id comes from the CardReaderModule instance given to the builder; memoizing it keeps one
    // id for the info, the V2 listener, the legacy state machine and the context.
    this.provideCardReaderIdProvider =
        DoubleCheck.provider(CardReaderModule_ProvideCardReaderIdFactory.create(cardReaderModuleParam));
    // Created without any module instance, so the connection type does not depend on the state of
    // the device module passed in.
    this.provideConnectionTypeProvider =
        DoubleCheck.provider(BleDeviceModule_ProvideConnectionTypeFactory.create());
    // Address and name are both read from the BleDeviceModule instance, so they describe the
    // device that module was built for.
    this.provideCardReaderAddressProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideCardReaderAddressFactory.create(bleDeviceModuleParam));
    this.provideCardReaderNameProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideCardReaderNameFactory.create(bleDeviceModuleParam));
    // Combines id, connection type, address and name into one CardReaderInfo; because it is
    // memoized, the backend, payment feature, secure session feature, firmware updater, payment
    // processor and context all share the same info object.
    this.provideCardReaderInfoProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInfoFactory.create(
                provideCardReaderIdProvider,
                provideConnectionTypeProvider,
                provideCardReaderAddressProvider,
                provideCardReaderNameProvider));
    // First of the parent-backed providers: these are not wrapped in DoubleCheck, so every get
    // calls the matching parent method again and any caching is the parent's business.
    this.mainThreadProvider =
        new ParentMainThreadProvider(nonX2CardReaderContextParentParam);
    this.cardReaderListenersProvider =
        new ParentCardReaderListenersProvider(nonX2CardReaderContextParentParam);
    this.cardReaderFactoryProvider =
        new ParentCardReaderFactoryProvider(nonX2CardReaderContextParentParam);
    this.lcrExecutorProvider =
        new ParentLcrExecutorProvider(nonX2CardReaderContextParentParam);
    this.nativeLoggingEnabledProvider =
        new ParentNativeLoggingEnabledProvider(nonX2CardReaderContextParentParam);
    this.crashnadoProvider =
        new ParentCrashnadoProvider(nonX2CardReaderContextParentParam);
    this.cardReaderPauseAndResumerProvider =
        new ParentCardReaderPauseAndResumerProvider(nonX2CardReaderContextParentParam);
    // The sender is memoized and shared by the legacy backend listener, the receiver factory and
    // the legacy state machine, so all three see one BleSender.
    this.provideBleSenderProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleSenderFactory.create(
                cardReaderPauseAndResumerProvider, mainThreadProvider, cardReaderListenersProvider));
    this.applicationProvider = new ParentApplicationProvider(nonX2CardReaderContextParentParam);
    this.mainDispatcherProvider =
        new ParentMainDispatcherProvider(nonX2CardReaderContextParentParam);
    this.bleDispatcherProvider =
        new ParentBleDispatcherProvider(nonX2CardReaderContextParentParam);
    this.provideTmnTimingsProvider =
        new ParentTmnTimingsProvider(nonX2CardReaderContextParentParam);
    // The V2 state machine uses the device module plus application, main thread, main and BLE
    // coroutine dispatchers and TmnTimings; it is created once and reused.
    this.provideBleConnectionStateMachineV2Provider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleConnectionStateMachineV2Factory.create(
                bleDeviceModuleParam,
                applicationProvider,
                mainThreadProvider,
                mainDispatcherProvider,
                bleDispatcherProvider,
                provideTmnTimingsProvider));
    // Placeholder for the BLE backend: the V2 listener below must hold a backend provider, yet the
    // backend needs the listener, so the real factory is attached further down once all its inputs
    // exist.
    this.provideBleBackendProvider = new DelegateFactory<>();
    this.realCardReaderListenersProvider =
        new ParentRealCardReaderListenersProvider(nonX2CardReaderContextParentParam);
    this.bluetoothUtilsProvider = new ParentBluetoothUtilsProvider(nonX2CardReaderContextParentParam);
    // Receives the backend placeholder, which is safe during initialize because create only stores
    // providers; resolving it works only after the backend delegate is set.
    this.provideBleBackendListenerV2Provider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleBackendListenerV2Factory.create(
                bleDeviceModuleParam,
                provideBleConnectionStateMachineV2Provider,
                provideBleBackendProvider,
                realCardReaderListenersProvider,
                cardReaderFactoryProvider,
                provideCardReaderIdProvider,
                bluetoothUtilsProvider));
    // Wraps both the sender and the V2 listener; since the V2 listener is memoized, this legacy
    // listener and the graph initializer later see the same V2 listener instance.
    this.provideBleBackendListenerProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleBackendListenerFactory.create(
                bleDeviceModuleParam,
                provideBleSenderProvider,
                provideBleBackendListenerV2Provider));
    // Context placeholder, needed because the connector on the next lines must take a context
    // provider long before the context's own inputs are ready.
    this.provideCardReaderContextProvider = new DelegateFactory<>();
    this.cardReaderHubProvider = new ParentCardReaderHubProvider(nonX2CardReaderContextParentParam);
    // The connector ties the context placeholder to the parent's CardReaderHub and main thread; it
    // only feeds the BLE backend.
    this.provideCardReaderConnectorProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideCardReaderConnectorFactory.create(
                provideCardReaderContextProvider, cardReaderHubProvider, mainThreadProvider));
    // Swig placeholder: the backend, firmware updater, payment processor and initializer all take
    // it, while the swig itself needs features and listeners that are built after them.
    this.provideCardReaderSwigProvider = new DelegateFactory<>();
    // Feature legacy placeholder: the pointer needs it, and it needs the LcrBackend, which needs
    // the BLE backend, which needs the pointer.
    this.cardReaderFeatureLegacyProvider = new DelegateFactory<>();
    // Every feature factory below takes this same pointer provider; because it is unscoped, each
    // of those features reads the pointer through its own get.
    this.provideCardReaderPointerProvider =
        LcrModule_ProvideCardReaderPointerFactory.create(cardReaderFeatureLegacyProvider);
    this.provideBleBackendNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideBleBackendNativeFactory.create());
    this.provideCardreaderNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCardreaderNativeFactory.create());
    // Fills the backend placeholder with its ten inputs, two of which (swig and pointer) still
    // lead to placeholders at this point; the V2 listener can resolve the backend from here on.
    DelegateFactory.setDelegate(
        provideBleBackendProvider,
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleBackendFactory.create(
                provideBleBackendListenerProvider,
                provideCardReaderInfoProvider,
                provideCardReaderConnectorProvider,
                provideCardReaderSwigProvider,
                provideCardReaderPointerProvider,
                lcrExecutorProvider,
                mainThreadProvider,
                provideBleBackendNativeProvider,
                provideCardreaderNativeProvider,
                provideTmnTimingsProvider)));
    // The LcrBackend is derived from the BLE backend and memoized, so the feature legacy object
    // below talks to the same backend that the listeners drive.
    this.provideLcrBackendProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideLcrBackendFactory.create(provideBleBackendProvider));
    this.provideTimerNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideTimerNativeFactory.create());
    // Timer API work is bound to the parent's LCR executor, the same ExecutorService given to
    // feature legacy, secure touch and swig.
    this.provideTimerApiProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideTimerApiFactory.create(lcrExecutorProvider, provideTimerNativeProvider));
    this.provideLogNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideLogNativeFactory.create());
    this.provideCardReaderLoggerInterfaceProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory.create(provideLogNativeProvider));
    // Constants come from a factory without inputs; they are shared by feature legacy and the
    // firmware update feature.
    this.provideCardReaderConstantsProvider =
        DoubleCheck.provider(NativeCardReaderConstants_Factory.create());
    // Fills the feature legacy placeholder, which closes the loop pointer, feature legacy,
    // LcrBackend, BLE backend, pointer.
    DelegateFactory.setDelegate(
        cardReaderFeatureLegacyProvider,
        DoubleCheck.provider(
            CardReaderFeatureLegacy_Factory.create(
                nativeLoggingEnabledProvider,
                crashnadoProvider,
                provideLcrBackendProvider,
                provideTimerApiProvider,
                lcrExecutorProvider,
                provideCardReaderLoggerInterfaceProvider,
                provideCardReaderConstantsProvider,
                provideCardreaderNativeProvider)));
    // Each feature from here to the user interaction feature follows one pattern: a memoized
    // native interface with no inputs, then a memoized wrapper that takes the pointer provider
    // plus that native interface.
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
    // Unlike the other feature wrappers, the firmware update feature also takes the constants
    // provider.
    this.firmwareUpdateFeatureLegacyProvider =
        DoubleCheck.provider(
            FirmwareUpdateFeatureLegacy_Factory.create(
                provideCardReaderPointerProvider,
                provideCardReaderConstantsProvider,
                provideFirmwareUpdateFeatureNativeProvider));
    this.providePaymentFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvidePaymentFeatureNativeFactory.create());
    // The payment feature needs more than the pointer: info, listeners, main thread and
    // TmnTimings, so it can report to the parent's listeners on the main thread.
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
    this.minesweeperTicketProvider =
        new ParentMinesweeperTicketProvider(nonX2CardReaderContextParentParam);
    this.provideSecureSessionFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionFeatureNativeFactory.create());
    // Memoized once and passed both to the secure session feature and to the revocation feature,
    // so both act on one revocation state object.
    this.provideSecureSessionRevocationStateProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionRevocationStateFactory.create());
    // A Boolean taken from the parent without a null check and not cached; the secure session
    // feature receives the provider itself.
    this.isReaderSdkProvider = new ParentIsReaderSdkProvider(nonX2CardReaderContextParentParam);
    // Secure session setup takes the application, pointer, info, a MinesweeperTicket from the
    // parent, its native interface, the shared revocation state and the reader SDK flag.
    this.provideSecureSessionFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionFeatureFactory.create(
                applicationProvider,
                provideCardReaderPointerProvider,
                provideCardReaderInfoProvider,
                minesweeperTicketProvider,
                provideSecureSessionFeatureNativeProvider,
                provideSecureSessionRevocationStateProvider,
                isReaderSdkProvider));
    this.provideSecureTouchFeatureNativeInterfaceProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory.create());
    this.touchReportingProvider = new ParentTouchReportingProvider(nonX2CardReaderContextParentParam);
    this.provideNativeBinariesProvider =
        new ParentNativeBinariesProvider(nonX2CardReaderContextParentParam);
    this.provideSquidInterfaceSchedulerProvider =
        new ParentSquidInterfaceSchedulerProvider(nonX2CardReaderContextParentParam);
    // Secure touch is the only feature that also gets the LCR executor, the native binaries and an
    // RxJava Scheduler from the parent, alongside touch reporting.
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
    // Initializer placeholder: the card reader listener on the next line wraps it, while the
    // initializer itself needs the swig, which needs that listener.
    this.provideCardReaderInitializerProvider = new DelegateFactory<>();
    this.provideCardReaderListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory.create(
                provideCardReaderInitializerProvider));
    // Local card reader placeholder, used by the firmware updater, swig, initializer and context
    // before its delegate is set; at those call sites it passes through a raw Provider cast, so
    // its element type is not checked there.
    this.provideLocalCardReaderProvider = new DelegateFactory<>();
    // One firmware updater is shared by the firmware update listener, payment processor,
    // initializer and local card reader, so they all observe the same update state.
    this.provideFirmwareUpdaterProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdaterFactory.create(
                cardReaderListenersProvider,
                provideCardReaderSwigProvider,
                (Provider) provideLocalCardReaderProvider,
                provideCardReaderInfoProvider,
                mainThreadProvider));
    this.provideFirmwareUpdateListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideFirmwareUpdateListenerFactory.create(
                provideFirmwareUpdaterProvider));
    this.magSwipeFailureFilterProvider =
        new ParentMagSwipeFailureFilterProvider(nonX2CardReaderContextParentParam);
    // The payment processor takes the parent's RealCardReaderListeners, not the
    // CardReaderListeners used elsewhere, plus swig, info, the mag swipe filter and the shared
    // firmware updater.
    this.providePaymentProcessorProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentProcessorFactory.create(
                realCardReaderListenersProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                magSwipeFailureFilterProvider,
                provideFirmwareUpdaterProvider));
    // The payment, NFC and payment completion listeners all wrap the one memoized payment
    // processor, so any of the three callbacks reaches the same processor.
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
    this.provideMinesweeperProvider =
        new ParentMinesweeperProvider(nonX2CardReaderContextParentParam);
    // Res is built from the application and used only by the revocation feature.
    this.provideResProvider = DoubleCheck.provider(LcrModule_ProvideResFactory.create(applicationProvider));
    this.provideSecureSessionRevocationFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionRevocationFeatureFactory.create(
                provideMinesweeperProvider, provideResProvider, provideSecureSessionRevocationStateProvider));
    // Fills the swig placeholder with 23 providers: the main thread and LCR executor, feature
    // legacy, ten feature wrappers, the five dispatch listeners, the revocation feature, the local
    // card reader placeholder and three parent-backed providers.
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
                (Provider) provideLocalCardReaderProvider,
                cardReaderFactoryProvider,
                bluetoothUtilsProvider,
                cardReaderListenersProvider)));
    // Fills the initializer; the local card reader it takes is still a placeholder here, which is
    // allowed because nothing calls get until initialize returns.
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
                (Provider) provideLocalCardReaderProvider)));
    // Fills the local card reader from info, initializer, firmware updater and payment processor,
    // closing the loop local card reader, initializer, swig, local card reader.
    DelegateFactory.setDelegate(
        provideLocalCardReaderProvider,
        DoubleCheck.provider(
            LocalCardReaderModule_ProvideLocalCardReaderFactory.create(
                provideCardReaderInfoProvider,
                provideCardReaderInitializerProvider,
                provideFirmwareUpdaterProvider,
                providePaymentProcessorProvider)));
    this.provideBleBondingBroadcastReceiverProvider =
        new ParentBleBondingBroadcastReceiverProvider(nonX2CardReaderContextParentParam);
    this.bleExecutorProvider = new ParentBleExecutorProvider(nonX2CardReaderContextParentParam);
    // The receiver factory links the BLE backend with the sender, info, real listeners and main
    // thread; only the legacy state machine uses it.
    this.provideBleReceiverFactoryProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleReceiverFactoryFactory.create(
                provideBleBackendProvider,
                provideBleSenderProvider,
                provideCardReaderInfoProvider,
                realCardReaderListenersProvider,
                mainThreadProvider));
    this.provideBluetoothDeviceProvider =
        DoubleCheck.provider(BleDeviceModule_ProvideBluetoothDeviceFactory.create(bleDeviceModuleParam));
    this.bleThreadEnforcerProvider =
        new ParentBleThreadEnforcerProvider(nonX2CardReaderContextParentParam);
    // The legacy state machine gathers thirteen inputs, including the BluetoothDevice from the
    // device module, the BLE Handler and thread enforcer from the parent, and the receiver factory
    // built above.
    this.provideBleConnectionStateMachineProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleConnectionStateMachineFactory.create(
                applicationProvider,
                provideBleBackendProvider,
                provideBleBondingBroadcastReceiverProvider,
                bluetoothUtilsProvider,
                bleExecutorProvider,
                provideBleReceiverFactoryProvider,
                provideBleSenderProvider,
                provideBluetoothDeviceProvider,
                cardReaderFactoryProvider,
                provideCardReaderIdProvider,
                realCardReaderListenersProvider,
                mainThreadProvider,
                bleThreadEnforcerProvider));
    // The graph initializer sees both paths: the legacy state machine directly and the V2 state
    // machine through the V2 listener, which holds it.
    this.provideBleCardReaderGraphInitializerProvider =
        DoubleCheck.provider(
            BleDeviceModule_ProvideBleCardReaderGraphInitializerFactory.create(
                bleDeviceModuleParam,
                provideBleConnectionStateMachineProvider,
                provideBleBackendListenerV2Provider));
    this.provideCardReaderGraphInitializerProvider =
        DoubleCheck.provider(
            BleCardReaderContextComponent_Module_ProvideCardReaderGraphInitializerFactory.create(
                provideBleCardReaderGraphInitializerProvider));
    // Filled last because it needs the local card reader, swig and graph initializer, all of which
    // are complete only now; this closes the loop through the connector.
    DelegateFactory.setDelegate(
        provideCardReaderContextProvider,
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderContextFactory.create(
                provideCardReaderIdProvider,
                (Provider) provideLocalCardReaderProvider,
                provideCardReaderInfoProvider,
                provideCardReaderSwigProvider,
                provideCardReaderGraphInitializerProvider)));
  }

  /**
   * Returns the memoized context: the first call builds it through the delegate, and later calls
   * return that same instance.
   */
  @Override
  public CardReaderContext cardReaderContext() {
    return provideCardReaderContextProvider.get();
  }

  /**
   * Each setter rejects null at once with a NullPointerException and returns the Builder for
   * chaining; calling a setter twice keeps only the last value.
   */
  public static final class Builder {
    private BleDeviceModule bleDeviceModule;

    private CardReaderModule cardReaderModule;

    private NonX2CardReaderContextParent nonX2CardReaderContextParent;

    private Builder() {
    }

    public Builder bleDeviceModule(BleDeviceModule bleDeviceModule) {
      this.bleDeviceModule = Preconditions.checkNotNull(bleDeviceModule);
      return this;
    }

    public Builder cardReaderModule(CardReaderModule cardReaderModule) {
      this.cardReaderModule = Preconditions.checkNotNull(cardReaderModule);
      return this;
    }

    /**
     * Checks that the module is not null and then drops it; nothing in the graph reads it, so
     * passing it changes nothing beyond that check.
     */
    @Deprecated
    public Builder clockModule(ClockModule clockModule) {
      Preconditions.checkNotNull(clockModule);
      return this;
    }

    public Builder nonX2CardReaderContextParent(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = Preconditions.checkNotNull(nonX2CardReaderContextParent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the first required class still
     * unset; each successful build returns a new component with its own memoized objects.
     */
    public BleCardReaderContextComponent build() {
      Preconditions.checkBuilderRequirement(bleDeviceModule, BleDeviceModule.class);
      Preconditions.checkBuilderRequirement(cardReaderModule, CardReaderModule.class);
      Preconditions.checkBuilderRequirement(nonX2CardReaderContextParent, NonX2CardReaderContextParent.class);
      return new DaggerBleCardReaderContextComponent(
          bleDeviceModule, cardReaderModule, nonX2CardReaderContextParent);
    }
  }

  /**
   * Like every Parent provider below, it keeps only the parent and calls it on each get; a null
   * from the parent becomes a NullPointerException carrying the message shown, at the moment a
   * factory first resolves it.
   */
  private static class ParentMainThreadProvider implements Provider<MainThread> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentMainThreadProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MainThread get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.mainThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentCardReaderListenersProvider implements Provider<CardReaderListeners> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentCardReaderListenersProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderListeners get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.cardReaderListeners(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentCardReaderFactoryProvider implements Provider<CardReaderFactory> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentCardReaderFactoryProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderFactory get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.cardReaderFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentLcrExecutorProvider implements Provider<ExecutorService> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentLcrExecutorProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public ExecutorService get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.lcrExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the other Parent providers this returns the parent's value without a null check, and
   * since it is not memoized, each get reads the flag anew.
   */
  private static class ParentNativeLoggingEnabledProvider implements Provider<Boolean> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentNativeLoggingEnabledProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return nonX2CardReaderContextParent.nativeLoggingEnabled();
    }
  }

  private static class ParentCrashnadoProvider implements Provider<Crashnado> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentCrashnadoProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Crashnado get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.crashnado(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Its only consumer is the BleSender factory, so the pause and resume object reaches the rest of
   * the graph only through the sender.
   */
  private static class ParentCardReaderPauseAndResumerProvider implements Provider<CardReaderPauseAndResumer> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentCardReaderPauseAndResumerProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderPauseAndResumer get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.cardReaderPauseAndResumer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentApplicationProvider implements Provider<Application> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentApplicationProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentMainDispatcherProvider implements Provider<CoroutineDispatcher> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentMainDispatcherProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CoroutineDispatcher get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.mainDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentBleDispatcherProvider implements Provider<CoroutineDispatcher> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentBleDispatcherProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CoroutineDispatcher get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.bleDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentTmnTimingsProvider implements Provider<TmnTimings> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentTmnTimingsProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public TmnTimings get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.provideTmnTimings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to realCardReaderListeners, a different parent method from cardReaderListeners; the
   * V2 listener, payment processor, receiver factory and legacy state machine use this one.
   */
  private static class ParentRealCardReaderListenersProvider implements Provider<RealCardReaderListeners> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentRealCardReaderListenersProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public RealCardReaderListeners get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.realCardReaderListeners(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentBluetoothUtilsProvider implements Provider<BluetoothUtils> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentBluetoothUtilsProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public BluetoothUtils get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.bluetoothUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentCardReaderHubProvider implements Provider<CardReaderHub> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentCardReaderHubProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderHub get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.cardReaderHub(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentMinesweeperTicketProvider implements Provider<MinesweeperTicket> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentMinesweeperTicketProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MinesweeperTicket get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.minesweeperTicket(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also returned without a null check and re-read on every get; the secure session feature is its
   * only consumer here.
   */
  private static class ParentIsReaderSdkProvider implements Provider<Boolean> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentIsReaderSdkProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Boolean get() {
      return nonX2CardReaderContextParent.isReaderSdk();
    }
  }

  private static class ParentTouchReportingProvider implements Provider<TouchReporting> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentTouchReportingProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public TouchReporting get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.touchReporting(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentNativeBinariesProvider implements Provider<NativeBinaries> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentNativeBinariesProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public NativeBinaries get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.provideNativeBinaries(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the RxJava Scheduler that only the secure touch feature takes.
   */
  private static class ParentSquidInterfaceSchedulerProvider implements Provider<Scheduler> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentSquidInterfaceSchedulerProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.provideSquidInterfaceScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentMagSwipeFailureFilterProvider implements Provider<MagSwipeFailureFilter> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentMagSwipeFailureFilterProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MagSwipeFailureFilter get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.magSwipeFailureFilter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ParentMinesweeperProvider implements Provider<Minesweeper> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentMinesweeperProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Minesweeper get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.provideMinesweeper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The bonding receiver is owned by the parent and only handed to the legacy state machine; this
   * component does not register or unregister it.
   */
  private static class ParentBleBondingBroadcastReceiverProvider implements Provider<BleBondingBroadcastReceiver> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentBleBondingBroadcastReceiverProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public BleBondingBroadcastReceiver get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.provideBleBondingBroadcastReceiver(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns an Android Handler, not an ExecutorService, despite its name; only the legacy state
   * machine takes it.
   */
  private static class ParentBleExecutorProvider implements Provider<Handler> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentBleExecutorProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Handler get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.bleExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the legacy state machine alone; the V2 path takes coroutine dispatchers instead of this
   * enforcer.
   */
  private static class ParentBleThreadEnforcerProvider implements Provider<ThreadEnforcer> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    ParentBleThreadEnforcerProvider(NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public ThreadEnforcer get() {
      return Preconditions.checkNotNull(nonX2CardReaderContextParent.bleThreadEnforcer(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
