/*
 * Wires, for one audio-jack card reader, the dependency graph that ends in a CardReaderContext,
 * using Dagger's Provider, DoubleCheck and DelegateFactory types. A caller takes a Builder,
 * supplies a CardReaderModule and a NonX2CardReaderContextParent, and build() runs the
 * constructor. The constructor fills every Provider field, first in initialize and then in
 * initialize2. The reader's objects are obtained later, when cardReaderContext() calls get() on
 * the root provider and that call pulls each dependency through these fields. Values owned by the
 * host come from the parent through small adapter classes. Dependency cycles are closed with
 * DelegateFactory placeholders whose delegates are all set before the constructor returns.
 */
package com.squareup.cardreader.audio;

import android.app.Application;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.squareup.android.util.ClockModule;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderConstants;
import com.squareup.cardreader.CardReaderContext;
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
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.EventLogFeatureLegacy;
import com.squareup.cardreader.FirmwareUpdateFeatureLegacy_Factory;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.LcrModule_ProvideAudioBackendNativeFactory;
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
import com.squareup.cardreader.R6CardReaderAwakener;
import com.squareup.cardreader.R6CardReaderAwakener_Factory;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.SecureSessionRevocationFeature;
import com.squareup.cardreader.SecureSessionRevocationState;
import com.squareup.cardreader.SecureTouchFeatureInterface;
import com.squareup.cardreader.SystemFeatureLegacy;
import com.squareup.cardreader.TamperFeatureLegacy;
import com.squareup.cardreader.TimerApiLegacy;
import com.squareup.cardreader.UserInteractionFeatureLegacy;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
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
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.securetouch.TouchReporting;
import com.squareup.squarewave.ClassifyingDecoder;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gen2.Gen2SignalDecoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;
import com.squareup.squarewave.o1.O1SignalDecoder;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.AndroidAudioModule_ProvideCardReaderAddressFactory;
import com.squareup.wavpool.swipe.AndroidAudioModule_ProvideCardReaderNameFactory;
import com.squareup.wavpool.swipe.AndroidAudioModule_ProvideConnectionTypeFactory;
import com.squareup.wavpool.swipe.AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory;
import com.squareup.wavpool.swipe.AndroidAudioPlaybackModule_ProvideAudioPlayerFactory;
import com.squareup.wavpool.swipe.AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory;
import com.squareup.wavpool.swipe.AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory;
import com.squareup.wavpool.swipe.AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory;
import com.squareup.wavpool.swipe.AndroidAudioRecordingModule_ProvideMicRecorderFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideAudioVolumeFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideInputSampleRateFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideOutputSampleRateFactory;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener_Factory;
import com.squareup.wavpool.swipe.AsyncDecoderModule_ProvideDecoderExecutorFactory;
import com.squareup.wavpool.swipe.AudioBackendBridge;
import com.squareup.wavpool.swipe.AudioBackendLegacy;
import com.squareup.wavpool.swipe.AudioGraphInitializer;
import com.squareup.wavpool.swipe.AudioModule_ProvideEventDataForwarderFactory;
import com.squareup.wavpool.swipe.AudioModule_ProvideSampleFeederFactory;
import com.squareup.wavpool.swipe.AudioModule_ProvideSquarewaveDecoderFactory;
import com.squareup.wavpool.swipe.AudioPlayer;
import com.squareup.wavpool.swipe.AudioStartAndStopper;
import com.squareup.wavpool.swipe.AudioTrackFinisher;
import com.squareup.wavpool.swipe.CardReaderBridge;
import com.squareup.wavpool.swipe.DecoderModule_ProvideClassifyingDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideFastSqLinkSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideGen2SignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideO1SignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideR4FastSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideR4SlowSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideSlowSqLinkSignalDecoderFactory;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import com.squareup.wavpool.swipe.LegacyLcrAudioModule_ProvideAudioBackendFactory;
import com.squareup.wavpool.swipe.LegacyLcrAudioModule_ProvideAudioBackendSessionFactory;
import com.squareup.wavpool.swipe.LegacyLcrAudioModule_ProvideReaderTypeProviderFactory;
import com.squareup.wavpool.swipe.LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory;
import com.squareup.wavpool.swipe.LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory;
import com.squareup.wavpool.swipe.MicRecorder;
import com.squareup.wavpool.swipe.ReaderTypeProvider;
import com.squareup.wavpool.swipe.SquarewaveDecoder;
import com.squareup.wavpool.swipe.SwipeBus;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Every field is a Provider that is assigned once, in the constructor, and never reassigned.
 * Fields wrapped in DoubleCheck.provider hand out one shared instance for the life of this
 * component instance. Bare factories and parent adapters produce or fetch a value again on each
 * get(). Two components built from the same parent therefore share only what the parent itself
 * shares.
 */
public final class DaggerAudioCardReaderContextComponent implements AudioCardReaderContextComponent {
  /**
   * Built from the CardReaderModule given to the builder, which is the only place initialize reads
   * that module. It is memoized, so CardReaderInfo, the squarewave decoder and the returned
   * context all see the same CardReaderId.
   */
  private Provider<CardReaderId> provideCardReaderIdProvider;

