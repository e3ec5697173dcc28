package com.squareup;

import static java.util.concurrent.TimeUnit.MINUTES;

import com.squareup.api.Connect;
import com.squareup.api.Weebly;
import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettingsApiUrl;

import dagger.Provides;

import java.util.Arrays;

/**
 * The Server providers below all return the same type. The Connect and Weebly qualifiers keep
 * them apart.
 */
@dagger.Module(includes = ServerCommonModule.class)
public abstract class ProductionServerModule {
  /**
   * Thirty minutes, which is 1,800,000 ms. It is passed to the ApiUrlSelector.
   */
  private static final long PRODUCTION_API_URL_DURATION_MILLIS = MINUTES.toMillis(30);

  /** The setting that points the API and Connect servers at another host (one on this machine). */
  static final String SERVER_URL_PROPERTY = "com.squareup.server.url";

  /**
   * Wraps the base address in a RedirectingServer, so the account status setting and the redirect
   * setting can affect the address used.
   */
  @Provides static Server provideServer(
      AccountStatusSettingsApiUrl accountStatusSettingsApiUrl, UrlRedirectSetting urlRedirectSetting) {
    return new RedirectingServer(apiUrl(), accountStatusSettingsApiUrl,
        urlRedirectSetting);
  }

  private static String apiUrl() {
    return System.getProperty(SERVER_URL_PROPERTY, "https://api-global.squareup.com/");
  }

  @Provides @Connect static Server provideConnectApiServer() {
    return new Server(System.getProperty(SERVER_URL_PROPERTY, "https://connect.squareup.com"));
  }

  @Provides @Weebly static Server provideWeeblyApiServer() {
    return new Server("https://www.weebly.com");
  }

  /**
   * The list holds one entry, the same base address as provideServer. Keep the two in step.
   */
  @Provides static ApiUrlSelector provideApiUrlSelector(OhSnapLogger ohSnapLogger) {
    return new ApiUrlSelector(Arrays.asList(apiUrl()),
        PRODUCTION_API_URL_DURATION_MILLIS, ohSnapLogger);
  }
}
