/*
 * Runs the comms bus on top of a Channel. Outbound messages are serialized and sent on the
 * IoThread, and inbound bytes are decoded into messages. An inner state machine reaches HEALTHY
 * when the HealthChecker reports healthy or an application message arrives, and only then creates
 * a RemoteBusConnectionImpl and reports it. Losing health or the channel completes that connection
 * and drops it. start may run only once.
 */
package com.squareup.comms;

import com.squareup.comms.common.IoThread;
import com.squareup.comms.net.Callbacks;
import com.squareup.comms.net.Channel;
import com.squareup.comms.net.ChannelCallback;
import com.squareup.comms.net.Device;
import com.squareup.util.Preconditions;

import java.util.concurrent.Executor;

import shadow.com.squareup.wire.Message;
import shadow.timber.log.Timber;

/**
 * Remote bus.
 */
public final class RemoteBusImpl implements RemoteBus, MessagePoster {
  private final IoThread ioThread;
  private final Channel channel;
  private final HealthChecker healthChecker;
  private final Serializer serializer;

  private ConnectionListener connectionListener;
  private Executor callbackExecutor;
  private RemoteBusConnectionImpl connection;
  private boolean started = false;
  private Device device;

  /** Created by {@link RemoteBusBuilder}. */
  public RemoteBusImpl(IoThread ioThread, Channel channel, Serializer serializer,
      HealthChecker healthChecker) {
    this.ioThread = ioThread;
    this.channel = channel;
    this.healthChecker = healthChecker;
    this.serializer = serializer;
  }

  @Override public void start(ConnectionListener connectionListener, Executor callbackExecutor) {
    Preconditions.checkState(!started, "Duplicate call to start detected");
    Timber.d("RemoteBusImpl starting");
    started = true;

    // The listener is stored wrapped with the callback executor, and the raw executor is kept for
    // each new connection's deliveries.
    this.connectionListener =
        Callbacks.serializedConnectionListener(callbackExecutor, connectionListener);
    this.callbackExecutor = callbackExecutor;
    channel.start(new ChannelListener());
  }

  @Override public void stop() {
    // Stops the checker on the IoThread and blocks until it is done, ordering the stop with the
    // health callbacks that are also routed through ioThread.
    ioThread.postAndWait(new Runnable() {
      @Override public void run() {
        Timber.d("RemoteBusImpl stopping");
        healthChecker.stop();
      }
    });

    connectionListener = null;
    callbackExecutor = null;
    channel.close();
  }

  /**
   * Enqueue a new outbound command.
   *
   * <p>NOTE: Can be called from any thread.
   */
  @Override public void post(final Message message) {
    ioThread.post(new Runnable() {
      @Override public void run() {
        // Serialization and send both run on the IoThread, keeping channel writes off the caller's
        // thread.
        final byte[] payload = serializer.serialize(message);
        channel.send(payload, 0, payload.length);
      }
    });
  }

  // -------- private API below here ---------

  private class ChannelListener implements ChannelCallback {
    private State state = State.START;

    @Override public void onConnected(Device device) {
      RemoteBusImpl.this.device = device;
      transitionTo("RemoteBusImpl.onConnected", State.CONNECTED);

      // Discards any partial frame left from the previous connection, so the new stream is parsed
      // from its first header.
      serializer.reset();

      healthChecker.start(RemoteBusImpl.this, //
          Callbacks.serializedHealthCheckerCallback(ioThread, new HealthChecker.Callback() {
            @Override public void onHealthy() {
              if (state != State.HEALTHY) {
                transitionTo("RemoteBusImpl.onHealthy", State.HEALTHY);
                connection = new RemoteBusConnectionImpl(RemoteBusImpl.this, callbackExecutor);
                connectionListener.onConnected(connection, device);
              }
            }
            @Override public void onUnhealthy() {
              // Only a HEALTHY session has a connection to complete; in CONNECTED none exists yet.
              if (state == State.HEALTHY) {
                transitionTo("RemoteBusImpl.onUnhealthy", State.UNHEALTHY);
                connection.onDisconnected();
                connection = null;
              }
              // We may be connected but unhealthy, so disconnect either way.
              channel.disconnect();
            }
      }));
    }

    @Override public void onDisconnected() {
      Timber.d("RemoteBusImpl stopping HealthChecker from onDisconnected");
      healthChecker.stop();

      // Acts on the state being left: only leaving HEALTHY means a live connection. For example,
      // UNHEALTHY to DISCONNECTED skips this step because onUnhealthy already completed that
      // connection.
      if (transitionTo("RemoteBusImpl.onDisconnected", State.DISCONNECTED) == State.HEALTHY) {
        connection.onDisconnected();
        connection = null;
      }
    }

    @Override public void onReceive(byte[] data, int start, int count) {
      for (Message message : serializer.consume(data, start, count)) {
        // Health-check traffic is consumed by the checker and never reaches subscribers.
        if (healthChecker.tryConsumeMessage(RemoteBusImpl.this, message)) {
          continue;
        }

        // An application message proves the link works, so the first one promotes the state to
        // HEALTHY and opens the connection before that message is delivered.
        if (state != State.HEALTHY) {
          transitionTo("RemoteBusImpl.onReceive", State.HEALTHY);
          connection = new RemoteBusConnectionImpl(RemoteBusImpl.this, callbackExecutor);
          connectionListener.onConnected(connection, device);
        }

        connection.onNext(message);
      }
    }

    @Override public void onError(Exception e) {
      Timber.e(e, "Comms error");
    }

    private State transitionTo(String tag, State newState) {
      Timber.d("%s: %s -> %s", tag, state, newState);
      State oldState = state;
      state = newState;
      return oldState;
    }
  }

  private enum State {
    START, //
    CONNECTED, //
    HEALTHY, //
    UNHEALTHY, //
    DISCONNECTED, //
  }
}
