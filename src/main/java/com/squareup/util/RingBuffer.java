package com.squareup.util;

import java.lang.reflect.Array;
import java.util.AbstractList;

/**
 * A list that never grows beyond {@code capacity} elements; once full, new elements overwrite
 * the oldest ones.
 */
public class RingBuffer<T> extends AbstractList<T> {
  /**
   * Fixed-size storage. tail is the next slot to write, and once the buffer is full it is also the
   * oldest element.
   */
  private final T[] items;
  private int tail = 0;
  private int size;

  @SuppressWarnings("unchecked")
  public RingBuffer(Class<T> clazz, int capacity) {
    // Reflection creates a real T[] so that the generic array can be made. A capacity of 0 makes
    // every add throw.
    items = (T[]) Array.newInstance(clazz, capacity);
  }

  @Override public boolean add(T object) {
    items[tail++] = object;

    // Wraps the write index; for example, with capacity 3 and tail 2, the write goes to slot 2 and
    // tail becomes 0.
    if (tail == items.length) {
      tail = 0;
    }

    if (size < items.length) {
      size++;
    }

    return true;
  }

  /**
   * Adds the {@code item} and returns whatever was already there in the location it was added.
   */
  public T addAndReturnDeleted(T item) {
    // Only a full buffer overwrites anything, and the slot it overwrites is the one at tail.
    T deleted = size == items.length ? items[tail] : null;
    add(item);
    return deleted;
  }

  @Override public int size() {
    return size;
  }

  @Override public T get(int location) {
    // Until the buffer wraps, the elements sit in slots 0 to size-1 in insertion order.
    if (size < items.length) {
      return items[location];
    }

    // Once full, the oldest element is at tail. With capacity 3 and tail 1, index 0 maps to slot 1
    // and index 2 maps to slot 0.
    return items[(tail + location) % size];
  }
}
