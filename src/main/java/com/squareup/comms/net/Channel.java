/*
 * Keeps at most one live connection, obtained from a connection factory, and reports its lifecycle
 * and incoming bytes to one channel callback. Each state change runs as a task on the IO thread,
 * and the factory and connection callbacks are wrapped so they are also delivered there, so the
 * fields need no locking. start installs the callback that the later tasks call. When the current
 * connection errors or the remote side disconnects, it is closed and a new one is requested unless
 * the channel has been closed. close also closes the IO thread it was given.
 */
package com.squareup.comms.net;

import com.squareup.comms.common.IoThread;

import java.io.IOException;

import shadow.timber.log.Timber;

/**
 * A Channel is a connection that can send and receive messages between two endpoints.
 */
public final class Channel {

  private final ConnectionFactory connectionFactory;
  private final IoThread ioThread;

  private ChannelCallback callback;
  private Connection connection;

  /**
   * Set only by close; once true, no further connections are requested and a newly delivered
   * connection is not started.
   */
  private boolean closed;

  public Channel(IoThread ioThread, ConnectionFactory connectionFactory) {
    this.connectionFactory = connectionFactory;
    this.ioThread = ioThread;
  }

  public void start(final ChannelCallback callback) {
    Timber.d("Starting channel");
    ioThread.post(new Runnable() {
      @Override public void run() {
        Channel.this.callback = callback;
        // Wrap the connection factory callback so its calls are serialized on the IO thread.
        connectionFactory.setCallback(
            Callbacks.serializedFactoryCallback(ioThread, new ConnectionFactoryListener()));
        connectionFactory.requestConnection();
        Timber.d("Channel started");
      }
    });
  }

  public void close() {
    // postAndWait lets the connection close before the IO thread itself is shut down below.
    ioThread.postAndWait(new Runnable() {
      @Override public void run() {
        Timber.d("Closing channel: %s", connection);
        closed = true;
        connectionFactory.close();
        if (connection != null) {
          connection.close();
          connection = null;

          callback.onDisconnected();
        }
      }
    });
    ioThread.close();
    Timber.d("Channel closed: %s", connection);
  }

  public void send(final byte[] buffer, final int offset, final int count) {
    ioThread.post(new Runnable() {
      @Override public void run() {
        // Sending while disconnected is reported through the callback instead of throwing, because
        // this task runs later on the IO thread.
        if (connection == null) {
          callback.onError(new IOException("Can't send messages, not connected"));
          return;
        }
        connection.send(buffer, offset, count);
      }
    });
  }

  public void disconnect() {
    Timber.d("Disconnecting and reconnecting");
    ioThread.postAndWait(new Runnable() {
      @Override public void run() {
        // Acts only while open and connected: it drops the current connection, reports the
        // disconnect, and then asks the factory for a fresh one.
        if (!closed && connection != null) {
          connection.close();
          connection = null;

          callback.onDisconnected();

          connectionFactory.requestConnection();
        }
      }
    });
  }

  private class ConnectionFactoryListener implements ConnectionFactory.Callback {

    @Override public void onNewConnection(Connection connection, Device device) {
      Timber.d("New connection established: %s", connection);
      // A new connection replaces any current one, so the callback sees onDisconnected for the old
      // connection before onConnected for the new one.
      if (Channel.this.connection != null) {
        Timber.d("Closing connection: %s", Channel.this.connection);
        Channel.this.connection.close();
        callback.onDisconnected();
      }
      Channel.this.connection = connection;
      // Each listener is bound to its own connection so that events from a replaced connection can
      // be told apart from events on the current one.
      Channel.this.connection.setCallback(Callbacks.serializedConnectionCallback(ioThread,
          new ConnectionListener(connection)));
      callback.onConnected(device);
      // After close, the connection is still stored and reported, but its read loop is never
      // started.
      if (!closed) {
        Channel.this.connection.start();
      }
    }
  }

  private class ConnectionListener implements ConnectionCallback {

    private Connection targetConnection;

    ConnectionListener(Connection connection) {
      this.targetConnection = connection;
    }

    @Override public void onReceive(byte[] buffer, int offset, int count) {
      callback.onReceive(buffer, offset, count);
    }

    @Override public void onError(Exception exception) {
      // Logs the channel's current connection, which can differ from targetConnection when this
      // event comes from a replaced connection.
      Timber.d("Error, closing connection: %s. Message: %s", connection, exception.getMessage());
      closeAndReconnect();
    }

    @Override public void onDisconnect() {
      Timber.d("Remote endpoint disconnected, closing connection: %s", connection);
      closeAndReconnect();
    }

    private void closeAndReconnect() {
      targetConnection.close();
      // Only the current connection clears state and triggers a reconnect. For example, if A was
      // replaced by B and then A reports an error, A is closed but B stays in place.
      if (connection == targetConnection) {
        connection = null;
        callback.onDisconnected();
        if (!closed) {
          connectionFactory.requestConnection();
        }
      }
    }
  }
}
