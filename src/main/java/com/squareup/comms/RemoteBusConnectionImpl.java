/*
 * Represents one healthy session of the bus. Outbound posts go straight to the shared poster,
 * while inbound messages and the final completion reach subscribers through a PublishSubject,
 * always via the callback executor. After onDisconnected, posts are dropped, observable returns an
 * empty stream, and further onNext or onDisconnected calls throw.
 */
package com.squareup.comms;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.subjects.PublishSubject;

import shadow.com.squareup.wire.Message;
import shadow.timber.log.Timber;

final class RemoteBusConnectionImpl implements RemoteBusConnection {
  private final MessagePoster poster;

  /**
   * A PublishSubject replays nothing, so a subscriber sees only messages delivered after it
   * subscribes.
   */
  private final PublishSubject<Message> subject;

  private final Executor callbackExecutor;

  private boolean disconnected;

  RemoteBusConnectionImpl(MessagePoster poster, Executor callbackExecutor) {
    this.poster = poster;
    this.callbackExecutor = callbackExecutor;
    subject = PublishSubject.create();
  }

  /**
   * Enqueue a new outbound message.
   *
   * <p>NOTE: Can be called from any thread.
   */
  @Override public void post(Message message) {
    if (disconnected) {
      Timber.d("Ignoring post while disconnected: %s", message);
      return;
    }
    poster.post(message);
  }

  @Override public Observable<Message> observable() {
    if (disconnected) {
      Timber.d("Returning empty observable for disconnected bus");
      return Observable.empty();
    }
    return subject;
  }

  //  -- package private api --

  void onDisconnected() {
    if (disconnected) {
      throw new IllegalStateException("Not connected.");
    }
    disconnected = true;
    callbackExecutor.execute(subject::onCompleted);
  }

  void onNext(Message message) {
    if (disconnected) {
      throw new IllegalStateException("Not connected.");
    }
    callbackExecutor.execute(() -> subject.onNext(message));
  }
}
