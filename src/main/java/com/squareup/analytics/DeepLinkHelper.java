package com.squareup.analytics;

import android.app.Activity;

import rx.Observable;

/**
 * DeepLinks can provide marketing analytics information that would otherwise
 * not be available.
 *
 * When present in the share link of a registered deep link,
 * the query parameter {@code encrypted_email} can be used to identify a signup user
 * through CRM. Use this token to later claim the customer gaining token when the
 * user signs up and becomes an account holder.
 */
public interface DeepLinkHelper {
  /**
   * Separate from onActivityCreate, which is called per activity. This takes no activity.
   */
  void init();

  /**
   * Receives the activity whose intent supplies the path, visitor token and encrypted email
   * exposed by the observables below.
   */
  void onActivityCreate(Activity activity);

  /**
   * Path extracted either from a launch intent or an intent passed to new intent.
   * The path does not include query parameters. If there are no more elements, empty observable
   * will be emitted.
   */
  Observable<String> deepLinkPath();

  /**
   * Visitor token extracted either from a launch intent or an intent passed to new intent.
   * If there are no more elements, empty observable will be emitted.
   * The token is the same for a continuous set of registered deep links.
   */
  Observable<String> anonymousVisitorToken();

  /**
   * Encrypted email extracted as a query parameter "encrypted_email" from a deep link.
   * If there are no more elements, empty observable will be emitted.
   */
  Observable<String> encryptedEmail();

}
