/*
 * Builds the EventstreamV2 instance from twelve providers, drawing one value from each on every
 * get() and handing them in a fixed order to EventStreamModule.provideEventStreamV2. It mirrors
 * the v1 factory's inputs except that it takes no WindowManager, and its processor handles
 * EventstreamV2Event values rather than v1 Event. create wraps providers into a factory, and the
 * static provideEventStreamV2 accepts plain values; both end in the same null-checked module call.
 */
package com.squareup;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.log.OhSnapLogger;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.util.Device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideEventStreamV2Factory
    implements Factory<EventstreamV2> {
  private final Provider<Application> contextProvider;

  /**
   * Processor typed for EventstreamV2Event, so a v1 Event processor cannot be wired here.
   */
  private final Provider<Batcher.Processor<EventstreamV2Event>> processorProvider;

  private final Provider<String> userAgentProvider;

  /**
   * Passed as the fourth module argument, the slot the v1 factory fills with its posSdkVersionName
   * value.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<OhSnapLogger> snapLoggerProvider;

  private final Provider<Resources> resProvider;

  /**
   * A null Boolean from this provider makes get() throw NullPointerException when it is unboxed to
   * boolean.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * Same unboxing rule for int: a null Integer fails get() before the module is called.
   */
  private final Provider<Integer> productVersionCodeProvider;

  /**
   * Only stores the providers; no value is fetched until get().
   */
  public EventStreamModule_ProvideEventStreamV2Factory(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<EventstreamV2Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> versionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<Device> deviceProvider,
      Provider<OhSnapLogger> snapLoggerProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.userAgentProvider = userAgentProvider;
    this.versionNameProvider = versionNameProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.deviceProvider = deviceProvider;
    this.snapLoggerProvider = snapLoggerProvider;
    this.resProvider = resProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
  }

  @Override
  public EventstreamV2 get() {
    // Every call asks all twelve providers again in declaration order, so the result is whatever
    // one module call makes from that fresh set.
    return provideEventStreamV2(
        contextProvider.get(),
        processorProvider.get(),
        userAgentProvider.get(),
        versionNameProvider.get(),
        gsonProvider.get(),
        installationIdProvider.get(),
        deviceProvider.get(),
        snapLoggerProvider.get(),
        resProvider.get(),
        isReaderSdkProvider.get(),
        productVersionNameProvider.get(),
        productVersionCodeProvider.get());
  }

  /**
   * Parameters must keep the constructor's order; with several String providers, a swap would
   * still compile but pass, for example, the installation id as the user agent.
   */
  public static EventStreamModule_ProvideEventStreamV2Factory create(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<EventstreamV2Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> versionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<Device> deviceProvider,
      Provider<OhSnapLogger> snapLoggerProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider) {
    return new EventStreamModule_ProvideEventStreamV2Factory(
        contextProvider,
        processorProvider,
        userAgentProvider,
        versionNameProvider,
        gsonProvider,
        installationIdProvider,
        deviceProvider,
        snapLoggerProvider,
        resProvider,
        isReaderSdkProvider,
        productVersionNameProvider,
        productVersionCodeProvider);
  }

  /** Proxies {@link EventStreamModule#provideEventStreamV2(Application, Batcher.Processor, String, String, Gson, String, Device, OhSnapLogger, Resources, boolean, String, int)}. */
  public static EventstreamV2 provideEventStreamV2(
      Application context,
      Batcher.Processor<EventstreamV2Event> processor,
      String userAgent,
      String versionName,
      Gson gson,
      String installationId,
      Device device,
      OhSnapLogger snapLogger,
      Resources res,
      boolean isReaderSdk,
      String productVersionName,
      int productVersionCode) {
    // A null from the module method becomes a NullPointerException with this message, so callers
    // never receive a null EventstreamV2.
    return Preconditions.checkNotNull(
        EventStreamModule.provideEventStreamV2(
            context,
            processor,
            userAgent,
            versionName,
            gson,
            installationId,
            device,
            snapLogger,
            res,
            isReaderSdk,
            productVersionName,
            productVersionCode),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
