/*
 * Connects the reader's native tamper feature to one TamperListener. initialize() stores the
 * listener and creates the native feature from the current session's id. The status, data and
 * clear requests go to that handle, and the native side answers through onTamperStatus and
 * onTamperData, which forward to the listener. resetTamperFeature() ends and frees the handle so
 * that initialize() may run again.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_tamper_t;
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;

import javax.inject.Provider;

/** Java side of the native tamper feature: the reader's tamper status and data to one listener. */
public class TamperFeatureLegacy implements TamperFeature {
  public interface TamperListener {
    void onTamperStatusReceived(CrTamperStatus status);

    void onTamperDataReceived(byte[] data);
  }

  private final Provider<CardReaderPointer> sessionProvider;
  private final TamperFeatureNativeInterface tamperNative;
  /**
   * Null before initialize() and after reset; initialize() throws while it is set.
   */
  private SWIGTYPE_p_cr_tamper_t tamper;
  private TamperListener listener;

  public TamperFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      TamperFeatureNativeInterface tamperNative) {
    this.sessionProvider = sessionProvider;
    this.tamperNative = tamperNative;
  }

  public void initialize(TamperListener listener) {
    if (tamper != null) {
      throw new IllegalStateException("TamperFeature is already initialized!");
    }
    this.listener = listener;
    tamper = tamperNative.tamper_initialize(sessionProvider.get().getId(), this);
  }

  public void resetTamperFeature() {
    if (tamper != null) {
      // The feature is ended before it is freed, and clearing both fields makes a repeated reset
      // do nothing.
      tamperNative.cr_tamper_term(tamper);
      tamperNative.cr_tamper_free(tamper);
      tamper = null;
      listener = null;
    }
  }

  public void requestTamperStatus() {
    tamperNative.cr_tamper_get_tamper_status(tamper);
  }

  public void requestTamperData() {
    tamperNative.cr_tamper_get_tamper_data(tamper);
  }

  public void clearFlaggedStatus() {
    tamperNative.cr_tamper_reset_tag(tamper);
  }

  @Override public void onTamperStatus(int tamperStatus) {
    // The status comes as the raw native int and is mapped to CrTamperStatus.
    listener.onTamperStatusReceived(CrTamperStatus.swigToEnum(tamperStatus));
  }

  @Override public void onTamperData(byte[] tamperData) {
    listener.onTamperDataReceived(tamperData);
  }
}
