package com.squareup.badbus;

/** Where the SDK posts its app-wide events (catalog updates, session expiry, ...). */
public interface BadEventSink {
  void post(Object event);
}