  /**
   * This provider, the address provider and the name provider come from AndroidAudioModule
   * factories that take no inputs. All three are memoized, and their only consumer here is the
   * CardReaderInfo provider.
   */
  private Provider<CardReaderInfo.ConnectionType> provideConnectionTypeProvider;

  private Provider<String> provideCardReaderAddressProvider;

  private Provider<String> provideCardReaderNameProvider;

  /**
   * This is the most widely shared value in the graph. It feeds the audio playability check, the
   * payment and secure session features, the firmware updater, the payment processor, the
   * initializer, the local reader, the reader type, audio start and stop, and the context. Because
   * it is memoized, all of these see one CardReaderInfo.
   */
  private Provider<CardReaderInfo> provideCardReaderInfoProvider;

  private Provider<MainThread> mainThreadProvider;

  private Provider<CardReaderListeners> cardReaderListenersProvider;

  private Provider<CardReaderFactory> cardReaderFactoryProvider;

  /**
   * Comes from the parent on every get(). The audio player, audio backend, timer API,
   * CardReaderFeatureLegacy, secure touch feature and swig all take this same provider.
   */
  private Provider<ExecutorService> lcrExecutorProvider;

  private Provider<Boolean> nativeLoggingEnabledProvider;

  private Provider<Crashnado> crashnadoProvider;

  /**
   * Neither sample rate provider is memoized. Each get() runs the rate factory again against the
   * device params factory it was created with. The input rate also feeds the AudioTrackFinisher,
   * the audio backend and the mic recorder.
   */
  private Provider<Integer> provideInputSampleRateProvider;

  private Provider<Integer> provideOutputSampleRateProvider;

  private Provider<HeadsetConnectionState> provideHeadsetConnectionStateProvider;

  /**
   * A Boolean read from the parent on every get(). Unlike most parent values, it is not
   * null-checked.
   */
  private Provider<Boolean> runningProvider;

  private Provider<AccessibilityManager> accessibilityManagerProvider;

  private Provider<Boolean> provideCanPlayAudioProvider;

  private Provider<R6CardReaderAwakener> r6CardReaderAwakenerProvider;

  private Provider<AudioPlayer> provideAudioPlayerProvider;

  private Provider<SampleFeeder> provideSampleFeederProvider;

  private Provider<O1SignalDecoder> provideO1SignalDecoderProvider;

  private Provider<SqLinkSignalDecoder> provideFastSqLinkSignalDecoderProvider;

  private Provider<SignalDecoder> provideR4FastSignalDecoderProvider;

  private Provider<SqLinkSignalDecoder> provideSlowSqLinkSignalDecoderProvider;

  private Provider<SignalDecoder> provideR4SlowSignalDecoderProvider;

  private Provider<Gen2SignalDecoder> provideGen2SignalDecoderProvider;

  private Provider<ClassifyingDecoder> provideClassifyingDecoderProvider;

  private Provider<ReaderTypeProvider> provideReaderTypeProvider;

  private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;

  private Provider<SquarewaveDecoder> provideSquarewaveDecoderProvider;

  private Provider<MicRecorder> provideMicRecorderProvider;

  private Provider<EventDataForwarder> provideEventDataForwarderProvider;

  private Provider<CardReaderFeatureLegacy> cardReaderFeatureLegacyProvider;

  /**
   * Not memoized. Each get() derives the pointer again from the memoized CardReaderFeatureLegacy.
   * The audio backend and every LCR feature provider take this provider.
   */
  private Provider<CardReaderPointer> provideCardReaderPointerProvider;

  private Provider<SwipeEventLogger> swipeEventLoggerProvider;

  private Provider<AudioTrackFinisher> provideAudioTrackFinisherProvider;

  /**
   * Starts as a DelegateFactory because its own inputs already need it. The audio player reaches
   * it through the session provider. The card reader pointer reaches it through
   * CardReaderFeatureLegacy.
   */
  private Provider<AudioBackendLegacy> provideAudioBackendProvider;

  /**
   * Not memoized. Every get() runs the session factory against whatever the backend placeholder
   * delegates to.
   */
  private Provider<AudioBackendLegacy.Session> provideAudioBackendSessionProvider;

  private Provider<AudioBackendNativeInterface> provideAudioBackendNativeProvider;

  private Provider<AudioBackendBridge> provideAudioBackendInterfaceProvider;

  private Provider<CardReaderBridge> provideCardReaderInterfaceProvider;

  private Provider<TimerNativeInterface> provideTimerNativeProvider;

  private Provider<TimerApiLegacy> provideTimerApiProvider;

  private Provider<LogNativeInterface> provideLogNativeProvider;

  private Provider<CardReaderLogBridge> provideCardReaderLoggerInterfaceProvider;

  private Provider<CardReaderConstants> provideCardReaderConstantsProvider;

  private Provider<CoredumpFeatureNativeInterface> provideCoredumpFeatureNativeProvider;

  /**
   * A raw Provider with no type argument. The firmware update, payment and secure session feature
   * fields and the swig field are raw in the same way. Each is handed only to factories, chiefly
   * the swig factory.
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

  private Provider<MinesweeperTicket> minesweeperTicketProvider;

  private Provider<SecureSessionFeatureNativeInterface> provideSecureSessionFeatureNativeProvider;

  private Provider<SecureSessionRevocationState> provideSecureSessionRevocationStateProvider;

  private Provider<Boolean> isReaderSdkProvider;

  private Provider provideSecureSessionFeatureProvider;

  private Provider<SecureSessionRevocationFeature> provideSecureSessionRevocationFeatureProvider;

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

  /**
   * A placeholder, because the card reader listener needs the initializer, and the initializer
   * needs the swig, which in turn needs that listener.
   */
  private Provider<CardReaderInitializer> provideCardReaderInitializerProvider;

