/*
 * Supplies an EventStream to Dagger's object graph. The constructor or create() stores thirteen
 * Provider fields once. Each get() call then pulls one value from every provider and passes them,
 * in a fixed order, to the static provideEventStream. That method forwards them to
 * EventStreamModule.provideEventStream and rejects a null result. The static methods let callers
 * build the factory, or the stream itself, without holding an instance.
 */
package com.squareup.server.analytics;

import android.app.Application;
import android.content.res.Resources;
import android.view.WindowManager;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideEventStreamFactory implements Factory<EventStream> {
  private final Provider<Application> contextProvider;
  /**
   * Its element type Event matches what EventStreamModule_ProvideRetrofitEventProcessorFactory
   * supplies, so that factory can fill this slot.
   */
  private final Provider<Batcher.Processor<Event>> processorProvider;
  /**
   * Four of these providers carry String: user agent, SDK version name, installation id and
   * product version name. The compiler cannot catch two of them swapped, so their order must stay
   * aligned across the constructor, create() and get().
   */
  private final Provider<String> userAgentProvider;
  private final Provider<String> posSdkVersionNameProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<String> installationIdProvider;
  private final Provider<WindowManager> windowManagerProvider;
  private final Provider<Device> deviceProvider;
  private final Provider<Resources> resProvider;
  /**
   * These boxed Boolean and Integer values are unboxed when passed to provideEventStream's boolean
   * and int parameters. A provider that returns null here makes get() throw a
   * NullPointerException.
   */
  private final Provider<Boolean> isReaderSdkProvider;
  private final Provider<String> productVersionNameProvider;
  private final Provider<Integer> productVersionCodeProvider;
  private final Provider<PosBuild> posBuildProvider;

  public EventStreamModule_ProvideEventStreamFactory(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> posSdkVersionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<Device> deviceProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider,
      Provider<PosBuild> posBuildProvider) {
    // Providers are stored without null checks, so a null provider fails only later, when get()
    // dereferences it.
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.userAgentProvider = userAgentProvider;
    this.posSdkVersionNameProvider = posSdkVersionNameProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.deviceProvider = deviceProvider;
    this.resProvider = resProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public EventStream get() {
    // Every call reads all thirteen providers again and calls provideEventStream again. This class
    // keeps no cached EventStream, so any reuse must come from the providers or the module method.
    return provideEventStream(contextProvider.get(), processorProvider.get(), userAgentProvider.get(), posSdkVersionNameProvider.get(), gsonProvider.get(), installationIdProvider.get(), windowManagerProvider.get(), deviceProvider.get(), resProvider.get(), isReaderSdkProvider.get(), productVersionNameProvider.get(), productVersionCodeProvider.get(), posBuildProvider.get());
  }

  public static EventStreamModule_ProvideEventStreamFactory create(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> posSdkVersionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<Device> deviceProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider,
      Provider<PosBuild> posBuildProvider) {
    // Builds the same object as the constructor, reached through a static entry point.
    return new EventStreamModule_ProvideEventStreamFactory(contextProvider, processorProvider, userAgentProvider, posSdkVersionNameProvider, gsonProvider, installationIdProvider, windowManagerProvider, deviceProvider, resProvider, isReaderSdkProvider, productVersionNameProvider, productVersionCodeProvider, posBuildProvider);
  }

  public static EventStream provideEventStream(Application context, Batcher.Processor<Event> processor, String userAgent, String posSdkVersionName, Gson gson, String installationId, WindowManager windowManager, Device device, Resources res, boolean isReaderSdk, String productVersionName, int productVersionCode, PosBuild posBuild) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, so get() never hands back null.
    return Preconditions.checkNotNull(EventStreamModule.provideEventStream(context, processor, userAgent, posSdkVersionName, gson, installationId, windowManager, device, res, isReaderSdk, productVersionName, productVersionCode, posBuild), "Cannot return null from a non-@Nullable @Provides method");
  }
}
