package com.squareup.cardreader.lcr;

/**
 * Card shown on the secure touch PIN pad. Java handle over the native struct; swigCMemOwn says whether this object frees the native
 * memory.
 */
public class crs_stm_card_info_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected crs_stm_card_info_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(crs_stm_card_info_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_crs_stm_card_info_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public crs_stm_card_info_t() {
    this(SecureTouchFeatureNativeJNI.new_crs_stm_card_info_t(), true);
  }
}