  private Provider<CardReaderDispatch.CardReaderListener> provideCardReaderListenerProvider;

  /**
   * A placeholder, because the firmware updater and, through it, the firmware update listener must
   * exist before the swig can be built.
   */
  private Provider provideCardReaderSwigProvider;

  private Provider<FirmwareUpdater> provideFirmwareUpdaterProvider;

  private Provider<CardReaderDispatch.FirmwareUpdateListener> provideFirmwareUpdateListenerProvider;

  private Provider<RealCardReaderListeners> realCardReaderListenersProvider;

  private Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  private Provider<PaymentProcessor> providePaymentProcessorProvider;

  private Provider<CardReaderDispatch.PaymentListener> providePaymentListenerProvider;

  private Provider<CardReaderDispatch.NfcPaymentListener> provideNfcListenerProvider;

  private Provider<CardReaderDispatch.CompletedPaymentListener> providePaymentCompletionListenerProvider;

  private Provider<Minesweeper> provideMinesweeperProvider;

  private Provider<Res> provideResProvider;

  private Provider<BluetoothUtils> bluetoothUtilsProvider;

  private Provider<CardreaderNativeInterface> provideCardreaderNativeProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  /**
   * A placeholder, because the firmware updater, the swig and the initializer all take the local
   * reader, while the local reader itself needs the initializer and the updater.
   */
  private Provider<LocalCardReader> provideLocalCardReaderProvider;

  private Provider<AudioManager> audioManagerProvider;

  private Provider<TelephonyManager> telephoneManagerProvider;

  private Provider<BadBus> badBusProvider;

  private Provider<SwipeBus> swipeBusProvider;

  private Provider<BadEventSink> badEventSinkProvider;

  private Provider<LibraryLoader> libraryLoaderProvider;

  private Provider<Float> provideAudioVolumeProvider;

  private Provider<AudioStartAndStopper> provideAudioStartAndStopperProvider;

  private Provider<AudioGraphInitializer> provideAudioGraphInitiailizerProvider;

  /**
   * The root of the graph and the only value the component interface hands out.
   */
  private Provider<CardReaderContext> provideCardReaderContextProvider;

  /**
   * Private, so that instances come only from Builder.build(), which has already rejected a
   * missing module or parent.
   */
  private DaggerAudioCardReaderContextComponent(
      CardReaderModule module, NonX2CardReaderContextParent parent) {
    // initialize must run before initialize2. initialize2 passes fields that initialize assigns,
    // such as the squarewave decoder, the audio backend, the swig and the local reader. In the
    // reverse order those arguments would still be null when the factories receive them.
    initialize(module, parent);
    initialize2(module, parent);
  }

  /**
   * Each call returns a fresh Builder with neither the module nor the parent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order, because each create() call receives a field's current
   * value, not a lookup by name. A field used before it is assigned must therefore be one of the
   * DelegateFactory placeholders, whose delegate is set later in this method. The unchecked
   * suppression covers the raw Provider casts.
   */
  @SuppressWarnings("unchecked")
  private void initialize(CardReaderModule module, NonX2CardReaderContextParent parent) {
    // The only use of the module instance. The other CardReaderModule factories below are created
    // without it.
    this.provideCardReaderIdProvider = 
        DoubleCheck.provider(CardReaderModule_ProvideCardReaderIdFactory.create(module));

    this.provideConnectionTypeProvider = 
        DoubleCheck.provider(AndroidAudioModule_ProvideConnectionTypeFactory.create());

    this.provideCardReaderAddressProvider = 
        DoubleCheck.provider(AndroidAudioModule_ProvideCardReaderAddressFactory.create());

    this.provideCardReaderNameProvider = 
        DoubleCheck.provider(AndroidAudioModule_ProvideCardReaderNameFactory.create());

    // Combines the id, connection type, address and name into one memoized CardReaderInfo. Each of
    // the four inputs is itself memoized, so rebuilding the info is never needed.
    this.provideCardReaderInfoProvider = 
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderInfoFactory.create(
                provideCardReaderIdProvider,
                provideConnectionTypeProvider,
                provideCardReaderAddressProvider,
                provideCardReaderNameProvider));

    // Each parent adapter keeps the parent and calls one of its accessors on every get(). Whether
    // the same instance comes back each time is decided by the parent.
    this.mainThreadProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_mainThread(parent);

    this.cardReaderListenersProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderListeners(parent);

    this.cardReaderFactoryProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderFactory(parent);

    this.lcrExecutorProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_lcrExecutor(parent);

    this.nativeLoggingEnabledProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_nativeLoggingEnabled(parent);

    this.crashnadoProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_crashnado(parent);

    // A separate device params factory is passed to each rate factory. Neither provider is wrapped
    // in DoubleCheck here.
    this.provideInputSampleRateProvider =
        AndroidDeviceParamsModule_ProvideInputSampleRateFactory.create(
            AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create());

