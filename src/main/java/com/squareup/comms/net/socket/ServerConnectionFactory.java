package com.squareup.comms.net.socket;

import com.squareup.comms.common.IoCompletion;
import com.squareup.comms.common.IoThread;
import com.squareup.comms.net.ConnectionFactory;
import com.squareup.comms.net.Device;
import com.squareup.util.Preconditions;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import shadow.timber.log.Timber;

/**
 * Connection factory creating a server connection endpoint.
 *
 * @see ConnectionFactory
 */
public final class ServerConnectionFactory implements ConnectionFactory {

  /**
   * Delay between each restart is computed as NUM_FAILED_TRIES * MIN_RECONNECT_TIMEOUT_MS,
   * capped at maxReconnectTimeoutMs.
   */
  private static final int MIN_RECONNECT_TIMEOUT_MS = 100;

  /** IO thread running the acceptor. */
  private final IoThread ioThread;

  /** Local IP address to listen on. Null listens on all addresses. */
  private String host;
  /** Local port to listen on. */
  private int port;
  /** Flag tracking whether the factory has been started. */
  private boolean started;
  /** Flag tracking whether the factory has been closed. */
  private boolean closed;
  private ServerSocketChannel listenSocket;
  private ConnectionFactory.Callback callback;
  private final int maxReconnectTimeoutMs;

  public ServerConnectionFactory(IoThread ioThread, String host, int port) {
    this(ioThread, host, port, 0);
  }

  public ServerConnectionFactory(IoThread ioThread, String host, int port,
      int maxReconnectTimeoutMs) {
    this.ioThread = ioThread;
    this.host = host;
    this.port = port;
    this.maxReconnectTimeoutMs = maxReconnectTimeoutMs;
  }

  @Override public void setCallback(ConnectionFactory.Callback callback) {
    this.callback = callback;
  }

  @Override public void requestConnection() {
    // The server listens once; later requests are ignored because accepting continues by itself.
    if (started) {
      return;
    }
    started = true;
    createAcceptor(0);
  }

  @Override public void close() {
    if (closed) {
        return;
    }
    closed = true;
    try {
      if (listenSocket != null) {
        listenSocket.close();
        listenSocket = null;
      }
      Timber.d("Server connection factory shut down");
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void createAcceptor(int retry) {
    if (closed) {
      Timber.d("Ignoring acceptor request, factory is closed");
      return;
    }
    // Same backoff as the client: retry n waits n * 100 ms, capped at maxReconnectTimeoutMs.
    int delay = Math.min(maxReconnectTimeoutMs, retry * MIN_RECONNECT_TIMEOUT_MS);
    final Acceptor acceptor = new Acceptor(retry, callback);
    ioThread.schedule(acceptor, delay, TimeUnit.MILLISECONDS);
  }

  private final class Acceptor implements Runnable {

    private final ConnectionFactory.Callback callback;
    private final int retry;

    Acceptor(int retry, ConnectionFactory.Callback callback) {
      this.retry = retry;
      this.callback = callback;
    }

    @Override public void run() {
      if (closed) {
        return;
      }
      try {
        InetSocketAddress addr = null;

        if (host == null) {
          addr = new InetSocketAddress(port);
        } else {
          addr = new InetSocketAddress(host, port);
        }

        // A failed bind closes the new listen socket before the next attempt replaces the
        // field.
        listenSocket = ServerSocketChannel.open();
        listenSocket.configureBlocking(false);

        listenSocket.socket().bind(addr);

        Timber.d("Server starting on port: %d", listenSocket.socket().getLocalPort());

        postAccept();
      } catch (IOException exception) {
        Timber.d("Failed to start acceptor: [%s], retrying ...", exception.getMessage());
        if (listenSocket != null) {
          try {
            listenSocket.close();
          } catch (IOException ignored) {
            // Ignored
          }
        }
        createAcceptor(retry + 1);
      }
    }

    @Override public String toString() {
      return String.format(Locale.US, "Acceptor[%d]: %s:%d", hashCode(), host, port);
    }

    private void postAccept() {
      ioThread.register(listenSocket, SelectionKey.OP_ACCEPT, new IoCompletion() {
        @Override public void onReady(SelectionKey key) throws IOException {
          // The listen socket is registered only for OP_ACCEPT, so any other interest set means a
          // misregistered key.
          Preconditions.checkState(key.interestOps() == SelectionKey.OP_ACCEPT,
              "Unexpected interest ops: %d", key.interestOps());

          // May return null on a non-blocking socket if the pending connection has gone; keep
          // accepting in that case.
          SocketChannel socket = listenSocket.accept();
          if (socket == null) {
            postAccept();
            return;
          }
          socket.configureBlocking(false);

          // Each accepted socket becomes its own connection; the channel closes the one it held
          // before.
          Acceptor.this.callback.onNewConnection(
              new SocketConnection(ioThread, socket), Device.VOID_DEVICE);

          // Accept the next connection.
          postAccept();
        }

        @Override public void onError(IOException exception) {
          // Close the listening socket and try to restart the acceptor.
          try {
            listenSocket.close();
          } catch (IOException ignored) {
            // Ignored
          }

          createAcceptor(retry + 1);
        }
      });
    }
  }
}
