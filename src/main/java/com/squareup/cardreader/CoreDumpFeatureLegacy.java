/*
 * Manages the native core dump handle for one reader session. initialize creates the handle from
 * the session's current card reader pointer and registers this object for callbacks. The request
 * methods pass the handle to native calls, and resetCoreDumpFeature terminates and frees it.
 * Native callbacks arrive through the CoreDumpFeature methods and are forwarded to the listener
 * set in initialize. The order is initialize, then reset, then initialize again if needed.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_coredump_t;

import javax.inject.Provider;

/** Java side of the native core dump feature: owns the native handle, reports to one listener. */
public class CoreDumpFeatureLegacy implements CoreDumpFeature {
  public interface CoreDumpFeatureListener {
    void onCoreDumpTriggered(boolean success);

    void onCoreDumpExists(boolean exists);

    void onCoreDumpProgress(int offset, int dumpSize, int dumpId);

    void onCoreDumpReceived(byte[] data, byte[] book);

    void onCoreDumpErased();
  }

  private final Provider<CardReaderPointer> sessionProvider;
  private final CoredumpFeatureNativeInterface coredumpNative;
  /**
   * Null until initialize and null again after reset, so it also serves as the initialized flag.
   */
  private SWIGTYPE_p_cr_coredump_t coredump;
  private CoreDumpFeatureListener listener;

  public CoreDumpFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      CoredumpFeatureNativeInterface coredumpNative) {
    this.sessionProvider = sessionProvider;
    this.coredumpNative = coredumpNative;
  }

  public void initialize(CoreDumpFeatureListener listener) {
    if (coredump != null) {
      // A second initialize without a reset would replace the first native handle without terming
      // or freeing it, so it is refused.
      throw new IllegalStateException("CoreDumpFeature is already initialized!");
    }
    this.listener = listener;
    coredump = coredumpNative.coredump_initialize(sessionProvider.get().getId(), this);
  }

  public void resetCoreDumpFeature() {
    if (coredump != null) {
      // Term runs before free. The handle is then nulled, so a later reset does nothing and
      // initialize is allowed again.
      coredumpNative.cr_coredump_term(coredump);
      coredumpNative.cr_coredump_free(coredump);
      coredump = null;
      listener = null;
    }
  }

  public void triggerCoreDump() {
    coredumpNative.coredump_trigger_dump(coredump);
  }

  public void checkForCoreDump() {
    coredumpNative.cr_coredump_get_info(coredump);
  }

  public void retrieveCoreDump() {
    coredumpNative.cr_coredump_get_data(coredump);
  }

  public void eraseCoreDump() {
    coredumpNative.cr_coredump_erase(coredump);
  }

  @Override public void onCoreDumpTriggered(boolean wasTriggered) {
    listener.onCoreDumpTriggered(wasTriggered);
  }

  @Override public void onCoreDumpInfo(boolean isCoredump) {
    listener.onCoreDumpExists(isCoredump);
  }

  @Override public void onCoreDumpReceived(byte[] keyBytes, byte[] dataBytes) {
    // The argument order changes here: the listener takes the data bytes first and the key bytes
    // second.
    listener.onCoreDumpReceived(dataBytes, keyBytes);
  }

  @Override public void onCoreDumpProgress(int bytesReceived, int bytesSoFar, int bytesTotal) {
    listener.onCoreDumpProgress(bytesReceived, bytesSoFar, bytesTotal);
  }

  @Override public void onCoreDumpErased() {
    listener.onCoreDumpErased();
  }
}