    this.provideOutputSampleRateProvider =
        AndroidDeviceParamsModule_ProvideOutputSampleRateFactory.create(
            AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create());

    // The headset connection state comes from the parent. Only the audio playability check and
    // audio start and stop take it.
    this.provideHeadsetConnectionStateProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_provideHeadsetConnectionState(
            parent);

    this.runningProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_running(parent);

    this.accessibilityManagerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_accessibilityManager(parent);

    // Not memoized, so every get() recomputes playability from the current headset state, reader
    // info, running flag and accessibility manager.
    this.provideCanPlayAudioProvider =
        AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory.create(
            provideHeadsetConnectionStateProvider,
            provideCardReaderInfoProvider,
            runningProvider,
            accessibilityManagerProvider);

    // Memoized. It takes the input sample rate rather than the output rate, together with the main
    // thread.
    this.provideAudioTrackFinisherProvider = 
        DoubleCheck.provider(
            AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory.create(
                mainThreadProvider,
                provideInputSampleRateProvider));

    // Opens the first cycle. The session provider below and, through it, the audio player need the
    // backend before the backend can be built. Its delegate is set only after the audio player,
    // pointer, forwarder and both bridges exist. A get() on it before setDelegate throws
    // IllegalStateException.
    this.provideAudioBackendProvider = new DelegateFactory<>();
    this.provideAudioBackendSessionProvider =
        LegacyLcrAudioModule_ProvideAudioBackendSessionFactory.create(provideAudioBackendProvider);

