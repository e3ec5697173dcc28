/*
 * Supplies an EventstreamV2 to Dagger's object graph, in the same shape as the v1 stream factory
 * but with twelve providers and no WindowManager. The constructor or create() stores the
 * providers. Each get() call pulls one value from each provider and passes them in order to
 * provideEventStreamV2. That method forwards them to EventStreamModule.provideEventStreamV2 and
 * rejects a null result.
 */
package com.squareup.server.analytics;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideEventStreamV2Factory implements Factory<EventstreamV2> {
  private final Provider<Application> contextProvider;
  /**
   * Its element type EventstreamV2Event matches what
   * EventStreamModule_ProvideRetrofitEventV2ProcessorFactory supplies, so that factory can fill
   * this slot.
   */
  private final Provider<Batcher.Processor<EventstreamV2Event>> processorProvider;
  /**
   * Four String providers sit in this list: user agent, version name, installation id and product
   * version name. Swapping two of them still compiles, so the argument order in the constructor,
   * create() and get() must match.
   */
  private final Provider<String> userAgentProvider;
  private final Provider<String> versionNameProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<String> installationIdProvider;
  private final Provider<Device> deviceProvider;
  private final Provider<Resources> resProvider;
  /**
   * This Boolean, like the Integer below, is unboxed for provideEventStreamV2's primitive
   * parameters, so a null from the provider throws a NullPointerException inside get().
   */
  private final Provider<Boolean> isReaderSdkProvider;
  private final Provider<String> productVersionNameProvider;
  private final Provider<Integer> productVersionCodeProvider;
  private final Provider<PosBuild> posBuildProvider;

  public EventStreamModule_ProvideEventStreamV2Factory(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<EventstreamV2Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> versionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<Device> deviceProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider,
      Provider<PosBuild> posBuildProvider) {
    // Providers are stored as given, without null checks; a null one fails only when get() calls
    // it.
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.userAgentProvider = userAgentProvider;
    this.versionNameProvider = versionNameProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.deviceProvider = deviceProvider;
    this.resProvider = resProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public EventstreamV2 get() {
    // Each call reads every provider afresh and invokes the module method again; nothing is cached
    // in this class.
    return provideEventStreamV2(contextProvider.get(), processorProvider.get(), userAgentProvider.get(), versionNameProvider.get(), gsonProvider.get(), installationIdProvider.get(), deviceProvider.get(), resProvider.get(), isReaderSdkProvider.get(), productVersionNameProvider.get(), productVersionCodeProvider.get(), posBuildProvider.get());
  }

  public static EventStreamModule_ProvideEventStreamV2Factory create(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<EventstreamV2Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> versionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<Device> deviceProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider,
      Provider<PosBuild> posBuildProvider) {
    // Builds the same object as the constructor, through a static entry point.
    return new EventStreamModule_ProvideEventStreamV2Factory(contextProvider, processorProvider, userAgentProvider, versionNameProvider, gsonProvider, installationIdProvider, deviceProvider, resProvider, isReaderSdkProvider, productVersionNameProvider, productVersionCodeProvider, posBuildProvider);
  }

  public static EventstreamV2 provideEventStreamV2(Application context, Batcher.Processor<EventstreamV2Event> processor, String userAgent, String versionName, Gson gson, String installationId, Device device, Resources res, boolean isReaderSdk, String productVersionName, int productVersionCode, PosBuild posBuild) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(EventStreamModule.provideEventStreamV2(context, processor, userAgent, versionName, gson, installationId, device, res, isReaderSdk, productVersionName, productVersionCode, posBuild), "Cannot return null from a non-@Nullable @Provides method");
  }
}
