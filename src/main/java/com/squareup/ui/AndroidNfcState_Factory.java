/*
 * A Dagger factory for AndroidNfcState: create builds a new factory on each call rather than
 * sharing one, and get builds a new AndroidNfcState each time.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class AndroidNfcState_Factory implements Factory<AndroidNfcState> {
  public AndroidNfcState_Factory() {
  }

  @Override
  public AndroidNfcState get() {
    return newInstance();
  }

  public static AndroidNfcState_Factory create() {
    return new AndroidNfcState_Factory();
  }

  public static AndroidNfcState newInstance() {
    return new AndroidNfcState();
  }
}
