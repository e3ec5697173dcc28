package com.squareup.comms;

import com.squareup.comms.net.Device;
import com.squareup.comms.protos.buyer.ProcessMessageFromReader;
import com.squareup.comms.protos.seller.SendMessageToReader;

import rx.Observable;

import shadow.com.squareup.wire.Message;

/**
 * ConnectionListener that proxies to another delegate to actually do the connection handling,
 * but wraps the RemoteBusConnection so that it can log all messages sent and received.
 * <p>
 * Subclasses must implement {@link #logRpcMessageReceived} and {@link #logRpcMessageSent} to
 * actually log the messages. Reader messages are converted to reader protos before being
 * passed to those methods.
 * <p>
 * This class does not provide the ability to choose which messages are passed to the logger -
 * if that is desired, you should do filtering in one of the two methods mentioned above.
 */
public abstract class LoggingConnectionListener implements ConnectionListener {
  private final ConnectionListener delegate;

  public LoggingConnectionListener(ConnectionListener delegate) {
    this.delegate = delegate;
  }

  /**
   * Final, so subclasses can only change how messages are logged, not how the connection is wired.
   * The subscription is made before the delegate runs, so messages that arrive once the delegate
   * is connected are logged too. The delegate gets the wrapper and never the raw connection, so
   * everything it posts goes through logRpcMessageSent.
   */
  @Override public final void onConnected(final RemoteBusConnection connection, Device device) {
    connection.observable().subscribe(message -> logRpcMessageReceived(unpack(message)));

    final RemoteBusConnection wrapper = new RemoteBusConnection() {
      @Override public void post(Message message) {
        // Logging happens before the post, so a message is logged as sent even if connection.post
        // then throws.
        logRpcMessageSent(unpack(message));
        connection.post(message);
      }

      @Override public Observable<Message> observable() {
        // Incoming messages are passed through unconverted, so the delegate sees the original
        // types while the logger sees the converted ones.
        return connection.observable();
      }
    };

    delegate.onConnected(wrapper, device);
  }

  /** Converts {@link SendMessageToReader} and {@link ProcessMessageFromReader} messages. */
  private Message unpack(Message message) {
    if (message instanceof SendMessageToReader) {
      message = ProtoConverter.toReaderProto((SendMessageToReader) message);
    }

    if (message instanceof ProcessMessageFromReader) {
      message = ProtoConverter.toReaderProto((ProcessMessageFromReader) message);
    }

    return message;
  }

  protected abstract void logRpcMessageReceived(Message message);
  protected abstract void logRpcMessageSent(Message message);
}
