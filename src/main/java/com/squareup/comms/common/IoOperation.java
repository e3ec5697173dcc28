package com.squareup.comms.common;

import java.nio.channels.SelectableChannel;

/** A channel registered with the IO thread's selector, the operations it waits for and its completion. */
final class IoOperation {
  private final SelectableChannel channel;
  private final IoCompletion ioCompletion;
  private final int opSet;

  IoOperation(SelectableChannel channel, IoCompletion ioCompletion, int opSet) {
    this.channel = channel;
    this.ioCompletion = ioCompletion;
    this.opSet = opSet;
  }

  IoCompletion ioCompletion() {
    return ioCompletion;
  }

  @Override public String toString() {
    return "IoOperation{channel=" + channel + ", opSet=" + opSet + "}";
  }
}
