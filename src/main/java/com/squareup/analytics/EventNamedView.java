package com.squareup.analytics;

/** A view that analytics logs under the name it gives. */
public interface EventNamedView {
  /** The name the view is reported under. */
  String getName();
}
