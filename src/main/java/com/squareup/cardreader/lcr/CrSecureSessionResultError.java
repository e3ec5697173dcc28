package com.squareup.cardreader.lcr;

/**
 * Result of a server message handed to the secure session, with the text to show on an error. Java handle over the native struct; swigCMemOwn says whether this object frees the native
 * memory.
 */
public class CrSecureSessionResultError {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CrSecureSessionResultError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CrSecureSessionResultError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureSessionFeatureNativeJNI.delete_CrSecureSessionResultError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CrSecureSessionResult getResult() {
    return CrSecureSessionResult.swigToEnum(
        SecureSessionFeatureNativeJNI.CrSecureSessionResultError_result_get(swigCPtr, this));
  }

  public CrSecureSessionServerError getError() {
    return CrSecureSessionServerError.swigToEnum(
        SecureSessionFeatureNativeJNI.CrSecureSessionResultError_error_get(swigCPtr, this));
  }

  public String getLocalizedTitle() {
    return SecureSessionFeatureNativeJNI.CrSecureSessionResultError_localized_title_get(swigCPtr, this);
  }

  public String getLocalizedDescription() {
    return SecureSessionFeatureNativeJNI.CrSecureSessionResultError_localized_description_get(swigCPtr, this);
  }

  public CrSecureSessionUxHint getUxHint() {
    return CrSecureSessionUxHint.swigToEnum(
        SecureSessionFeatureNativeJNI.CrSecureSessionResultError_ux_hint_get(swigCPtr, this));
  }
}
