package com.squareup.comms.x2;

import com.squareup.comms.RemoteBus;
import com.squareup.comms.RemoteBusBuilder;
import com.squareup.comms.Serializer;
import com.squareup.comms.X2NullHealthChecker;
import com.squareup.comms.net.socket.SocketConnectionFailureListener;

/**
 * Builder for {@link RemoteBus}s using the X2 protocol. Instances are created through the
 * factories {@link #forServer} and {@link #forClient}.
 */
public class X2RemoteBusBuilder extends RemoteBusBuilder {
  /**
   * Checker is on by default; a null interval means the checker's own default is used.
   */
  private boolean useHealthChecker = true;
  private Integer healthCheckIntervalMs;

  private X2RemoteBusBuilder(
      Serializer serializer,
      String ipHostname,
      int port) {
    super(serializer, ipHostname, port);
  }

  private X2RemoteBusBuilder(
      Serializer serializer,
      String ipHostname,
      int port,
      String usbHostname,
      SocketConnectionFailureListener socketConnectionFailureListener) {
    super(serializer, ipHostname, port, usbHostname, socketConnectionFailureListener);
  }

  /** Build an X2RemoteBusBuilder to instantiate a {@link RemoteBus} configured as per a server. */
  public static X2RemoteBusBuilder forServer(
      String ipHostname,
      int port) {
    Serializer serializer = defaultSerializer();
    return new X2RemoteBusBuilder(serializer, ipHostname, port);
  }

  /** Build an X2RemoteBusBuilder to instantiate a {@link RemoteBus} configured as per a client. */
  public static X2RemoteBusBuilder forClient(
      String inetSocketAdress,
      int port,
      String androidUsbHost,
      SocketConnectionFailureListener listener) {
    Serializer serializer = defaultSerializer();
    return new X2RemoteBusBuilder(
        serializer, inetSocketAdress, port, androidUsbHost, listener);
  }

  /**
   * Same as the overload above, with a listener that doesn't report socket connection failures.
   */
  public static X2RemoteBusBuilder forClient(
      String inetSocketAdress,
      int port,
      String androidUsbHost) {
    return forClient(
        inetSocketAdress,
        port,
        androidUsbHost, new SocketConnectionFailureListener.NoSocketConnectionErrorListener());
  }

  /**
   * Use Health checker for this bus connection. If not called, default is true with the default
   * interval (4s).
   */
  public X2RemoteBusBuilder useHealthChecker(boolean useHealthChecker) {
    this.useHealthChecker = useHealthChecker;
    return this;
  }


  /**
   * Use Health checker for this bus connection with the provided interval.
   *
   * @param useHealthChecker If health check should be done.
   * @param healthCheckIntervalMs Health check repetition interval period.
   */
  public X2RemoteBusBuilder useHealthChecker(boolean useHealthChecker, int healthCheckIntervalMs) {
    this.useHealthChecker = useHealthChecker;
    // This overload stores the interval even when the checker is disabled, where it is then
    // ignored.
    this.healthCheckIntervalMs = healthCheckIntervalMs;
    return this;
  }

  @Override public RemoteBus build() {
    // The checker is picked at build time, so the setter calls can come in any order before build.
    if (useHealthChecker) {
      if (healthCheckIntervalMs != null) {
        // Uses the builder's ioThread, so the checker posts and schedules on the same thread the
        // bus runs on.
        healthChecker(new X2HealthChecker(ioThread, healthCheckIntervalMs));
      } else {
        healthChecker(new X2HealthChecker(ioThread));
      }
    } else {
      // With checking off a null checker is set in its place instead of none at all.
      healthChecker(new X2NullHealthChecker());
    }
    return super.build();
  }

  private static X2Serializer defaultSerializer() {
    return new X2Serializer();
  }
}
