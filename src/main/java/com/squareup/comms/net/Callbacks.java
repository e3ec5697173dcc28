package com.squareup.comms.net;

import com.squareup.comms.ConnectionListener;
import com.squareup.comms.HealthChecker;
import com.squareup.comms.RemoteBusConnection;
import com.squareup.comms.common.IoThread;
import java.util.concurrent.Executor;

/**
 * Wrappers that hand each call on to the wrapped callback on one thread (the IO thread or the
 * given executor), in the order the calls were made.
 */
public final class Callbacks {
  private Callbacks() {
  }

  public static ConnectionFactory.Callback serializedFactoryCallback(final IoThread ioThread,
      final ConnectionFactory.Callback callback) {
    return (connection, device) -> ioThread.post(() -> callback.onNewConnection(connection, device));
  }

  public static ConnectionCallback serializedConnectionCallback(final IoThread ioThread,
      final ConnectionCallback callback) {
    return new ConnectionCallback() {
      @Override public void onReceive(byte[] buffer, int offset, int count) {
        // The buffer is the connection's own and is reused: hand on a copy.
        final byte[] copy = new byte[count];
        System.arraycopy(buffer, offset, copy, 0, count);
        ioThread.post(() -> callback.onReceive(copy, 0, count));
      }

      @Override public void onError(Exception exception) {
        ioThread.post(() -> callback.onError(exception));
      }

      @Override public void onDisconnect() {
        ioThread.post(callback::onDisconnect);
      }
    };
  }

  public static ConnectionListener serializedConnectionListener(final Executor executor,
      final ConnectionListener listener) {
    return (RemoteBusConnection connection, Device device) ->
        executor.execute(() -> listener.onConnected(connection, device));
  }

  public static HealthChecker.Callback serializedHealthCheckerCallback(final IoThread ioThread,
      final HealthChecker.Callback callback) {
    return new HealthChecker.Callback() {
      @Override public void onHealthy() {
        ioThread.post(callback::onHealthy);
      }

      @Override public void onUnhealthy() {
        ioThread.post(callback::onUnhealthy);
      }
    };
  }
}
