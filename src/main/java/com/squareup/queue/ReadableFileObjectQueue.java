package com.squareup.queue;

import java.io.File;
import java.io.IOException;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.ObjectQueue;

/**
 * Wrapper for {@link FileObjectQueue} that allows a pause while reading
 * all of the items in the queue so that no {@link Listener} events are fired.
 */
public class ReadableFileObjectQueue<T> extends FileObjectQueue<T> {
  /**
   * Stays null until setListener is called; readAll checks for that.
   */
  private ListenerDelegate<T> listenerDelegate;

  public ReadableFileObjectQueue(File queueFile, Converter<T> converter) throws IOException {
    super(queueFile, converter);
  }

  /**
   * Wraps the caller's listener so that its events can be muted during readAll without dropping
   * the listener.
   */
  @Override public void setListener(Listener<T> listener) {
    listenerDelegate = new ListenerDelegate<T>(listener);
    super.setListener(listenerDelegate);
  }

  /** Reads all of the entries without affecting the original {@link Listener}. */
  void readAll(Listener<T> stubListener) {
    // Mutes the real listener first, so no events reach it while the stub listener is installed.
    if (listenerDelegate != null) {
      listenerDelegate.setIgnoreEvents(true);
    }
    // Setting the stub listener makes the base queue send it the current entries; installing the
    // delegate right after puts the original listener back. If no listener was ever set, null is
    // passed back here.
    super.setListener(stubListener);
    super.setListener(listenerDelegate);
    if (listenerDelegate != null) {
      listenerDelegate.setIgnoreEvents(false);
    }
  }

  private static class ListenerDelegate<T> implements Listener<T> {
    private final Listener<T> delegate;

    private boolean ignoreEvents;

    ListenerDelegate(Listener<T> delegate) {
      this.delegate = delegate;
    }

    void setIgnoreEvents(boolean ignoreEvents) {
      this.ignoreEvents = ignoreEvents;
    }

    @Override public void onAdd(ObjectQueue<T> queue, T entry) {
      if (ignoreEvents) {
        return;
      }

      // A null delegate is allowed and then events are simply dropped.
      if (delegate != null) {
        delegate.onAdd(queue, entry);
      }
    }

    @Override public void onRemove(ObjectQueue<T> queue) {
      if (ignoreEvents) {
        return;
      }

      if (delegate != null) {
        delegate.onRemove(queue);
      }
    }
  }
}
