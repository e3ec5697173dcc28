package com.squareup.container;

import shadow.mortar.bundler.BundleService;

/**
 * An activity that shows the container. Its {@link OrientationLock} keeps its state in the activity's
 * bundle service and sets the activity's requested orientation while it runs.
 */
public interface ContainerActivity {
  BundleService getBundleService();

  int getRequestedOrientation();

  void setRequestedOrientation(int requestedOrientation);

  boolean isRunning();
}
