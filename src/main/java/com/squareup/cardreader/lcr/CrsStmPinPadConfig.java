/*
 * Wraps a native pin pad configuration through JNI: every accessor passes the stored native
 * pointer and this object to SecureTouchFeatureNativeJNI, and the wrapper frees the native memory
 * only when it owns it.
 */
package com.squareup.cardreader.lcr;

public class CrsStmPinPadConfig {
  private long swigCPtr;
  /**
   * True when this wrapper allocated the native object and must free it.
   */
  protected boolean swigCMemOwn;

  protected CrsStmPinPadConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CrsStmPinPadConfig obj) {
    // A null wrapper maps to native pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the pointer is then zeroed, so a second call
   * or the later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_CrsStmPinPadConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNum_buttons(short value) {
    SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_num_buttons_set(swigCPtr, this, value);
  }

  public short getNum_buttons() {
    return SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_num_buttons_get(swigCPtr, this);
  }

  public void setButtons(CrsStmPinPadButtonInfo value) {
    SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_buttons_set(swigCPtr, this, CrsStmPinPadButtonInfo.getCPtr(value), value);
  }

  public CrsStmPinPadButtonInfo getButtons() {
    long cPtr = SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_buttons_get(swigCPtr, this);
    // The returned wrapper does not own the memory, so deleting it leaves the config's buttons
    // intact.
    return (cPtr == 0) ? null : new CrsStmPinPadButtonInfo(cPtr, false);
  }

  public void setIs_docked(boolean value) {
    SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_is_docked_set(swigCPtr, this, value);
  }

  public boolean getIs_docked() {
    return SecureTouchFeatureNativeJNI.CrsStmPinPadConfig_is_docked_get(swigCPtr, this);
  }

  public CrsStmPinPadConfig() {
    this(SecureTouchFeatureNativeJNI.new_CrsStmPinPadConfig(), true);
  }

}
