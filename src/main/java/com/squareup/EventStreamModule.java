/*
 * Wires analytics event logging into the Dagger graph. Two app-scoped pipelines are built, the v1
 * EventStream and EventstreamV2, each backed by a Batcher processor. The processor wraps a batch
 * of events into one request, sends it synchronously through EventStreamService and turns the
 * response into SUCCESS, RETRY or FAILURE. Both builders share the build-type rule, Gson
 * serializer, installation id, user agent and a logger that forwards queue messages to
 * OhSnapLogger; each then stamps device facts as common properties. The nested Prod module creates
 * the EventStreamService from an unauthenticated ServiceCreator.
 */
package com.squareup;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.squareup.api.RetrofitUnauthenticated;
import com.squareup.api.ServiceCreator;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.EventStreamLog;
import com.squareup.eventstream.gson.GsonJsonSerializer;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.http.useragent.UserAgent;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.common.messages.Empty;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.protos.sawmill.LogEventStreamRequest;
import com.squareup.protos.sawmill.LogEventStreamV2Request;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.sdk.reader.Client;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.logging.EventStreamService;
import com.squareup.util.Device;
import com.squareup.settings.InstallationId;
import com.squareup.util.PosSdkVersionName;
import com.squareup.util.ProductVersionCode;
import com.squareup.util.ProductVersionName;

import dagger.Provides;

import java.util.List;

import shadow.com.facebook.device.yearclass.YearClass;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.timber.log.Timber;

@dagger.Module
public abstract class EventStreamModule {

  /* PROVIDES */

  @Provides @SingleIn(AppScope.class)
  static Batcher.Processor<Event> provideRetrofitEventProcessor(EventStreamService eventStream) {
    // One instance per app scope; provideEventStream receives it as its Batcher.Processor<Event>.
    return new Es1RegisterProcessor(eventStream);
  }

  @Provides @SingleIn(AppScope.class)
  static Batcher.Processor<EventstreamV2Event> provideRetrofitEventV2Processor(
      EventStreamService eventstream) {
    // Same shape as the v1 processor but for EventstreamV2Event batches; it feeds
    // provideEventStreamV2.
    return new Es2RegisterProcessor(eventstream);
  }

  @Provides
  @SingleIn(AppScope.class)
  static EventStream provideEventStream(Application application,
      Batcher.Processor<Event> eventProcessor,
      @UserAgent String userAgent,
      @PosSdkVersionName String posSdkVersionName,
      @Register Gson gson,
      @InstallationId String installationId,
      WindowManager windowManager,
      Device device,
      OhSnapLogger ohSnapLogger,
      Resources resources,
      @IsReaderSdkApp boolean isReaderSdkApp,
      @ProductVersionName String productVersionName,
      @ProductVersionCode int productVersionCode) {
    // Every message goes to Timber at debug level. Only messages whose format string contains
    // "queue" are also formatted and recorded as QUEUE events in OhSnapLogger; a null format skips
    // that branch.
    EventStreamLog eventsLogger = (format, args) -> {
      Timber.d(format, args);
      if (format != null && format.contains("queue")) {
        ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, String.format(format, args));
      }
    };
    EventStream.Builder eventStreamBuilder =
        new EventStream.Builder(application, eventProcessor);

    // Version code and name are set only for the Reader SDK app; other apps keep the builder's own
    // values.
    if (isReaderSdkApp) {
      eventStreamBuilder.versionCode(productVersionCode)
          .versionName(productVersionName);
    }

    // The build type comes from getBuildType, so a Reader SDK app always reports RELEASE.
    EventStream result = eventStreamBuilder.analyticsName(
        resources.getString(R.string.eventstream_product_name))
        .buildType(
            getBuildType(application.getPackageName(), posSdkVersionName, isReaderSdkApp))
        .gitSha(application.getString(R.string.git_sha))
        .jsonSerializer(new GsonJsonSerializer(gson))
        .installationId(installationId)
        .userAgent(userAgent)
        .log(eventsLogger)
        .build();

