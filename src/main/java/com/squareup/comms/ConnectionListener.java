package com.squareup.comms;

import com.squareup.comms.net.Device;

/** Told of each connection of a {@link RemoteBus} that has become healthy. */
public interface ConnectionListener {
  void onConnected(RemoteBusConnection connection, Device device);
}
