package com.squareup.app;

/** Something with a start to run when the app's process starts (the app delegate). */
public interface HasOnCreate {
  void onCreate();
}
