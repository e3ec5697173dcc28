/*
 * Collects the configuration for one RemoteBus and builds it either as a server on a local host
 * and port or as a client of a remote host. The constructor used picks the role. build then wires
 * an IoThread, a connection factory for that role and a Channel into a RemoteBusImpl that shares
 * the builder's serializer and health checker.
 */
package com.squareup.comms;

import com.squareup.comms.common.IoThread;
import com.squareup.comms.net.Channel;
import com.squareup.comms.net.socket.ClientConnectionFactory;
import com.squareup.comms.net.socket.ServerConnectionFactory;
import com.squareup.comms.net.socket.SocketConnectionFailureListener;
import com.squareup.util.Preconditions;

/**
 * Use to create a RemoteBus.
 */
public abstract class RemoteBusBuilder {
  private static int MAX_RECONNECT_TIMEOUT_MS = 5000;

  protected final IoThread ioThread;

  private final Serializer serializer;
  private final SocketConnectionFailureListener socketConnectionFailureListener;

  private String remoteHost;
  private String localHost;
  private int port;
  private boolean isClient;

  /**
   * Reconnect ceiling passed to the connection factory; it stays at 5000 ms unless
   * maxReconnectTimeoutMs is called before build.
   */
  private int maxReconnectTimetoutMs = MAX_RECONNECT_TIMEOUT_MS;
  private HealthChecker healthChecker = new X2NullHealthChecker();

  private boolean built;

  protected RemoteBusBuilder(Serializer serializer, String localHost, int port) {
    this.serializer = Preconditions.nonNull(serializer, "serializer");
    this.localHost = localHost;
    this.port = port;
    isClient = false;
    // The server constructor takes no failure listener, so a NoSocketConnectionErrorListener is
    // stored; only createClient passes the listener on.
    this.socketConnectionFailureListener =
        new SocketConnectionFailureListener.NoSocketConnectionErrorListener();
    ioThread = new IoThread("server");
  }

  protected RemoteBusBuilder(Serializer serializer, String remoteHost, int port, String localHost,
      SocketConnectionFailureListener socketConnectionFailureListener) {
    this.serializer = Preconditions.nonNull(serializer, "serializer");
    this.remoteHost = Preconditions.nonNull(remoteHost, "remoteHost");
    this.port = port;
    this.localHost = localHost;
    isClient = true;
    this.socketConnectionFailureListener = socketConnectionFailureListener;
    ioThread = new IoThread("client");
  }

  /**
   * Takes effect only if called before build, because build hands the current checker to
   * RemoteBusImpl.
   */
  public void healthChecker(HealthChecker healthChecker) {
    this.healthChecker = healthChecker;
  }

  public RemoteBusBuilder maxReconnectTimeoutMs(int ms) {
    this.maxReconnectTimetoutMs = ms;
    return this;
  }

  public RemoteBus build() {
    RemoteBusImpl remoteBus;
    if (isClient) {
      remoteBus = createClient();
    } else {
      remoteBus = createServer();
    }
    // Rejects a second build, which would make two buses share this builder's IoThread, serializer
    // and health checker.
    if (built) {
      throw new RuntimeException("Should not share builder instances");
    }
    built = true;
    return remoteBus;
  }

  private RemoteBusImpl createServer() {
    ServerConnectionFactory connectionFactory =
        new ServerConnectionFactory(ioThread, localHost, port, maxReconnectTimetoutMs);
    Channel channel = new Channel(ioThread, connectionFactory);
    return new RemoteBusImpl(ioThread, channel, serializer, healthChecker);
  }

  private RemoteBusImpl createClient() {
    // Unlike the server factory, the client factory also receives the remote host and the failure
    // listener.
    ClientConnectionFactory connectionFactory = //
        new ClientConnectionFactory(ioThread, localHost, remoteHost,
            port, maxReconnectTimetoutMs, socketConnectionFailureListener);
    Channel channel = new Channel(ioThread, connectionFactory);
    return new RemoteBusImpl(ioThread, channel, serializer, healthChecker);
  }
}
