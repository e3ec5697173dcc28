/*
 * Implements analytics by writing the same session state to two event pipelines: the older
 * EventStream and EventstreamV2. Each setter updates both pipelines, so user, anonymous token,
 * locale, location, advertising ID and common properties stay matched. A persisted anonymous token
 * and advertising ID are restored at construction. Named tap, select, action, error, reader and
 * payment events go to the older stream only, as a name plus a string tag.
 */
package com.squareup.analytics;

import android.location.Location;

import com.squareup.analytics.event.ViewEvent;
import com.squareup.analytics.event.v1.CrashEvent;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AppEvent;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.protos.eventstream.v1.Subject;
import com.squareup.settings.LocalSetting;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * Our implementation of the analytics API, using EventStream to route logs to backend services.
 */
public class EventStreamAnalytics implements Analytics {
  /**
   * Country value sent to the V2 stream while logged out, whereas the older subject uses an empty
   * string in clearUser.
   */
  private static final String ES2_NO_COUNTRY = null;
  /**
   * Placeholder used for both the user token and the merchant token whenever no user is set.
   */
  private static final String LOGGED_OUT_TOKEN = "ANONYMOUS";

  private final EventStream eventstream;
  private final EventstreamV2 eventStreamV2;
  private final Provider<Locale> localeProvider;
  /**
   * Persists the anonymized user token so that the next construction can restore it.
   */
  private final LocalSetting<String> onboardRedirectSettings;
  /**
   * Persists the advertising ID so that it survives across instances and is re-applied in the
   * constructor.
   */
  private final LocalSetting<String> adIdCache;

  /**
   * A long-lived builder that holds the older stream's subject. Each setter changes only its own
   * fields and rebuilds, so the anonymized token survives setUser and clearUser, and user fields
   * survive setAnonymizedUserToken.
   */
  private final Subject.Builder subjectBuilder;

  @Inject public EventStreamAnalytics(EventStream eventstream, EventstreamV2 eventStreamV2,
      Provider<Locale> localeProvider, LocalSetting<String> onboardRedirectSettings,
      LocalSetting<String> adIdCache) {
    this.eventstream = eventstream;
    this.eventStreamV2 = eventStreamV2;
    this.localeProvider = localeProvider;
    this.onboardRedirectSettings = onboardRedirectSettings;
    this.adIdCache = adIdCache;

    // Reads the stored token with an empty-string default. The three calls that follow never touch
    // subjectBuilder, so they can run before it is assigned below.
    String token = onboardRedirectSettings.get("");
    setSubjectAnonymousToken(token);
    setEs2Subject(LOGGED_OUT_TOKEN, LOGGED_OUT_TOKEN, ES2_NO_COUNTRY);
    // Writes the cached value back into the cache and pushes it to both streams.
    setAdvertisingId(adIdCache.get());

    // ES1
    subjectBuilder = new Subject.Builder().user_token(LOGGED_OUT_TOKEN).anonymized_user_token(token);
    eventstream.currentState().setSubject(subjectBuilder.build());
  }

  @Override
  public void onActivityStart() {
    // The locale is read from the provider on every call, so a locale change is picked up at the
    // next activity start.
    eventstream.currentState()
      .setLocale(localeProvider.get());
    eventStreamV2.appState()
      .setLocale(localeProvider.get());
  }

  @Override
  public void setCommonProperty(String key, String value) {
    eventstream.currentState()
      .setCommonProperty(key, value);
    eventStreamV2.appState()
      .setCommonProperty(key, value);
  }

  @Override
  public void clearCommonProperty(String key) {
    eventstream.currentState()
      .clearCommonProperty(key);
    eventStreamV2.appState()
      .clearCommonProperty(key);
  }

  //region set/clear user and event logs
  @Override
  public void setUser(String userToken, String merchantToken, String countryCode) {
    // The V2 subject is stored as three common properties, and the builder below mirrors the same
    // values for the older stream.
    setEs2Subject(userToken, merchantToken, countryCode);

    // Keep the ES1 subject in sync.
    subjectBuilder.account_country_code(countryCode)
        .user_token(userToken)
        .merchant_token(merchantToken);
    eventstream.currentState().setSubject(subjectBuilder.build());
  }

