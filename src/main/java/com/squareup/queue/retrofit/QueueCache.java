package com.squareup.queue.retrofit;

import com.squareup.queue.QueueFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each queue opened by its factory, by file, so that everyone asking for the queue of a
 * file shares one open queue.
 */
public class QueueCache<T> {
  private final QueueFactory<T> factory;
  private final Map<String, T> queues = new HashMap<>();

  public QueueCache(QueueFactory<T> factory) {
    this.factory = factory;
  }

  /** The queue already open for this file, else one opened now and kept. */
  public synchronized T getOrOpen(File file) {
    String path = file.getAbsolutePath();
    T queue = queues.get(path);
    if (queue == null) {
      queue = factory.open(file);
      queues.put(path, queue);
    }
    return queue;
  }
}
