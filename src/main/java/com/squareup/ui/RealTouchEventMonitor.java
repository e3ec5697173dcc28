/*
 * Broadcasts touches through one PublishSubject: each onTouchEvent emits Unit.INSTANCE, and
 * subscribers from observeTouchEvents see only touches reported after they subscribe.
 */
package com.squareup.ui;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RealTouchEventMonitor implements TouchEventMonitor {

  private final PublishSubject<Unit> publisher = PublishSubject.create();

  @Inject public RealTouchEventMonitor() {
  }

  @Override public void onTouchEvent() {
    publisher.onNext(Unit.INSTANCE);
  }

  @Override public Observable<Unit> observeTouchEvents() {
    return publisher;
  }
}
