package com.squareup;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.http.RedirectUrlSelector;
import com.squareup.log.OhSnapLogger;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.Objects;
import com.squareup.util.OptionalExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.okhttp3.HttpUrl;

import static android.os.SystemClock.elapsedRealtime;
import static com.squareup.log.OhSnapLogger.EventType.API;
import static java.util.Collections.unmodifiableList;
import static shadow.com.squareup.mortar.MortarScopes.disposeOnExit;

/**
 * Determines {@link HttpUrl} to use in URL redirection.
 *
 * URL selection:
 * - UrlSelector provides two main features:
 *   1. URL redirection. Ability to hop between several URLs providing input signals:
 *       - expiry of the current URL after a set amount of time
 *       - unknown host event
 *   2. Construction of Base URL at run-time. Strip the URL down to scheme and host
 *      so that it can be digested by Retrofit.
 *
 * The basic flow is:
 * - Use the default URLs when remote URLs are not provided.
 * - Switch to the list of URLs sent by the server while logged in, and back to the
 *   defaults when leaving the logged in scope.
 * - Upon being notified that the connection to current URL failed, move to the next
 *   URL in current URL list.
 * - When set amount of time passes, move to the next item in URL list, wrapping around
 *   at the end.
 */
public class ApiUrlSelector implements RedirectUrlSelector {

  /**
   * Kept so the logged-in scope can restore them on exit; wrapped unmodifiable so later changes
   * through this field are rejected.
   */
  private final List<String> defaultUrls;

  private List<String> currentUrls;
  protected long urlDurationInMillis;

  private long lastChangeTimeStamp;

  /**
   * Each entry keeps only scheme and host of the matching entry in currentUrls, in the same order,
   * so an index works for both lists.
   */
  private List<HttpUrl> baseUrls;
  private int baseUrlIndex;

  private final OhSnapLogger ohSnapLogger;

  /**
   * The default list must be non-empty: the selector always indexes into it, and modulo by size
   * zero would throw.
   */
  public ApiUrlSelector(List<String> defaultUrls, long urlDurationInMillis, OhSnapLogger ohSnapLogger) {
    this.defaultUrls = unmodifiableList(defaultUrls);
    this.ohSnapLogger = ohSnapLogger;
    this.urlDurationInMillis = urlDurationInMillis;
    setUrls(defaultUrls);
  }

  /**
   * Time-based rotation happens lazily on read; with no calls, the index never advances however
   * long it sits.
   */
  @Override public HttpUrl getBaseUrl() {
    if (isCurrentUrlExpired(urlDurationInMillis)) {
      moveToNext();
    }
    return getCurrentBaseUrl();
  }

  @Override public void onUnknownHostError(HttpUrl unknownHostUrl) {
    // A failure on any URL other than the current one is ignored, so several requests failing on
    // the same host move on only once.
    if (hasCurrentUrlFailed(unknownHostUrl)) {
      String failedUrl = getCurrentBaseUrl().toString();
      ohSnapLogger.log(API, "UnknownHostException for: " + failedUrl);
      moveToNext();
    }
  }

  protected List<HttpUrl> getBaseUrls() {
    return baseUrls;
  }

  protected int getCurrentIndex() {
    return baseUrlIndex;
  }

  private void setUrls(List<String> newUrls) {
    if (hasChanged(newUrls)) {
      currentUrls = unmodifiableList(newUrls);
      baseUrls = unmodifiableList(toBaseUrls(newUrls));
      baseUrlIndex = 0;
      lastChangeTimeStamp = elapsedRealtime();
    }
  }

  private boolean isCurrentUrlExpired(long time) {
    // Strictly greater, so a duration of 1000 ms rotates only once more than 1000 ms have passed
    // since the last change.
    return elapsedRealtime() - lastChangeTimeStamp > time;
  }

  private boolean hasCurrentUrlFailed(HttpUrl unknownHostUrl) {
    HttpUrl baseUrl = getCurrentBaseUrl();
    // Compares only scheme and host, matching the stripped base URLs, so path or port on the
    // failed URL does not matter.
    return unknownHostUrl != null
        && Objects.equal(unknownHostUrl.scheme(), baseUrl.scheme())
        && Objects.equal(unknownHostUrl.host(), baseUrl.host());
  }

  private HttpUrl getCurrentBaseUrl() {
    return baseUrls.get(baseUrlIndex);
  }

  private void moveToNext() {
    // Wraps to the start, e.g. with 3 URLs index 2 goes to 0.
    baseUrlIndex = (baseUrlIndex + 1) % baseUrls.size();
    // Resetting the clock gives the new URL a full duration before expiry.
    lastChangeTimeStamp = elapsedRealtime();
    ohSnapLogger.log(API, "API url changed: " + getCurrentBaseUrl());
  }

  /**
   * Order-insensitive: a reordered list with the same entries counts as unchanged and keeps the
   * current index and timestamp.
   */
  private boolean hasChanged(List<String> newUrls) {
    return currentUrls == null
        || currentUrls.size() != newUrls.size()
        || !currentUrls.containsAll(newUrls);
  }

  private static List<HttpUrl> toBaseUrls(List<String> urls) {
    List<HttpUrl> result = new ArrayList<>(urls.size());

    for (String url : urls) {
      result.add(toBaseUrl(url));
    }
    return result;
  }

  private static HttpUrl toBaseUrl(String httpUrl) {
    HttpUrl url = HttpUrl.parse(httpUrl);
    // Path, query and port are dropped; only scheme and host remain for use as a base URL.
    return new HttpUrl.Builder().scheme(url.scheme()).host(url.host()).build();
  }

  /**
   * Binds to logged in active state to monitor account status updates and apply changes of remote
   * url list.
   */
  public static class LoggedInUrlMonitor implements Scoped {

    private final AccountStatusProvider accountStatusProvider;
    private final ApiUrlSelector apiUrlSelector;

    @Inject LoggedInUrlMonitor(
        AccountStatusProvider accountStatusProvider,
        ApiUrlSelector apiUrlSelector) {

      this.accountStatusProvider = accountStatusProvider;
      this.apiUrlSelector = apiUrlSelector;
    }

    @Override public void onEnterScope(MortarScope scope) {
      disposeOnExit(scope, accountStatusProvider.latest()
          .compose(OptionalExtensionsKt.mapIfPresentObservable())
          .subscribe((AccountStatusResponse response) -> {
            // A null or empty server list is ignored so the selector never holds zero URLs.
            if (response.api_url_list != null && !response.api_url_list.isEmpty()) {
              apiUrlSelector.setUrls(response.api_url_list);
            }
          }));
    }

    @Override public void onExitScope() {
      // Restores the defaults when leaving the logged-in scope; if the server list already matched
      // them, the index is kept.
      apiUrlSelector.setUrls(apiUrlSelector.defaultUrls);
    }
  }
}
