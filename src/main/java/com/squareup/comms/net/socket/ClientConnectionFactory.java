/*
 * Opens outgoing TCP connections to one remote address and retries each failure with a growing,
 * capped delay until it connects or the factory is closed. requestConnection schedules a Connector
 * on the IO thread. Each Connector opens its socket when it is created and tracks it in
 * pendingChannels until the attempt ends. On success the socket is switched to non-blocking mode
 * and handed to the callback as a SocketConnection. On failure the socket is closed, the failure
 * listener is told, and a new Connector is scheduled with the retry count plus one. close closes
 * the pending sockets and stops further attempts.
 */
package com.squareup.comms.net.socket;

import com.squareup.comms.common.IoThread;
import com.squareup.comms.net.ConnectionFactory;
import com.squareup.comms.net.Device;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import shadow.timber.log.Timber;

/**
 * Connection factory creating a client connection endpoint.
 *
 * @see ConnectionFactory
 */
public final class ClientConnectionFactory implements ConnectionFactory {

  /**
   * Delay between each reconnection is computed as NUM_FAILED_CONNECTION_TRIES * MIN_RECONNECT_TIMEOUT_MS,
   * capped at maxReconnectTimeoutMs.
   */
  private static final int MIN_RECONNECT_TIMEOUT_MS = 100;

  /**
   * Timeout for each blocking connect; the IO thread serves nothing else while connect waits.
   */
  private static final int CONNECT_TIMEOUT_MS = 1000;

  /** Local IP address. Leave null for device to choose the IP. */
  private final String localHost;

  /** Remote IP address to connect to. */
  private final String remoteHost;
  /** Remote port to connect to. */
  private final int remotePort;
  /** IO thread running the connection attempts. */
  private final IoThread ioThread;
  /** List of clients currently in the process of connecting. */
  private final List<SocketChannel> pendingChannels;

  /**
   * Upper bound on the retry delay. The short constructor passes 0, which makes min(0, n * 100)
   * zero, so every retry is immediate.
   */
  private final int maxReconnectTimeoutMs;

  /**
   * Told of every failed attempt, with the exception text and that attempt's retry count.
   */
  private final SocketConnectionFailureListener socketConnectionFailureListener;

  /** Flag tracking whether the factory has been closed. */
  private boolean closed;
  /**
   * Each Connector captures this when it is created, so a later setCallback does not reach
   * connectors that are already scheduled.
   */
  private ConnectionFactory.Callback callback;

  public ClientConnectionFactory(IoThread ioThread, String localHost, String remoteHost,
      int remotePort) {
    // Defaults: no delay cap (every retry is immediate) and a failure listener that ignores
    // errors.
    this(ioThread, localHost, remoteHost, remotePort, 0,
        new SocketConnectionFailureListener.NoSocketConnectionErrorListener());
  }

  public ClientConnectionFactory(
      IoThread ioThread,
      String localHost,
      String remoteHost,
      int remotePort,
      int maxReconnectTimeoutMs,
      SocketConnectionFailureListener socketConnectionFailureListener) {
    this.ioThread = ioThread;
    this.pendingChannels = new ArrayList<>();
    this.localHost = localHost;
    this.remoteHost = remoteHost;
    this.remotePort = remotePort;
    this.maxReconnectTimeoutMs = maxReconnectTimeoutMs;
    this.socketConnectionFailureListener = socketConnectionFailureListener;
  }

  @Override
  public void setCallback(ConnectionFactory.Callback callback) {
    // Throws IllegalStateException once the factory is closed, as requestConnection does.
    checkNotClosed();
    this.callback = callback;
  }

  @Override
  public void requestConnection() {
    checkNotClosed();
    Timber.d("Client, new connection requested");
    // Starting at retry 0 gives a zero delay, so the first attempt is scheduled at once.
    createConnector(0);
  }

  /**
   * A second close returns immediately. An IOException from closing any pending socket is rethrown
   * wrapped in a RuntimeException.
   */
  @Override public void close() {
    if (closed) {
      return;
    }
    closed = true;
    try {
      for (SocketChannel socketChannel : pendingChannels) {
        socketChannel.close();
      }
      Timber.d("Client connection factory shut down");
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void createConnector(int numReconnectTries) {
    // Returns quietly instead of throwing, because retries reach here from a Connector that may be
    // running after close.
    if (closed) {
        Timber.d("Ignoring connnection request, factory is closed");
        return;
    }
    // Linear backoff. For example, with a 1000 ms cap, retry 3 waits min(1000, 300) = 300 ms and
    // retry 15 waits min(1000, 1500) = 1000 ms.
    int delay = Math.min(maxReconnectTimeoutMs, numReconnectTries * MIN_RECONNECT_TIMEOUT_MS);
    // The socket is opened now, so close can close it while this attempt is still waiting for its
    // delay.
    final Connector connector = new Connector(numReconnectTries, callback);
    ioThread.schedule(connector, delay, TimeUnit.MILLISECONDS);
  }

  private final class Connector implements Runnable {

    private final SocketChannel socket;
    private final ConnectionFactory.Callback callback;
    private final int retry;

    Connector(int retry, ConnectionFactory.Callback callback) {
      this.retry = retry;
      this.callback = callback;

      try {
        // A failure to open the socket is thrown as a RuntimeException to whoever called
        // createConnector.
        this.socket = SocketChannel.open();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      pendingChannels.add(socket);
    }

    @Override public void run() {
      try {
        InetSocketAddress localAddr;
        if (localHost == null) {
          // Port 0 lets the system pick a free local port; with no host given, the wildcard
          // address is used.
          localAddr = new InetSocketAddress(0);
        } else {
          localAddr = new InetSocketAddress(localHost, 0);
        }
        InetSocketAddress remoteAddr = new InetSocketAddress(remoteHost, remotePort);

        Timber.v("Binding client to: %s, connecting to %s, retry: %d", localAddr, remoteAddr, retry);

        // Bind and connect both block, because a freshly opened SocketChannel is in blocking mode.
        socket.socket().bind(localAddr);
        socket.socket().connect(remoteAddr, CONNECT_TIMEOUT_MS);
        // Switched to non-blocking mode before the hand-off, because SocketConnection registers
        // the channel with the selector, which requires non-blocking mode.
        socket.configureBlocking(false);
        callback.onNewConnection(new SocketConnection(ioThread, socket), Device.VOID_DEVICE);
        pendingChannels.remove(socket);
      } catch (IOException e) {
        Timber.v("Client connection failure (%s), attempting reconnect", e.toString());
        // retry is the number of this failed attempt: 0 for the first try, 1 for the first retry,
        // and so on.
        socketConnectionFailureListener.onError(e.toString(), retry);
        try {
          socket.close();
        } catch (IOException ignored) {
          // Ignored
        }

        pendingChannels.remove(socket);
        // Keeps retrying with no limit on the count; only close, checked in createConnector, ends
        // the chain.
        createConnector(retry + 1);
      }
    }

    @Override public String toString() {
      // hashCode tells apart connectors that share the same endpoints.
      return String.format(Locale.US, "Connector[%d]: %s -> %s:%d", hashCode(), localHost,
          remoteHost, remotePort);
    }
  }

  /**
   * Guards the public entry points that must not run after close.
   */
  private void checkNotClosed() {
    if (closed) {
      throw new IllegalStateException("The factory is closed!");
    }
  }
}
