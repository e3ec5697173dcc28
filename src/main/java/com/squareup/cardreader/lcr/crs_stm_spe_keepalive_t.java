/*
 * Wraps a native SPE keepalive struct that holds a single nonce field, which is read and written
 * through SecureTouchFeatureNativeJNI.
 */
package com.squareup.cardreader.lcr;

public class crs_stm_spe_keepalive_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected crs_stm_spe_keepalive_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(crs_stm_spe_keepalive_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and guarded by the zeroed pointer, so an explicit call followed by finalize frees
   * the struct only once. A wrapper built with cMemoryOwn false only forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_crs_stm_spe_keepalive_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setNonce(long value) {
    SecureTouchFeatureNativeJNI.crs_stm_spe_keepalive_t_nonce_set(swigCPtr, this, value);
  }
  
  public long getNonce() {
    return SecureTouchFeatureNativeJNI.crs_stm_spe_keepalive_t_nonce_get(swigCPtr, this);
  }
  
  public crs_stm_spe_keepalive_t() {
    this(SecureTouchFeatureNativeJNI.new_crs_stm_spe_keepalive_t(), true);
  }
  
}
