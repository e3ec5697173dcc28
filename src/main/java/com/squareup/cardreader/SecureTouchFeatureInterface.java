package com.squareup.cardreader;

import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeatureNativeListener;

/** The reader's secure touch (on-screen PIN pad) feature, as the legacy card reader uses it. */
public interface SecureTouchFeatureInterface {
  void initialize(SecureTouchFeatureNativeListener listener);

  void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event);

  void reset();

  /** For readers and builds without secure touch: does nothing. */
  class NoOp implements SecureTouchFeatureInterface {
    @Override public void initialize(SecureTouchFeatureNativeListener listener) {
    }

    @Override public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
    }

    @Override public void reset() {
    }
  }
}
