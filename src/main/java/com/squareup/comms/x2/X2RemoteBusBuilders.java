package com.squareup.comms.x2;

import com.squareup.comms.ConnectionListener;
import com.squareup.comms.RemoteBus;
import com.squareup.comms.net.socket.SocketConnectionFailureListener;

import java.util.concurrent.Executor;

/**
 * A collection of builders/factories for remote buses.
 */
public final class X2RemoteBusBuilders {
  public static final String ANDROID_EMULATOR_HOST_IP = "10.0.2.2";
  public static final String GENYMOTION_HOST_IP = "10.0.3.2";
  public static final String LOCALHOST_IP = "127.0.0.1";

  /**
   * Every bus here uses this one port, so a client and server made by these factories match.
   */
  private static final int PORT = 10001;

  private static final String USB_BFD_HOSTNAME = "bfd.local";
  private static final String USB_SFD_HOSTNAME = "sfd.local";

  /**
   * A no-op bus.
   */
  public static RemoteBus createNoopBus() {
    return new RemoteBus() {
      @Override public void start(ConnectionListener listener, Executor c) {}

      @Override public void stop() {}
    };
  }

  /**
   * Client bus connecting to the given server IP.
   */
  public static X2RemoteBusBuilder createClientIpBus(String serverIp) {
    // A null USB host makes this a plain IP client.
    return X2RemoteBusBuilder.forClient(serverIp, PORT, null);
  }

  /**
   * Server bus without a specific hostname.
   */
  public static X2RemoteBusBuilder createServerIpBus() {
    // A null hostname leaves the choice of bind address to the shared builder.
    return X2RemoteBusBuilder.forServer(null, PORT);
  }

  /**
   * Client bus over the USB hostnames, reporting connection failures to the given listener.
   */
  public static X2RemoteBusBuilder createClientUsbBus(SocketConnectionFailureListener failureListener) {
    // Both USB names are given; failures go to the caller's listener instead of the no-op default.
    return X2RemoteBusBuilder
        .forClient(USB_BFD_HOSTNAME, PORT, USB_SFD_HOSTNAME, failureListener);
  }

  /**
   * Server bus over the USB hostname.
   */
  public static X2RemoteBusBuilder createServerUsbBus() {
    return X2RemoteBusBuilder.forServer(USB_BFD_HOSTNAME, PORT);
  }
}
