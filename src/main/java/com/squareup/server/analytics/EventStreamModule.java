/*
 * Dagger module wiring up analytics: it binds each event type to a batch processor backed by
 * EventStreamService and builds the version-1 and version-2 event stream clients. Each client gets
 * the app's version (release builds only), build type, git SHA, Gson serializer, installation id,
 * user agent and Timber debug logging, and then common device properties are set on its state. The
 * nested Prod module creates the service from the unauthenticated ServiceCreator.
 */
package com.squareup.server.analytics;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.squareup.api.RetrofitUnauthenticated;
import com.squareup.api.ServiceCreator;
import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.EventStreamLog;
import com.squareup.eventstream.gson.GsonJsonSerializer;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.sdk.reader.Client;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;

import dagger.Module;
import dagger.Provides;

import shadow.com.facebook.device.yearclass.YearClass;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.timber.log.Timber;

@Module
public abstract class EventStreamModule {
  @Provides static Batcher.Processor<Event> provideRetrofitEventProcessor(EventStreamService service) {
    return new Es1RegisterProcessor(service);
  }

  @Provides static Batcher.Processor<EventstreamV2Event> provideRetrofitEventV2Processor(EventStreamService service) {
    return new Es2RegisterProcessor(service);
  }

  @Provides static EventStream provideEventStream(
      Application application, Batcher.Processor<Event> retrofitEventProcessor, String userAgent,
      String packageVersion, Gson gson, String installationId, WindowManager wm, Device device,
      Resources resources, boolean isReleaseBuild,
      String appVersionName, int appVersionCode,
      PosBuild posBuild) {
    // Sends event stream log output to Timber at debug level.
    EventStreamLog log = (format, objects) -> Timber.d(format, objects);

    EventStream.Builder builder = new EventStream.Builder(application, retrofitEventProcessor);

    // Version code and name are set only for release builds.
    if (isReleaseBuild) {
      builder.versionCode(appVersionCode)
          .versionName(appVersionName);
    }

    EventStream eventStream = builder
        .analyticsName(resources.getString(R.string.eventstream_product_name))
        .buildType(getBuildType(application.getPackageName(), packageVersion, isReleaseBuild))
        .gitSha(posBuild.getGitSha())
        .jsonSerializer(new GsonJsonSerializer(gson))
        .installationId(installationId)
        .userAgent(userAgent)
        .log(log)
        .build();

    Display defaultDisplay = wm.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    // getMetrics fills dm in place with the default display's size and density.
    defaultDisplay.getMetrics(dm);

    EventStream.CurrentState state = eventStream.currentState();
    state.setCommonProperty("density_dpi", Integer.toString(dm.densityDpi));
    state.setCommonProperty("diagonal_bucket", Integer.toString(diagonalBucket(dm)));
    state.setCommonProperty("is_tablet", Boolean.toString(device.isTablet()));

    state.setCommonProperty("build_device", Build.DEVICE);
    state.setCommonProperty("build_product", Build.PRODUCT);
    state.setCommonProperty("cpu_abi", Build.CPU_ABI);
    state.setCommonProperty("cpu_abi2", Build.CPU_ABI2);
    state.setCommonProperty("build_incremental_version", Build.VERSION.INCREMENTAL);
    // SECURITY_PATCH exists only from API level 23 (M), so older devices skip this property.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      state.setCommonProperty("build_security_patch", Build.VERSION.SECURITY_PATCH);
    }

    state.setCommonProperty("year_class", Integer.toString(YearClass.get(application)));

    if (isReleaseBuild) {
      // The client id is reported only on release builds.
      state.setCommonProperty("sq_app_id", Client.CLIENT_ID);
    }

    return eventStream;
  }

  @Provides static EventstreamV2 provideEventStreamV2(
      Application application, Batcher.Processor<EventstreamV2Event> retrofitEventProcessor, String userAgent,
      String packageVersion, Gson gson, String installationId, Device device, Resources resources,
      boolean isReleaseBuild, String appVersionName,
      int appVersionCode,
      PosBuild posBuild) {
    EventStreamLog log = (format, objects) -> Timber.d(format, objects);

    String productName = resources.getString(R.string.eventstream_product_name);
    // Version 2 takes the product name in the Builder constructor, where version 1 sets it through
    // analyticsName.
    EventstreamV2.Builder builder = new EventstreamV2.Builder(productName, application, retrofitEventProcessor);
    if (isReleaseBuild) {
      builder.versionCode(appVersionCode)
          .versionName(appVersionName);
    }
    EventstreamV2 eventStream = builder
        .buildType(getBuildType(application.getPackageName(), packageVersion, isReleaseBuild))
        .gitSha(posBuild.getGitSha())
        .jsonSerializer(new GsonJsonSerializer(gson))
        .installationId(installationId)
        .userAgent(userAgent)
        .log(log)
        .build();

    // Version 2 sets fewer common properties, under names prefixed with android_device_, and none
    // of the display or Build values.
    EventstreamV2.AppState commonState = eventStream.appState();
    commonState.setCommonProperty("android_device_is_tablet", Boolean.toString(device.isTablet()));
    commonState.setCommonProperty("android_device_year_class", Integer.toString(YearClass.get(application)));

    if (isReleaseBuild) {
      commonState.setCommonProperty("sq_app_id", Client.CLIENT_ID);
    }

    return eventStream;
  }

  /** Estimates the diagonal monitor size, rounded to the nearest integer. */
  private static int diagonalBucket(DisplayMetrics dm) {
    int dx = dm.widthPixels;
    int dy = dm.heightPixels;
    // For example, 1920 by 1080 pixels at 480 dpi gives sqrt(3686400 + 1166400), about 2202.9
    // pixels, and 2202.9 / 480 is about 4.59, which rounds to 5.
    double diagonalPixels = Math.sqrt(dx * dx + dy * dy);
    return (int) Math.round(diagonalPixels / dm.densityDpi);
  }

  /**
   * A release build is always RELEASE; otherwise the package com.squareup is BETA if
   * packageVersion contains "b" anywhere (e.g. "5.2b3") and RELEASE if not, and every other
   * package is DEVELOPMENT.
   */
  private static BaseEventstream.BuildType getBuildType(String packageName, String packageVersion, boolean isReleaseBuild) {
    if (isReleaseBuild) {
      return BaseEventstream.BuildType.RELEASE;
    }
    if (packageName.equals("com.squareup")) {
      if (packageVersion.contains("b")) {
        return BaseEventstream.BuildType.BETA;
      } else {
        return BaseEventstream.BuildType.RELEASE;
      }
    }
    return BaseEventstream.BuildType.DEVELOPMENT;
  }

  /**
   * Production binding that creates EventStreamService from the unauthenticated ServiceCreator, so
   * event uploads carry no authentication from it.
   */
  @Module
  public static class Prod {
    @Provides static EventStreamService provideEventStreamService(
        @RetrofitUnauthenticated ServiceCreator baseCreator) {
      return baseCreator.create(EventStreamService.class);
    }
  }
}
