/*
 * Wraps a native show pin pad request struct whose only exposed field is card info, using the same
 * owned-pointer and free-once scheme as the other wrappers here.
 */
package com.squareup.cardreader.lcr;

public class crs_stm_show_pin_pad_req_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected crs_stm_show_pin_pad_req_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(crs_stm_show_pin_pad_req_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_crs_stm_show_pin_pad_req_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setCard_info(crs_stm_card_info_t value) {
    SecureTouchFeatureNativeJNI.crs_stm_show_pin_pad_req_t_card_info_set(swigCPtr, this, crs_stm_card_info_t.getCPtr(value), value);
  }
  
  public crs_stm_card_info_t getCard_info() {
    long cPtr = SecureTouchFeatureNativeJNI.crs_stm_show_pin_pad_req_t_card_info_get(swigCPtr, this);
    // The returned wrapper does not own its memory, so deleting it frees nothing. It points into
    // this request, and a 0 address becomes null.
    return (cPtr == 0) ? null : new crs_stm_card_info_t(cPtr, false);
  }
  
  public crs_stm_show_pin_pad_req_t() {
    this(SecureTouchFeatureNativeJNI.new_crs_stm_show_pin_pad_req_t(), true);
  }
  
}
