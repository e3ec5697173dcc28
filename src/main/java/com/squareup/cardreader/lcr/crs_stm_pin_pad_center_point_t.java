/*
 * Wraps one native pin pad center point struct, keeping its address in swigCPtr and reading or
 * writing its x, y and pin pad type fields through SecureTouchFeatureNativeJNI calls. The public
 * constructor allocates the struct and owns it. delete frees the struct at most once and then
 * zeroes the pointer, and finalize calls delete when the wrapper is collected.
 */
package com.squareup.cardreader.lcr;

public class crs_stm_pin_pad_center_point_t {
  /**
   * Native address of the struct; 0 means there is none or it has already been released.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected crs_stm_pin_pad_center_point_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(crs_stm_pin_pad_center_point_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_crs_stm_pin_pad_center_point_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setX(long value) {
    // Passes this as well as the pointer, so the wrapper stays reachable while the native call
    // runs.
    SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_x_set(swigCPtr, this, value);
  }
  
  public long getX() {
    return SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_x_get(swigCPtr, this);
  }
  
  public void setY(long value) {
    SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_y_set(swigCPtr, this, value);
  }
  
  public long getY() {
    return SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_y_get(swigCPtr, this);
  }
  
  public void setPin_pad_type(short value) {
    SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_pin_pad_type_set(swigCPtr, this, value);
  }
  
  public short getPin_pad_type() {
    return SecureTouchFeatureNativeJNI.crs_stm_pin_pad_center_point_t_pin_pad_type_get(swigCPtr, this);
  }
  
  public crs_stm_pin_pad_center_point_t() {
    this(SecureTouchFeatureNativeJNI.new_crs_stm_pin_pad_center_point_t(), true);
  }
  
}
