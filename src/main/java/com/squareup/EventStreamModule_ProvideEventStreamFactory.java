/*
 * Builds the v1 EventStream by holding thirteen providers, pulling one value from each on every
 * get() and passing them in a fixed order to EventStreamModule.provideEventStream. The static
 * create method turns providers into a factory, while the static provideEventStream lets a caller
 * supply plain values directly; both paths end in the same module call and the same null check.
 * Because several parameters share the type String, their order is the only thing that ties each
 * provider to the right module argument.
 */
package com.squareup;

import android.app.Application;
import android.content.res.Resources;
import android.view.WindowManager;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.log.OhSnapLogger;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.util.Device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideEventStreamFactory implements Factory<EventStream> {
  private final Provider<Application> contextProvider;

  /**
   * Yields the Batcher.Processor for v1 Event values, passed as the second module argument.
   */
  private final Provider<Batcher.Processor<Event>> processorProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<String> posSdkVersionNameProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<WindowManager> windowManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<OhSnapLogger> snapLoggerProvider;

  private final Provider<Resources> resProvider;

  /**
   * Unboxed to boolean when passed on, so a provider yielding null makes get() throw
   * NullPointerException before the module method runs.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * Likewise unboxed to int; a null from this provider fails get() with NullPointerException.
   */
  private final Provider<Integer> productVersionCodeProvider;

  /**
   * Stores the providers without calling them; every value is fetched only when get() runs.
   */
  public EventStreamModule_ProvideEventStreamFactory(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> posSdkVersionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<Device> deviceProvider,
      Provider<OhSnapLogger> snapLoggerProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.userAgentProvider = userAgentProvider;
    this.posSdkVersionNameProvider = posSdkVersionNameProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.deviceProvider = deviceProvider;
    this.snapLoggerProvider = snapLoggerProvider;
    this.resProvider = resProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
  }

  @Override
  public EventStream get() {
    // Each provider is asked in the listed order on every call, so any provider that creates new
    // objects yields a fresh set of arguments and a fresh module call per get().
    return provideEventStream(
        contextProvider.get(),
        processorProvider.get(),
        userAgentProvider.get(),
        posSdkVersionNameProvider.get(),
        gsonProvider.get(),
        installationIdProvider.get(),
        windowManagerProvider.get(),
        deviceProvider.get(),
        snapLoggerProvider.get(),
        resProvider.get(),
        isReaderSdkProvider.get(),
        productVersionNameProvider.get(),
        productVersionCodeProvider.get());
  }

  /**
   * Same argument order as the constructor; swapping two String providers here would still compile
   * yet feed, for example, the user agent where the installation id belongs.
   */
  public static EventStreamModule_ProvideEventStreamFactory create(
      Provider<Application> contextProvider,
      Provider<Batcher.Processor<Event>> processorProvider,
      Provider<String> userAgentProvider,
      Provider<String> posSdkVersionNameProvider,
      Provider<Gson> gsonProvider,
      Provider<String> installationIdProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<Device> deviceProvider,
      Provider<OhSnapLogger> snapLoggerProvider,
      Provider<Resources> resProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<String> productVersionNameProvider,
      Provider<Integer> productVersionCodeProvider) {
    return new EventStreamModule_ProvideEventStreamFactory(
        contextProvider,
        processorProvider,
        userAgentProvider,
        posSdkVersionNameProvider,
        gsonProvider,
        installationIdProvider,
        windowManagerProvider,
        deviceProvider,
        snapLoggerProvider,
        resProvider,
        isReaderSdkProvider,
        productVersionNameProvider,
        productVersionCodeProvider);
  }

  /** Proxies {@link EventStreamModule#provideEventStream(Application, Batcher.Processor, String, String, Gson, String, WindowManager, Device, OhSnapLogger, Resources, boolean, String, int)}. */
  public static EventStream provideEventStream(
      Application context,
      Batcher.Processor<Event> processor,
      String userAgent,
      String posSdkVersionName,
      Gson gson,
      String installationId,
      WindowManager windowManager,
      Device device,
      OhSnapLogger snapLogger,
      Resources res,
      boolean isReaderSdk,
      String productVersionName,
      int productVersionCode) {
    // A null EventStream from the module method is turned into a NullPointerException with this
    // message instead of reaching the caller.
    return Preconditions.checkNotNull(
        EventStreamModule.provideEventStream(
            context,
            processor,
            userAgent,
            posSdkVersionName,
            gson,
            installationId,
            windowManager,
            device,
            snapLogger,
            res,
            isReaderSdk,
            productVersionName,
            productVersionCode),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
