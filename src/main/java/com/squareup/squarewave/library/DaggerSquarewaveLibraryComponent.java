/*
 * Builds the object graph for audio card-swipe reading and returns a SquarewaveLibrary made from a
 * mic recorder and an event data forwarder. The Builder needs a SquarewaveLibraryModule and a
 * ParentComponent, and build passes both to the constructor, which runs initialize once to assign
 * every Provider field. Providers for the main thread, telephony manager, swipe bus and
 * application ask the parent component on each get. Module-backed factories call the module
 * instead. Providers wrapped in DoubleCheck create their object on the first get and return that
 * same instance afterwards, so one sample feeder, classifying decoder, decoder and recorder are
 * shared within this component.
 */
package com.squareup.squarewave.library;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.SingleCardreaderMessenger;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.squarewave.ClassifyingDecoder;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gen2.Gen2SignalDecoder;
import com.squareup.squarewave.gum.MessengerSampleProcessor;
import com.squareup.squarewave.gum.MessengerSampleProcessor_Factory;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.squarewave.m1.MessengerR4Decoder;
import com.squareup.squarewave.m1.MessengerR4Decoder_Factory;
import com.squareup.squarewave.m1.R4Decoder;
import com.squareup.squarewave.m1.SqLinkSignalDecoder;
import com.squareup.squarewave.o1.O1SignalDecoder;
import com.squareup.thread.executor.MainThread;
import com.squareup.wavpool.swipe.AndroidAudioRecordingModule_ProvideMicRecorderFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideInputSampleRateFactory;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener_Factory;
import com.squareup.wavpool.swipe.AsyncDecoderModule_ProvideDecoderExecutorFactory;
import com.squareup.wavpool.swipe.AudioModule_ProvideEventDataForwarderFactory;
import com.squareup.wavpool.swipe.AudioModule_ProvideSampleFeederFactory;
import com.squareup.wavpool.swipe.AudioModule_ProvideSquarewaveDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideClassifyingDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideFastSqLinkSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideGen2SignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideO1SignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideR4FastSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideR4SlowSignalDecoderFactory;
import com.squareup.wavpool.swipe.DecoderModule_ProvideSlowSqLinkSignalDecoderFactory;
import com.squareup.wavpool.swipe.MicRecorder;
import com.squareup.wavpool.swipe.ReaderTypeProvider;
import com.squareup.wavpool.swipe.SquarewaveDecoder;
import com.squareup.wavpool.swipe.SwipeBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fields hold providers, not objects, so nothing in the graph is created until squarewave() calls
 * get.
 */
public final class DaggerSquarewaveLibraryComponent implements SquarewaveLibraryComponent {
  private Provider<Crashnado> provideCrashnadoProvider;

  private Provider<Integer> provideInputSampleRateProvider;

  private Provider<MainThread> mainThreadProvider;

  private Provider<TelephonyManager> telephonyManagerProvider;

  private Provider<BadEventSink> provideBadEventSinkProvider;

  private Provider<SwipeBus> swipeBusProvider;

  private Provider<SingleCardreaderMessenger> provideMessengerProvider;

  private Provider<MessengerSampleProcessor> messengerSampleProcessorProvider;

  private Provider<SampleProcessor> provideSampleProcessorProvider;

  private Provider<SampleFeeder> provideSampleFeederProvider;

  private Provider<O1SignalDecoder> provideO1SignalDecoderProvider;

  private Provider<MessengerR4Decoder> messengerR4DecoderProvider;

  private Provider<R4Decoder> provideR4DecoderProvider;

  /**
   * The fast and slow SqLink providers share a type and are told apart only by which module
   * factory fills them in initialize.
   */
  private Provider<SqLinkSignalDecoder> provideFastSqLinkSignalDecoderProvider;

  private Provider<SignalDecoder> provideR4FastSignalDecoderProvider;

  private Provider<SqLinkSignalDecoder> provideSlowSqLinkSignalDecoderProvider;

  private Provider<SignalDecoder> provideR4SlowSignalDecoderProvider;

  private Provider<Gen2SignalDecoder> provideGen2SignalDecoderProvider;

  private Provider<ClassifyingDecoder> provideClassifyingDecoderProvider;

  private Provider<SwipeEventLogger> provideSwipeEventLoggerProvider;

  private Provider<EventDataForwarder> provideEventDataForwarderProvider;

  private Provider<CardReaderId> provideCardReaderIdProvider;

  private Provider<ReaderTypeProvider> provideReaderTypeProvider;

  private Provider<Application> applicationProvider;

  private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;

  private Provider<SquarewaveDecoder> provideSquarewaveDecoderProvider;

