package com.squareup.comms;

import rx.Observable;

import shadow.com.squareup.wire.Message;

/**
 * Instances of this interface are connections over the comms channel.
 * They let clients post messages into the channel and get a callback when a message comes
 * over the comms connection.
 */
public interface RemoteBusConnection extends MessagePoster {

  /**
   * Returns an observable of the messages received over this comms connection. It completes
   * when the connection is lost.
   *
   * <p>NOTE: If observable is called after the comms connection has already been gone, a 0
   * emission observable will be returned.
   */
  Observable<Message> observable();

  /**
   * Posting through a lost connection may be ignored instead of sent.
   */
  @Override void post(Message message);
}