  @Override
  public void setAnonymizedUserToken(String token) {
    // Stores the token for future launches, then updates the V2 property and the older subject,
    // which keeps its current user fields.
    onboardRedirectSettings.set(token);
    setSubjectAnonymousToken(token);
    subjectBuilder.anonymized_user_token(token);
    eventstream.currentState().setSubject(subjectBuilder.build());
  }

  @Override
  public void clearUser() {
    // Resets both streams to the logged-out placeholders. The anonymized token is left in place.
    setEs2Subject(LOGGED_OUT_TOKEN, LOGGED_OUT_TOKEN, ES2_NO_COUNTRY);

    // Keep the ES1 subject in sync.
    EventStream.CurrentState state = eventstream.currentState();
    subjectBuilder.account_country_code("") // avoid null
        .user_token(LOGGED_OUT_TOKEN)
        .merchant_token(LOGGED_OUT_TOKEN);
    state.setSubject(subjectBuilder.build());
  }

  @Override
  public void setLocation(Location location) {
    Timber.d("Location set to %s", location);

    eventstream.currentState()
        .setLocation(location);
    eventStreamV2.appState()
        .setLocation(location);
  }

  @Override
  public void setAdvertisingId(String adId) {
    // Caches the ID before applying it, so a later instance restores the same value.
    adIdCache.set(adId);
    eventstream.currentState()
        .setAdvertisingId(adId);
    eventStreamV2.appState()
        .setAdvertisingId(adId);
  }

  /**
   * @deprecated this just logs the action in ES1, for legacy support.
   */
  @Deprecated @Override public void log(String action, String... details) {
    // Only the action is sent, with a "legacy:" prefix. The details arguments are never sent.
    eventstream.log(EventStream.Name.ACTION, "legacy:" + action);
  }

  @Override
  public void logEvent(EventStreamEvent event) {
    eventstream.log(event);
  }

  @Override
  public void logEvent(AppEvent appEvent) {
    eventStreamV2.log(appEvent);
  }

  @Override
  public void logCrashSync(CrashEvent event) {
    // Sends the event through the older stream's synchronous path instead of log, which is what
    // logCrashSync's contract needs.
    eventstream.logSync(event);
  }

  @Override
  public void logView(RegisterViewName name) {
    // UNKNOWN is rejected before anything is logged, so neither stream records it.
    if (RegisterViewName.UNKNOWN == name) {
      throw new IllegalArgumentException("Do not call logView with "
          + RegisterViewName.UNKNOWN
          + " type");
    }

    // Views are logged as a ViewEvent and also to ES1.
    logEvent(new ViewEvent(name));
    logEvent(EventStream.Name.VIEW, name.value);
  }

  @Override
  public void logTap(RegisterTapName tapEvent) {
    // Only the enum's value string is sent, tagged with the matching older stream name. Nothing
    // goes to the V2 stream.
    logEvent(EventStream.Name.TAP, tapEvent.value);
  }

  @Override
  public void logSelect(RegisterSelectName selectEvent) {
    logEvent(EventStream.Name.SELECT, selectEvent.value);
  }

  @Override
  public void logAction(RegisterActionName actionEvent) {
    logEvent(EventStream.Name.ACTION, actionEvent.value);
  }

  @Override
  public void logError(RegisterErrorName errorEvent) {
    logEvent(EventStream.Name.ERROR, errorEvent.value);
  }

  @Override
  public void logReaderEvent(RegisterReaderName readerEvent) {
    logEvent(EventStream.Name.READER, readerEvent.value);
  }

  @Override
  public void logPaymentFinished(String paymentToken) {
    // The payment token itself is the tag of the finished-payment event.
    logEvent(EventStream.Name.FINISHED_PAYMENT, paymentToken);
  }

  /**
   * Logs the event directly to ES1.
   *
   * @param name the type of event to be sent
   * @param tag  the value logged with the event
   */
  private void logEvent(EventStream.Name name, String tag) {
    eventstream.log(name, tag);
  }

  private void setSubjectAnonymousToken(String token) {
    eventStreamV2.appState()
      .setCommonProperty("subject_anonymous_token", token);
  }

  /**
   * A null country is passed through as-is from clearUser and the constructor.
   */
  private void setEs2Subject(String userToken, String merchantToken, String country) {
    EventstreamV2.AppState appState = eventStreamV2.appState();
    appState.setCommonProperty("subject_user_token", userToken);
    appState.setCommonProperty("subject_merchant_token", merchantToken);
    appState.setCommonProperty("subject_registered_country_code", country);
  }
}
