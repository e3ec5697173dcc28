package com.squareup.analytics;

import android.location.Location;

import com.squareup.analytics.event.v1.CrashEvent;
import com.squareup.eventstream.CommonProperties;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AppEvent;

/**
 * Register-specific analytics.
 *
 * This should be used as the interface for all analytics events, rather than directly using the
 * eventstream-android modules.  This allows our analytics to be versioned, and forwarded by this
 * client library to our backend.
 *
 * If you're trying to log an event, and you don't see a method below corresponding to what you'd
 * like to track, add one and the corresponding implementation.  Then you can log it using the new
 * interface method.
 *
 * When adding new events here, use the past tense of the verb for the event name,
 * e.g. :Tapped:Sale, :Completed:LocationReview, and :Completed:Activation, :Viewed:Employee.
 *
 * Since we are using strict separation between logEvent and other forms of logging (e.g. logView),
 * new event method names will hold up to ES2 class naming conventions.
 */
public interface Analytics extends CommonProperties {
  /**
   * Must be called from each activity's {@link android.app.Activity#onStart} method, to ensure the
   * latest locale is used for post-request headers.
   */
  void onActivityStart();

  /**
   * Set the location to use for logged events.
   */
  void setLocation(Location location);

  /**
   * Set the current advertising ID.
   */
  void setAdvertisingId(String advertisingId);

  /**
   * Store anonymous user token from intent query parameter or new account signup response. Future
   * eventstream events will be logged to the old anonymous event stream DB suffix until the user
   * logs in.
   */
  void setAnonymizedUserToken(String anonymizedUserToken);

  /**
   * Marks the user that all logged events are currently associated with as a particular
   * merchant / user pair.  This is sticky across the app session.
   */
  void setUser(String userToken, String merchantToken, String countryCode);

  /**
   * Clears the previously set user, ensuring that subsequent events are marked as anonymous.
   */
  void clearUser();

  // V1 Eventstream support:
  // Use event stream to mimic pre-EventstreamV2 behavior

  /**
   * Legacy logger. Goal is to remove use of this method entirely.
   */
  @Deprecated
  void log(String action, String... details);

  /**
   * Log the specified event, which must have a particular format, defined via Protos.
   */
  void logEvent(EventStreamEvent event);

  // V2 Eventstream support:

  /**
   * Logs event synchronously, e.g., for crashes.  try{}finally{} should
   * be used in caller to ensure process termination.
   */
  void logCrashSync(CrashEvent event);

  /**
   * Logs event, mutating AppState and logging the EventDef that accompanies the event
   */
  void logEvent(AppEvent appEvent);

  /**
   * Please include the name in the format :<Verb>:<Noun> in lowercase
   * i.e. :Tapped:Report, :View:Timecard
   *
   * All views should extend the {@link com.squareup.ui.IsScreen}
   * interface, which has isAnalyticsTracked method to allow track
   * callback to filter out non-user initiated views
   */
  void logView(RegisterViewName viewName);
  /**
   * In EventStreamAnalytics these methods log only to ES1, using the name's value as the tag.
   * Unlike logView, they send no ES2 event.
   */
  void logTap(RegisterTapName tapEvent);
  /**
   * The selection is logged under the SELECT event type with the name's value.
   */
  void logSelect(RegisterSelectName selectEvent);
  void logAction(RegisterActionName actionEvent);
  /**
   * Errors go to ES1 under the ERROR event type. No exception is thrown for any name.
   */
  void logError(RegisterErrorName errorEvent);
  void logReaderEvent(RegisterReaderName readerEvent);
  /**
   * The payment token itself is logged as the event tag under FINISHED_PAYMENT. Pass the token,
   * not a description.
   */
  void logPaymentFinished(String paymentToken);
}
