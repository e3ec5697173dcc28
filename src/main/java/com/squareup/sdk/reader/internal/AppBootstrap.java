package com.squareup.sdk.reader.internal;

import com.squareup.app.HasOnCreate;

/** The SDK's start: run once with the app's process, then the source of the SDK's managers. */
public interface AppBootstrap extends HasOnCreate {
  /** The managers of the running app component; null once its scope has ended. */
  SdkFactory getSdkFactory();
}