  private Provider<MicRecorder> provideMicRecorderProvider;

  /**
   * Private, so Builder.build is the only way in, and it has already checked that neither argument
   * is missing.
   */
  private DaggerSquarewaveLibraryComponent(SquarewaveLibraryModule squarewaveLibraryModuleParam,
      final SquarewaveLibraryComponent.ParentComponent parentComponent) {
    initialize(squarewaveLibraryModuleParam, parentComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives the current value of the provider fields passed to
   * it, so a field must be assigned before any line that uses it. For example, 125 reads
   * provideMessengerProvider, set on 124; swapping those two lines would hand the factory null.
   */
  private void initialize(final SquarewaveLibraryModule squarewaveLibraryModuleParam,
      final SquarewaveLibraryComponent.ParentComponent parentComponent) {
    this.provideCrashnadoProvider = SquarewaveLibraryModule_ProvideCrashnadoFactory.create(squarewaveLibraryModuleParam);
    // The sample rate is read through a device-params factory created right here; that factory is
    // not wrapped in DoubleCheck, and neither is the sample-rate provider.
    this.provideInputSampleRateProvider = AndroidDeviceParamsModule_ProvideInputSampleRateFactory.create(AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create());
    this.mainThreadProvider = new MainThreadProvider(parentComponent);
    this.telephonyManagerProvider = new TelephonyManagerProvider(parentComponent);
    this.provideBadEventSinkProvider = SquarewaveLibraryModule_ProvideBadEventSinkFactory.create(squarewaveLibraryModuleParam);
    this.swipeBusProvider = new SwipeBusProvider(parentComponent);
    this.provideMessengerProvider = SquarewaveLibraryModule_ProvideMessengerFactory.create(squarewaveLibraryModuleParam);
    this.messengerSampleProcessorProvider = MessengerSampleProcessor_Factory.create(provideMessengerProvider);
    // The module receives the MessengerSampleProcessor and decides which SampleProcessor to hand
    // out; neither provider is cached.
    this.provideSampleProcessorProvider = SquarewaveLibraryModule_ProvideSampleProcessorFactory.create(squarewaveLibraryModuleParam, messengerSampleProcessorProvider);
    // DoubleCheck calls the feeder factory only once, so the processor it takes from
    // provideSampleProcessorProvider is fetched a single time for the cached feeder.
    this.provideSampleFeederProvider = DoubleCheck.provider(AudioModule_ProvideSampleFeederFactory.create(provideSampleProcessorProvider));
    this.provideO1SignalDecoderProvider = DoubleCheck.provider(DecoderModule_ProvideO1SignalDecoderFactory.create());
    this.messengerR4DecoderProvider = MessengerR4Decoder_Factory.create(provideMessengerProvider);
    this.provideR4DecoderProvider = SquarewaveLibraryModule_ProvideR4DecoderFactory.create(squarewaveLibraryModuleParam, messengerR4DecoderProvider);
    // Both the fast chain here and the slow chain on 133 start from the same uncached R4 decoder
    // provider, so each chain gets its own call to the module.
    this.provideFastSqLinkSignalDecoderProvider = DecoderModule_ProvideFastSqLinkSignalDecoderFactory.create(provideR4DecoderProvider);
    this.provideR4FastSignalDecoderProvider = DecoderModule_ProvideR4FastSignalDecoderFactory.create(provideFastSqLinkSignalDecoderProvider);
    this.provideSlowSqLinkSignalDecoderProvider = DecoderModule_ProvideSlowSqLinkSignalDecoderFactory.create(provideR4DecoderProvider);
    this.provideR4SlowSignalDecoderProvider = DecoderModule_ProvideR4SlowSignalDecoderFactory.create(provideSlowSqLinkSignalDecoderProvider);
    this.provideGen2SignalDecoderProvider = DoubleCheck.provider(DecoderModule_ProvideGen2SignalDecoderFactory.create());
    // The classifying decoder takes four signal decoders: O1 and Gen2 are cached, and the fast and
    // slow R4 decoders are not.
    this.provideClassifyingDecoderProvider = DoubleCheck.provider(DecoderModule_ProvideClassifyingDecoderFactory.create(provideO1SignalDecoderProvider, provideR4FastSignalDecoderProvider, provideR4SlowSignalDecoderProvider, provideGen2SignalDecoderProvider));
    this.provideSwipeEventLoggerProvider = SquarewaveLibraryModule_ProvideSwipeEventLoggerFactory.create(squarewaveLibraryModuleParam);
    this.provideEventDataForwarderProvider = DoubleCheck.provider(AudioModule_ProvideEventDataForwarderFactory.create(provideSwipeEventLoggerProvider));
    this.provideCardReaderIdProvider = SquarewaveLibraryModule_ProvideCardReaderIdFactory.create(squarewaveLibraryModuleParam);
    this.provideReaderTypeProvider = SquarewaveLibraryModule_ProvideReaderTypeProviderFactory.create(squarewaveLibraryModuleParam);
    this.applicationProvider = new ApplicationProvider(parentComponent);
    this.androidHeadsetConnectionListenerProvider = AndroidHeadsetConnectionListener_Factory.create(applicationProvider);
    // The decoder takes thirteen providers, including an executor factory created inline. The raw
    // (Provider) casts drop the generic type, so these arguments skip the compiler's generic check
    // against the factory's parameters.
    this.provideSquarewaveDecoderProvider = DoubleCheck.provider(AudioModule_ProvideSquarewaveDecoderFactory.create(provideCrashnadoProvider, provideBadEventSinkProvider, swipeBusProvider, mainThreadProvider, provideSampleFeederProvider, (Provider) provideClassifyingDecoderProvider, AsyncDecoderModule_ProvideDecoderExecutorFactory.create(), provideSampleProcessorProvider, provideEventDataForwarderProvider, provideSwipeEventLoggerProvider, provideCardReaderIdProvider, provideReaderTypeProvider, (Provider) androidHeadsetConnectionListenerProvider));
    // The recorder depends on the cached decoder, so the first get here also builds the decoder
    // and every provider it uses.
    this.provideMicRecorderProvider = DoubleCheck.provider(AndroidAudioRecordingModule_ProvideMicRecorderFactory.create(provideCrashnadoProvider, provideInputSampleRateProvider, AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create(), mainThreadProvider, telephonyManagerProvider, provideBadEventSinkProvider, (Provider) provideSquarewaveDecoderProvider, (Provider) androidHeadsetConnectionListenerProvider));
  }

  @Override
  public SquarewaveLibrary squarewave() {
    // Each call creates a new SquarewaveLibrary, but both providers are DoubleCheck, so every
    // library from one component shares the same recorder and forwarder; the first call triggers
    // building the graph.
    return new SquarewaveLibrary(provideMicRecorderProvider.get(), provideEventDataForwarderProvider.get());
  }

  /**
   * The setters reject null at once through checkNotNull, and build fails if either value was
   * never set.
   */
  public static final class Builder {
    private SquarewaveLibraryModule squarewaveLibraryModule;

    private SquarewaveLibraryComponent.ParentComponent parentComponent;

    private Builder() {
    }

    public Builder squarewaveLibraryModule(SquarewaveLibraryModule squarewaveLibraryModule) {
      this.squarewaveLibraryModule = Preconditions.checkNotNull(squarewaveLibraryModule);
      return this;
    }

    public Builder parentComponent(SquarewaveLibraryComponent.ParentComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Both requirements are checked before construction, so initialize never receives a missing
     * module or parent.
     */
    public SquarewaveLibraryComponent build() {
      Preconditions.checkBuilderRequirement(squarewaveLibraryModule, SquarewaveLibraryModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, SquarewaveLibraryComponent.ParentComponent.class);
      return new DaggerSquarewaveLibraryComponent(squarewaveLibraryModule, parentComponent);
    }
  }

  /**
   * Nothing is cached: every get asks the parent again and throws a NullPointerException with the
   * given message if the parent returns null.
   */
  private static class MainThreadProvider implements Provider<MainThread> {
    private final SquarewaveLibraryComponent.ParentComponent parentComponent;

    MainThreadProvider(SquarewaveLibraryComponent.ParentComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public MainThread get() {
      return Preconditions.checkNotNull(parentComponent.mainThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way as MainThreadProvider, but for the telephony manager.
   */
  private static class TelephonyManagerProvider implements Provider<TelephonyManager> {
    private final SquarewaveLibraryComponent.ParentComponent parentComponent;

    TelephonyManagerProvider(SquarewaveLibraryComponent.ParentComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public TelephonyManager get() {
      return Preconditions.checkNotNull(parentComponent.telephonyManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way as MainThreadProvider, but for the swipe bus, which the decoder receives.
   */
  private static class SwipeBusProvider implements Provider<SwipeBus> {
    private final SquarewaveLibraryComponent.ParentComponent parentComponent;

    SwipeBusProvider(SquarewaveLibraryComponent.ParentComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public SwipeBus get() {
      return Preconditions.checkNotNull(parentComponent.swipeBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way as MainThreadProvider; the headset connection listener factory consumes the
   * Application.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final SquarewaveLibraryComponent.ParentComponent parentComponent;

    ApplicationProvider(SquarewaveLibraryComponent.ParentComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(parentComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