    // The memoized native audio backend interface, shared by the audio player and the audio
    // backend bridge.
    this.provideAudioBackendNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideAudioBackendNativeFactory.create());

    // Memoized and built from eight inputs, including the backend session. Building the player
    // therefore reaches the backend placeholder, so this works only once that placeholder's
    // delegate is set.
    this.provideAudioPlayerProvider =
        DoubleCheck.provider(
            AndroidAudioPlaybackModule_ProvideAudioPlayerFactory.create(
                lcrExecutorProvider,
                provideOutputSampleRateProvider,
                provideCanPlayAudioProvider,
                provideAudioTrackFinisherProvider,
                provideAudioBackendSessionProvider,
                cardReaderListenersProvider,
                mainThreadProvider,
                provideAudioBackendNativeProvider));

    // Opens the second cycle. The pointer needs CardReaderFeatureLegacy, the backend needs the
    // pointer, and CardReaderFeatureLegacy needs the backend. The delegate is set once the timer,
    // logger and constants providers exist.
    this.cardReaderFeatureLegacyProvider = new DelegateFactory<>();
    this.provideCardReaderPointerProvider =
        LcrModule_ProvideCardReaderPointerFactory.create(cardReaderFeatureLegacyProvider);

    // The swipe event logger comes from the parent. It feeds the event data forwarder and, later,
    // the squarewave decoder.
    this.swipeEventLoggerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_swipeEventLogger(parent);

    this.provideEventDataForwarderProvider = 
        DoubleCheck.provider(
            AudioModule_ProvideEventDataForwarderFactory.create(swipeEventLoggerProvider));

    // Both bridges wrap memoized native interfaces. The audio backend factory receives them as its
    // last two inputs.
    this.provideAudioBackendInterfaceProvider =
        DoubleCheck.provider(
            LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory.create(
                provideAudioBackendNativeProvider));

    this.provideCardreaderNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideCardreaderNativeFactory.create());

    this.provideCardReaderInterfaceProvider =
        DoubleCheck.provider(
            LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory.create(
                provideCardreaderNativeProvider));

    // Closes the first cycle. From here on, get() on the backend field and on the session provider
    // reaches this memoized backend. The raw cast adapts the forwarder provider to the factory's
    // parameter type. setDelegate throws if a delegate is already set, so each placeholder is
    // filled exactly once.
    DelegateFactory.setDelegate(
        provideAudioBackendProvider,
        DoubleCheck.provider(
            LegacyLcrAudioModule_ProvideAudioBackendFactory.create(
                provideInputSampleRateProvider,
                provideOutputSampleRateProvider,
                provideAudioPlayerProvider,
                lcrExecutorProvider,
                provideCardReaderPointerProvider,
                (Provider) provideEventDataForwarderProvider,
                provideAudioBackendInterfaceProvider,
                provideCardReaderInterfaceProvider)));

    // The timer API pairs the LCR executor with a memoized native timer interface.
    this.provideTimerNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideTimerNativeFactory.create());

    this.provideTimerApiProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideTimerApiFactory.create(
                lcrExecutorProvider, provideTimerNativeProvider));

    // The logger bridge wraps a memoized native log interface. CardReaderFeatureLegacy is its only
    // consumer here.
    this.provideLogNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideLogNativeFactory.create());

    this.provideCardReaderLoggerInterfaceProvider =
        DoubleCheck.provider(
            LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory.create(provideLogNativeProvider));

    // Memoized native constants, shared by CardReaderFeatureLegacy, the firmware update feature
    // and the R6 awakener.
    this.provideCardReaderConstantsProvider =
        DoubleCheck.provider(NativeCardReaderConstants_Factory.create());

    // Closes the second cycle. The pointer provider and every feature that takes it now resolve
    // through this memoized CardReaderFeatureLegacy, which itself holds the backend placeholder.
    DelegateFactory.setDelegate(
        cardReaderFeatureLegacyProvider,
        DoubleCheck.provider(
            CardReaderFeatureLegacy_Factory.create(
                nativeLoggingEnabledProvider,
                crashnadoProvider,
                (Provider) provideAudioBackendProvider,
                provideTimerApiProvider,
                lcrExecutorProvider,
                provideCardReaderLoggerInterfaceProvider,
                provideCardReaderConstantsProvider,
                provideCardreaderNativeProvider)));
    // Each LCR feature from here through the user interaction feature is memoized and pairs the
    // pointer provider with its own memoized native interface. Some features add further inputs.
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

    // The firmware update feature also takes the shared constants. The swig is its only consumer
    // here.
    this.firmwareUpdateFeatureLegacyProvider =
        DoubleCheck.provider(
            FirmwareUpdateFeatureLegacy_Factory.create(
                provideCardReaderPointerProvider,
                provideCardReaderConstantsProvider,
                provideFirmwareUpdateFeatureNativeProvider));

    this.providePaymentFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvidePaymentFeatureNativeFactory.create());

    // TMN timings come from the parent. The payment feature is their only consumer.
    this.provideTmnTimingsProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_provideTmnTimings(parent);

    // Besides the pointer and its native interface, the payment feature takes the reader info, the
    // listeners, the main thread and the TMN timings.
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

    // The application comes from the parent. It feeds the secure session feature, the Res provider
    // and the headset connection listener.
    this.applicationProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_application(parent);

    this.minesweeperTicketProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_minesweeperTicket(parent);

    this.provideSecureSessionFeatureNativeProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionFeatureNativeFactory.create());

    // Memoized, so the secure session feature and the secure session revocation feature share one
    // SecureSessionRevocationState instance.
    this.provideSecureSessionRevocationStateProvider =
        DoubleCheck.provider(LcrModule_ProvideSecureSessionRevocationStateFactory.create());

    // A Boolean read from the parent on every get() with no null check. The secure session feature
    // is its only consumer.
    this.isReaderSdkProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_isReaderSdk(parent);

    // Built from seven inputs, among them the application, a Minesweeper ticket, the shared
    // revocation state and the reader SDK flag.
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

    this.touchReportingProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_touchReporting(parent);

    this.provideNativeBinariesProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_provideNativeBinaries(parent);

    this.provideSquidInterfaceSchedulerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_provideSquidInterfaceScheduler(
            parent);

    // The secure touch feature combines the pointer and its native interface with touch reporting,
    // the LCR executor, native binaries and a scheduler, all but the first two coming from the
    // parent.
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

    // Opens the third cycle. The card reader listener is built from this placeholder, and its
    // delegate is set only after the swig exists.
    this.provideCardReaderInitializerProvider = new DelegateFactory<>();
    this.provideCardReaderListenerProvider =
        DoubleCheck.provider(
            CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory.create(
                provideCardReaderInitializerProvider));

    // Both placeholders open before the firmware updater, which takes both. The swig needs the
    // firmware update listener built from that updater, and the local reader needs the updater, so
    // neither can be built first.
    this.provideCardReaderSwigProvider = new DelegateFactory<>();
    this.provideLocalCardReaderProvider = new DelegateFactory<>();
    // Memoized. It holds the swig and local reader placeholders, so it can only be built after
    // their delegates are set.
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

    // The payment processor takes the parent's RealCardReaderListeners, while the other consumers
    // take the CardReaderListeners provider.
    this.realCardReaderListenersProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_realCardReaderListeners(parent);

    this.magSwipeFailureFilterProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_magSwipeFailureFilter(parent);

    // Memoized, so the payment, NFC and completed payment listeners below all wrap one
    // PaymentProcessor. That processor also holds the memoized firmware updater.
    this.providePaymentProcessorProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvidePaymentProcessorFactory.create(
                realCardReaderListenersProvider,
                provideCardReaderSwigProvider,
                provideCardReaderInfoProvider,
                magSwipeFailureFilterProvider,
                provideFirmwareUpdaterProvider));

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

    // The Minesweeper instance comes from the parent. The revocation feature is its only consumer.
    this.provideMinesweeperProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_provideMinesweeper(parent);

    // Res is memoized and built from the application.
    this.provideResProvider =
        DoubleCheck.provider(LcrModule_ProvideResFactory.create(applicationProvider));

    // The revocation feature shares the revocation state with the secure session feature and adds
    // Minesweeper and Res.
    this.provideSecureSessionRevocationFeatureProvider =
        DoubleCheck.provider(
            LcrModule_ProvideSecureSessionRevocationFeatureFactory.create(
                provideMinesweeperProvider,
                provideResProvider,
                provideSecureSessionRevocationStateProvider));

    this.bluetoothUtilsProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_bluetoothUtils(parent);

    // Closes the swig cycle with 23 inputs: the executor, the main thread,
    // CardReaderFeatureLegacy, ten LCR features, five listeners, the revocation feature, the local
    // reader, the factory, BluetoothUtils and the listeners. The local reader is still a
    // placeholder here, which is allowed because only get() needs the delegate.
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

    // Closes the initializer cycle. The card reader listener built earlier now reaches this
    // memoized initializer. The initializer in turn holds the swig and the still-open local reader
    // placeholder.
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

    // Fills the last placeholder. After this, every DelegateFactory in the graph has a delegate,
    // so a get() from cardReaderContext() can no longer hit an unset placeholder.
    DelegateFactory.setDelegate(
        provideLocalCardReaderProvider,
        DoubleCheck.provider(
            LocalCardReaderModule_ProvideLocalCardReaderFactory.create(
                provideCardReaderInfoProvider,
                provideCardReaderInitializerProvider,
                provideFirmwareUpdaterProvider,
                providePaymentProcessorProvider)));

    this.cardReaderPauseAndResumerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderPauseAndResumer(
            parent);

    this.badBusProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_badBus(parent);

    this.audioManagerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_audioManager(parent);

    this.telephoneManagerProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_telephoneManager(parent);

    this.badEventSinkProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_badEventSink(parent);

    this.swipeBusProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_swipeBus(parent);

    // The sample feeder is memoized and built from the audio backend. The raw cast adapts the
    // backend provider's type.
    this.provideSampleFeederProvider = 
        DoubleCheck.provider(
            AudioModule_ProvideSampleFeederFactory.create((Provider) provideAudioBackendProvider));

    // The O1 and Gen2 decoders are memoized. The SqLink and R4 decoders that follow are not, so
    // each get() on them builds through their factories again.
    this.provideO1SignalDecoderProvider =
        DoubleCheck.provider(DecoderModule_ProvideO1SignalDecoderFactory.create());

    // Both SqLink decoders take the audio backend. Each R4 decoder wraps the SqLink decoder
    // provider of the same speed.
    this.provideFastSqLinkSignalDecoderProvider =
        DecoderModule_ProvideFastSqLinkSignalDecoderFactory.create(
            (Provider) provideAudioBackendProvider);

    this.provideR4FastSignalDecoderProvider =
        DecoderModule_ProvideR4FastSignalDecoderFactory.create(
            provideFastSqLinkSignalDecoderProvider);

    this.provideSlowSqLinkSignalDecoderProvider =
        DecoderModule_ProvideSlowSqLinkSignalDecoderFactory.create(
            (Provider) provideAudioBackendProvider);

    this.provideR4SlowSignalDecoderProvider =
        DecoderModule_ProvideR4SlowSignalDecoderFactory.create(
            provideSlowSqLinkSignalDecoderProvider);

    this.provideGen2SignalDecoderProvider =
        DoubleCheck.provider(DecoderModule_ProvideGen2SignalDecoderFactory.create());

    // The classifying decoder is memoized over the O1, fast R4, slow R4 and Gen2 decoder
    // providers.
    this.provideClassifyingDecoderProvider = 
        DoubleCheck.provider(
            DecoderModule_ProvideClassifyingDecoderFactory.create(
                provideO1SignalDecoderProvider,
                provideR4FastSignalDecoderProvider,
                provideR4SlowSignalDecoderProvider,
                provideGen2SignalDecoderProvider));

    // The reader type is not memoized and is derived from the memoized CardReaderInfo.
    this.provideReaderTypeProvider = 
        LegacyLcrAudioModule_ProvideReaderTypeProviderFactory.create(
            provideCardReaderInfoProvider);

    // Not wrapped in DoubleCheck. The squarewave decoder and the mic recorder each receive this
    // same provider.
    this.androidHeadsetConnectionListenerProvider = 
        AndroidHeadsetConnectionListener_Factory.create(
            applicationProvider);

    // Memoized and built from 13 inputs, including the sample feeder, the classifying decoder, a
    // decoder executor from a no-input factory, the backend, the forwarder, the card reader id and
    // the headset listener. It feeds the mic recorder in initialize2.
    this.provideSquarewaveDecoderProvider = 
        DoubleCheck.provider(
            AudioModule_ProvideSquarewaveDecoderFactory.create(
                crashnadoProvider,
                badEventSinkProvider,
                swipeBusProvider,
                mainThreadProvider,
                provideSampleFeederProvider,
                (Provider) provideClassifyingDecoderProvider,
                AsyncDecoderModule_ProvideDecoderExecutorFactory.create(),
                (Provider) provideAudioBackendProvider,
                provideEventDataForwarderProvider,
                swipeEventLoggerProvider,
                provideCardReaderIdProvider,
                provideReaderTypeProvider,
                (Provider) androidHeadsetConnectionListenerProvider));
  }

  /**
   * Runs after initialize and relies on its fields: the crashnado, sample rate, squarewave
   * decoder, backend, swig and listener providers. It builds the audio capture and start/stop side
   * and finally the root context.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(CardReaderModule module, NonX2CardReaderContextParent parent) {
    // Memoized. The recorder takes the squarewave decoder and the headset listener, so captured
    // audio and decoding share the providers built in initialize.
    this.provideMicRecorderProvider = 
        DoubleCheck.provider(
            AndroidAudioRecordingModule_ProvideMicRecorderFactory.create(
                crashnadoProvider,
                provideInputSampleRateProvider,
                AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create(),
                mainThreadProvider,
                telephoneManagerProvider,
                badEventSinkProvider,
                (Provider) provideSquarewaveDecoderProvider,
                (Provider) androidHeadsetConnectionListenerProvider));

    this.libraryLoaderProvider =
        new com_squareup_cardreader_NonX2CardReaderContextParent_libraryLoader(parent);

    // Memoized. The awakener uses the swig, a clock from a factory created without any ClockModule
    // instance, and the shared constants.
    this.r6CardReaderAwakenerProvider =
        DoubleCheck.provider(
            R6CardReaderAwakener_Factory.create(
                provideCardReaderSwigProvider,
                ClockModule_ProvideClockFactory.create(),
                provideCardReaderConstantsProvider));

    // The audio volume is not memoized and is read through its own device params factory.
    this.provideAudioVolumeProvider =
        AndroidDeviceParamsModule_ProvideAudioVolumeFactory.create(
            AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create());

    // Memoized and built from 11 inputs, among them the running flag, the headset state, the mic
    // recorder, the library loader, the backend, the R6 awakener, the volume and the listeners.
    this.provideAudioStartAndStopperProvider =
        DoubleCheck.provider(
            AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory.create(
                badBusProvider,
                runningProvider,
                audioManagerProvider,
                provideCardReaderInfoProvider,
                provideHeadsetConnectionStateProvider,
                (Provider) provideMicRecorderProvider,
                libraryLoaderProvider,
                (Provider) provideAudioBackendProvider,
                r6CardReaderAwakenerProvider,
                provideAudioVolumeProvider,
                cardReaderListenersProvider));

    // The audio graph initializer joins the parent's pause-and-resume object with audio start and
    // stop.
    this.provideAudioGraphInitiailizerProvider =
        DoubleCheck.provider(
            AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory.create(
                cardReaderPauseAndResumerProvider, provideAudioStartAndStopperProvider));

    // The root. It combines the id, the local reader, the info, the swig and the audio graph
    // initializer. Since it is memoized, every call to cardReaderContext() returns the same
    // context.
    this.provideCardReaderContextProvider =
        DoubleCheck.provider(
            CardReaderModule_ProvideCardReaderContextFactory.create(
                provideCardReaderIdProvider,
                (Provider) provideLocalCardReaderProvider,
                provideCardReaderInfoProvider,
                provideCardReaderSwigProvider,
                (Provider) provideAudioGraphInitiailizerProvider));
  }

  /**
   * The first call builds the whole reachable graph on the calling thread. Later calls return the
   * memoized context.
   */
  @Override
  public CardReaderContext cardReaderContext() {
    return provideCardReaderContextProvider.get();
  }

  /**
   * Collects the two required inputs. Setters reject null at once, and build() checks that both
   * were set.
   */
  public static final class Builder {
    private CardReaderModule cardReaderModule;

    private NonX2CardReaderContextParent nonX2CardReaderContextParent;

    private Builder() {}

    /**
     * Checks the module first, then the parent. If only the module was set, it throws
     * IllegalStateException naming NonX2CardReaderContextParent. Each call builds a new,
     * independent component.
     */
    public AudioCardReaderContextComponent build() {
      Preconditions.checkBuilderRequirement(cardReaderModule, CardReaderModule.class);
      Preconditions.checkBuilderRequirement(
          nonX2CardReaderContextParent, NonX2CardReaderContextParent.class);
      return new DaggerAudioCardReaderContextComponent(
          cardReaderModule, nonX2CardReaderContextParent);
    }

    /**
     * Null throws NullPointerException right away. Calling the setter twice keeps the later
     * module.
     */
    public Builder cardReaderModule(CardReaderModule cardReaderModule) {
      this.cardReaderModule = Preconditions.checkNotNull(cardReaderModule);
      return this;
    }

    /**
     * Rejects null and otherwise ignores the module. The clock in initialize2 comes from
     * ClockModule_ProvideClockFactory.create() with no module instance.
     */
    @Deprecated
    public Builder clockModule(ClockModule clockModule) {
      Preconditions.checkNotNull(clockModule);
      return this;
    }

    /**
     * Null throws NullPointerException right away. The same parent backs every adapter created in
     * the constructor.
     */
    public Builder nonX2CardReaderContextParent(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = Preconditions.checkNotNull(nonX2CardReaderContextParent);
      return this;
    }
  }

  /**
   * The adapter pattern repeated below keeps the parent and forwards get() to one parent accessor.
   * A null result is rethrown as a NullPointerException with the message shown. Only the adapters
   * for nativeLoggingEnabled, running and isReaderSdk skip this check. This one feeds the track
   * finisher, the audio player, the payment feature, the updater, the swig, the initializer, the
   * recorder and the squarewave decoder.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_mainThread
      implements Provider<MainThread> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_mainThread(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MainThread get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.mainThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the audio player, the payment feature, the firmware updater, the swig, the
   * initializer and audio start and stop.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderListeners
      implements Provider<CardReaderListeners> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderListeners(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderListeners get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.cardReaderListeners(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the swig and the initializer.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderFactory
      implements Provider<CardReaderFactory> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderFactory(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderFactory get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.cardReaderFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_lcrExecutor
      implements Provider<ExecutorService> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_lcrExecutor(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    /**
     * Returns the parent's executor on each get(). Every consumer that takes this provider
     * therefore uses whatever executor the parent hands out.
     */
    @Override
    public ExecutorService get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.lcrExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_nativeLoggingEnabled
      implements Provider<Boolean> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_nativeLoggingEnabled(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    /**
     * Returned without the null check that most other adapters apply. Its only consumer here is
     * CardReaderFeatureLegacy.
     */
    @Override
    public Boolean get() {
      return nonX2CardReaderContextParent.nativeLoggingEnabled();
    }
  }

  /**
   * Consumed by CardReaderFeatureLegacy, the squarewave decoder and the mic recorder.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_crashnado
      implements Provider<Crashnado> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_crashnado(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Crashnado get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.crashnado(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the audio playability check and by audio start and stop.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_provideHeadsetConnectionState
      implements Provider<HeadsetConnectionState> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_provideHeadsetConnectionState(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public HeadsetConnectionState get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.provideHeadsetConnectionState(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_running
      implements Provider<Boolean> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_running(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    /**
     * Returned without a null check. Because the playability provider is not memoized, each
     * playability get() reads this flag again.
     */
    @Override
    public Boolean get() {
      return nonX2CardReaderContextParent.running();
    }
  }

  /**
   * Consumed only by the audio playability check.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_accessibilityManager
      implements Provider<AccessibilityManager> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_accessibilityManager(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public AccessibilityManager get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.accessibilityManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the event data forwarder and the squarewave decoder.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_swipeEventLogger
      implements Provider<SwipeEventLogger> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_swipeEventLogger(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public SwipeEventLogger get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.swipeEventLogger(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the payment feature.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_provideTmnTimings
      implements Provider<TmnTimings> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_provideTmnTimings(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public TmnTimings get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.provideTmnTimings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the secure session feature, the Res provider and the headset connection listener.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_application
      implements Provider<Application> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_application(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the secure session feature.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_minesweeperTicket
      implements Provider<MinesweeperTicket> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_minesweeperTicket(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MinesweeperTicket get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.minesweeperTicket(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_isReaderSdk
      implements Provider<Boolean> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_isReaderSdk(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    /**
     * Returned without a null check. The secure session feature is its only consumer.
     */
    @Override
    public Boolean get() {
      return nonX2CardReaderContextParent.isReaderSdk();
    }
  }

  /**
   * This adapter and the next two, for native binaries and the scheduler, are consumed only by the
   * secure touch feature.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_touchReporting
      implements Provider<TouchReporting> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_touchReporting(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public TouchReporting get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.touchReporting(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_provideNativeBinaries
      implements Provider<NativeBinaries> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_provideNativeBinaries(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public NativeBinaries get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.provideNativeBinaries(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_provideSquidInterfaceScheduler
      implements Provider<Scheduler> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_provideSquidInterfaceScheduler(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.provideSquidInterfaceScheduler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the secure session revocation feature.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_provideMinesweeper
      implements Provider<Minesweeper> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_provideMinesweeper(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public Minesweeper get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.provideMinesweeper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the payment processor, which takes it in place of the plainer listeners type.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_realCardReaderListeners
      implements Provider<RealCardReaderListeners> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_realCardReaderListeners(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public RealCardReaderListeners get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.realCardReaderListeners(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the payment processor.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_magSwipeFailureFilter
      implements Provider<MagSwipeFailureFilter> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_magSwipeFailureFilter(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public MagSwipeFailureFilter get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.magSwipeFailureFilter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the swig.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_bluetoothUtils
      implements Provider<BluetoothUtils> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_bluetoothUtils(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public BluetoothUtils get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.bluetoothUtils(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the audio graph initializer.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderPauseAndResumer
      implements Provider<CardReaderPauseAndResumer> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_cardReaderPauseAndResumer(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public CardReaderPauseAndResumer get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.cardReaderPauseAndResumer(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This adapter, the bad bus adapter and the library loader adapter are consumed only by audio
   * start and stop.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_audioManager
      implements Provider<AudioManager> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_audioManager(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public AudioManager get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.audioManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_badBus
      implements Provider<BadBus> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_badBus(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public BadBus get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.badBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the mic recorder, despite the field name telephoneManagerProvider.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_telephoneManager
      implements Provider<TelephonyManager> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_telephoneManager(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public TelephonyManager get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.telephoneManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the squarewave decoder and the mic recorder.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_badEventSink
      implements Provider<BadEventSink> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_badEventSink(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public BadEventSink get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.badEventSink(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the squarewave decoder.
   */
  private static class com_squareup_cardreader_NonX2CardReaderContextParent_swipeBus
      implements Provider<SwipeBus> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_swipeBus(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    @Override
    public SwipeBus get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.swipeBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_squareup_cardreader_NonX2CardReaderContextParent_libraryLoader
      implements Provider<LibraryLoader> {
    private final NonX2CardReaderContextParent nonX2CardReaderContextParent;

    com_squareup_cardreader_NonX2CardReaderContextParent_libraryLoader(
        NonX2CardReaderContextParent nonX2CardReaderContextParent) {
      this.nonX2CardReaderContextParent = nonX2CardReaderContextParent;
    }

    /**
     * The last adapter. It is created in initialize2 just before the audio start/stop provider
     * that consumes it.
     */
    @Override
    public LibraryLoader get() {
      return Preconditions.checkNotNull(
          nonX2CardReaderContextParent.libraryLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
