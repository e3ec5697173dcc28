package com.squareup.cardreader.lcr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the memory of the native card reader library (LCR), which runs on the reader's
 * host side in C and is not to be had here. Each native object (a feature or a SWIG struct) is a
 * handle into this table with its named fields; the JNI stand-ins of this package read and write
 * them, so that a value set through a wrapper is the value read back.
 */
final class NativeMemory {
  private static final AtomicLong nextHandle = new AtomicLong(0x1000);
  private static final Map<Long, Map<String, Object>> objects = new HashMap<>();

  private NativeMemory() {
  }

  static synchronized long allocate(String type) {
    long handle = nextHandle.getAndAdd(8);
    Map<String, Object> fields = new HashMap<>();
    fields.put("$type", type);
    objects.put(handle, fields);
    return handle;
  }

  /**
   * Makes a feature of the given type on a card reader handle, keeping the Java object it reports
   * to; 0 when there is no card reader.
   */
  static long feature(long cardreader, String type, Object callbackContext) {
    if (cardreader == 0) return 0;
    long feature = allocate(type);
    set(feature, "cardreader", cardreader);
    set(feature, "callback_context", callbackContext);
    return feature;
  }

  static synchronized boolean free(long handle) {
    return objects.remove(handle) != null;
  }

  /** The live handles of a type, oldest first. */
  static synchronized List<Long> handles(String type) {
    List<Long> handles = new ArrayList<>();
    for (Map.Entry<Long, Map<String, Object>> object : objects.entrySet()) {
      if (type.equals(object.getValue().get("$type"))) handles.add(object.getKey());
    }
    handles.sort(null);
    return handles;
  }

  static synchronized boolean exists(long handle) {
    return objects.containsKey(handle);
  }

  static synchronized void set(long handle, String field, Object value) {
    Map<String, Object> fields = objects.get(handle);
    if (fields == null) {
      throw new IllegalStateException("native object " + handle + " was freed or never made");
    }
    fields.put(field, value);
  }

  @SuppressWarnings("unchecked")
  static synchronized <T> T get(long handle, String field, T absent) {
    Map<String, Object> fields = objects.get(handle);
    if (fields == null) {
      throw new IllegalStateException("native object " + handle + " was freed or never made");
    }
    Object value = fields.get(field);
    return value == null ? absent : (T) value;
  }
}
