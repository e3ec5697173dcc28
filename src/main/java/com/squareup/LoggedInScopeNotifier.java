package com.squareup;

import kotlin.Unit;

import rx.Observable;

/**
 * Notifies when the app is logged in.
 */
public interface LoggedInScopeNotifier {
  /**
   * Emits Unit when the app becomes logged in; the value itself carries no data.
   */
  Observable<Unit> onLoggedIn();
}
