/*
 * Declares a source of touch-event notifications, along with a nested no-op version that emits
 * nothing and ignores reported touches.
 */
package com.squareup.ui;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

public interface TouchEventMonitor {
  class NoOp implements TouchEventMonitor {
    @Inject NoOp() {
    }

    @Override public Observable<Unit> observeTouchEvents() {
      return Observable.empty();
    }

    @Override public void onTouchEvent() {
    }
  }

  Observable<Unit> observeTouchEvents();

  void onTouchEvent();
}
