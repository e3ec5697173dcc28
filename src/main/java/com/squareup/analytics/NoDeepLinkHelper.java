/*
 * No-op DeepLinkHelper. The lifecycle hooks do nothing, and each stream never emits, completes or
 * errors, so subscribers wait forever rather than getting an empty result.
 */
package com.squareup.analytics;

import android.app.Activity;

import javax.inject.Inject;

import rx.Observable;

public class NoDeepLinkHelper implements DeepLinkHelper {
  @Inject NoDeepLinkHelper() {
  }

  @Override public void init() {
    // Does nothing
  }

  @Override public void onActivityCreate(Activity activity) {
    // Does nothing
  }

  @Override public Observable<String> encryptedEmail() {
    return Observable.never();
  }

  @Override public Observable<String> anonymousVisitorToken() {
    return Observable.never();
  }

  @Override public Observable<String> deepLinkPath() {
    return Observable.never();
  }
}