    // getMetrics fills the empty DisplayMetrics in place; its density and pixel sizes feed
    // density_dpi and diagonal_bucket.
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);

    // These properties are written on the built stream's current state before the instance is
    // returned to the graph.
    EventStream.CurrentState commonProperties = result.currentState();
    commonProperties.setCommonProperty("density_dpi", Integer.toString(displayMetrics.densityDpi));
    commonProperties.setCommonProperty("diagonal_bucket",
        Integer.toString(diagonalBucket(displayMetrics)));
    commonProperties.setCommonProperty("is_tablet", Boolean.toString(device.isTablet()));
    commonProperties.setCommonProperty("build_device", Build.DEVICE);
    commonProperties.setCommonProperty("build_product", Build.PRODUCT);
    commonProperties.setCommonProperty("cpu_abi", Build.CPU_ABI);
    commonProperties.setCommonProperty("cpu_abi2", Build.CPU_ABI2);
    commonProperties.setCommonProperty("build_incremental_version", Build.VERSION.INCREMENTAL);

    // Build.VERSION.SECURITY_PATCH exists only from API 23 (Marshmallow), so older devices omit
    // this property.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      commonProperties.setCommonProperty("build_security_patch", Build.VERSION.SECURITY_PATCH);
    }

    // YearClass rates the device hardware as a year; the value is sent as a string.
    int yearClass = YearClass.get(application);
    commonProperties.setCommonProperty("year_class", Integer.toString(yearClass));

    if (isReaderSdkApp) {
      commonProperties.setCommonProperty("sq_app_id", Client.CLIENT_ID);
    }

    return result;
  }

  /**
   * Same logger, build-type and serializer setup as v1, but the product name goes into the builder
   * constructor. Only tablet and year class are recorded, plus the app id for the Reader SDK,
   * under android_device_ names.
   */
  @Provides
  @SingleIn(AppScope.class)
  static EventstreamV2 provideEventStreamV2(Application application,
      Batcher.Processor<EventstreamV2Event> eventstreamV2Processor,
      @UserAgent String userAgent,
      @PosSdkVersionName String posSdkVersionName,
      @Register Gson gson,
      @InstallationId String installationId,
      Device device,
      OhSnapLogger ohSnapLogger,
      Resources resources,
      @IsReaderSdkApp boolean isReaderSdkApp,
      @ProductVersionName String productVersionName,
      @ProductVersionCode int productVersionCode) {
    EventStreamLog eventStreamLog = (format, args) -> {
      Timber.d(format, args);
      if (format != null && format.contains("queue")) {
        ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, String.format(format, args));
      }
    };
    String productName = resources.getString(R.string.eventstream_product_name);
    EventstreamV2.Builder builder =
        new EventstreamV2.Builder(productName, application, eventstreamV2Processor);

    if (isReaderSdkApp) {
      builder.versionCode(productVersionCode)
          .versionName(productVersionName);
    }

    builder.buildType(
        getBuildType(application.getPackageName(), posSdkVersionName, isReaderSdkApp))
        .gitSha(application.getString(R.string.git_sha))
        .jsonSerializer(new GsonJsonSerializer(gson))
        .installationId(installationId)
        .userAgent(userAgent)
        .log(eventStreamLog);

    EventstreamV2 eventstream = builder.build();

    EventstreamV2.AppState appState = eventstream.appState();
    appState.setCommonProperty("android_device_is_tablet", Boolean.toString(device.isTablet()));

    int yearClass = YearClass.get(application);
    appState.setCommonProperty("android_device_year_class", Integer.toString(yearClass));

    if (isReaderSdkApp) {
      appState.setCommonProperty("sq_app_id", Client.CLIENT_ID);
    }

    return eventstream;
  }

  /* STATIC NESTED */

  @dagger.Module
  public static class Prod {
    /**
     * Resolves the service interface through the unauthenticated ServiceCreator. Being app-scoped,
     * one EventStreamService backs both processors.
     */
    @Provides @SingleIn(AppScope.class)
    static EventStreamService provideEventStreamService(
        @RetrofitUnauthenticated ServiceCreator creator) {
      return creator.create(EventStreamService.class);
    }
  }

  private static class Es2RegisterProcessor implements Batcher.Processor<EventstreamV2Event> {
    private final EventStreamService eventstreamService;

    Es2RegisterProcessor(EventStreamService eventstreamService) {
      this.eventstreamService = eventstreamService;
    }

    @Override public Batcher.Processor.Result process(List<EventstreamV2Event> events) {
      LogEventStreamV2Request request = new LogEventStreamV2Request.Builder()
          .events(events)
          .build();

      // blocking() waits on the calling thread, so process() returns only after the response is
      // received.
      ReceivedResponse<Empty> okay = eventstreamService.logEvents(request).blocking();
      return getResult(okay);
    }

    /**
     * Problems passed in by the batcher are logged as warnings to RemoteLog; the batch outcome
     * itself comes from process().
     */
    @Override public void report(Throwable throwable) {
      RemoteLog.w(throwable, "A problem occurred processing EventStream events.");
    }
  }

  /**
   * Same as the v2 processor but builds a LogEventStreamRequest from v1 Event batches.
   */
  static class Es1RegisterProcessor implements Batcher.Processor<Event> {
    private final EventStreamService eventstreamService;

    Es1RegisterProcessor(EventStreamService eventstreamService) {
      this.eventstreamService = eventstreamService;
    }

    @Override public Batcher.Processor.Result process(List<Event> events) {
      LogEventStreamRequest request = new LogEventStreamRequest.Builder()
          .events(events)
          .build();

      ReceivedResponse<Empty> okay = eventstreamService.logEvents(request).blocking();
      return getResult(okay);
    }

    @Override public void report(Throwable throwable) {
      RemoteLog.w(throwable, "A problem occurred processing EventStream events.");
    }
  }

  /* HELPERS */

  private static BaseEventstream.BuildType getBuildType(
      String packageName, String posSdkVersionName, boolean isReaderSdkApp) {
    // Reader SDK apps are always RELEASE. Otherwise only the exact package "com.squareup" gives
    // BETA or RELEASE: a version name containing "b" (e.g. "4.2b1") is BETA, and any other is
    // RELEASE. Every other package name, including longer ones that start with it, gives
    // DEVELOPMENT.
    if (isReaderSdkApp) return BaseEventstream.BuildType.RELEASE;

    if (packageName.equals("com.squareup")) {
      if (posSdkVersionName.contains("b")) {
        return BaseEventstream.BuildType.BETA;
      } else {
        return BaseEventstream.BuildType.RELEASE;
      }
    } else {
      return BaseEventstream.BuildType.DEVELOPMENT;
    }
  }

  /**
   * Approximate screen diagonal in inches, rounded to the nearest whole: the pixel diagonal
   * divided by dots per inch. For 1080x1920 at 480 dpi, sqrt(1166400 + 3686400) ≈ 2202.9, and /
   * 480 ≈ 4.59, giving 5.
   */
  private static int diagonalBucket(DisplayMetrics metrics) {
    long widthSq = metrics.widthPixels * metrics.widthPixels;
    long heightSq = metrics.heightPixels * metrics.heightPixels;

    return (int) Math.round(Math.sqrt(widthSq + heightSq) / metrics.densityDpi);
  }

  /**
   * Maps a response to the batcher outcome. Okay is SUCCESS. Any other response is cast to Error,
   * which becomes RETRY when marked retryable or when the session expired, and FAILURE otherwise.
   */
  private static Batcher.Processor.Result getResult(ReceivedResponse<Empty> response) {
    if (response instanceof ReceivedResponse.Okay) {
      return Batcher.Processor.Result.SUCCESS;
    } else {
      boolean retryable = ((ReceivedResponse.Error) response).getRetryable();

      // SessionExpired retries even when its retryable flag is false.
      if (retryable || response instanceof ReceivedResponse.Error.SessionExpired) {
        return Batcher.Processor.Result.RETRY;
      } else {
        return Batcher.Processor.Result.FAILURE;
      }
    }
  }
}
