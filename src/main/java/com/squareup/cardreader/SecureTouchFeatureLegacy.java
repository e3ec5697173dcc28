package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_secure_touch_mode_feature_t;
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeatureNativeListener;
import com.squareup.securetouch.TouchReporting;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The secure touch (PIN on the reader's screen) feature of a Square device's own reader, over the
 * native library: made on the reader when initialized, with the native listener kept for the
 * library's callbacks, and ended and freed on reset. The tree has no kind of application event yet,
 * so none goes to the library.
 */
public class SecureTouchFeatureLegacy implements SecureTouchFeatureInterface {
  private final Provider<CardReaderPointer> session;
  private final SecureTouchFeatureNativeInterface nativeInterface;
  private final TouchReporting touchReporting;
  private final ExecutorService touchEventExecutor;
  private final Scheduler mainThreadScheduler;
  private SWIGTYPE_p_cr_secure_touch_mode_feature_t feature;
  private SecureTouchFeatureNativeListener listener;

  public SecureTouchFeatureLegacy(Provider<CardReaderPointer> session,
      SecureTouchFeatureNativeInterface nativeInterface, TouchReporting touchReporting,
      ExecutorService touchEventExecutor, Scheduler mainThreadScheduler) {
    this.session = session;
    this.nativeInterface = nativeInterface;
    this.touchReporting = touchReporting;
    this.touchEventExecutor = touchEventExecutor;
    this.mainThreadScheduler = mainThreadScheduler;
  }

  @Override public void initialize(SecureTouchFeatureNativeListener listener) {
    this.listener = listener;
    feature = nativeInterface.secure_touch_initialize(session.get().getId(), this);
  }

  @Override public void onSecureTouchApplicationEvent(SecureTouchApplicationEvent event) {
  }

  @Override public void reset() {
    if (feature == null) return;
    nativeInterface.cr_secure_touch_mode_feature_term(feature);
    nativeInterface.cr_secure_touch_mode_feature_free(feature);
    feature = null;
    listener = null;
  }
}
