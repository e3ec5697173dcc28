package com.squareup.cardreader.lcr;

/**
 * Location of one button of the secure touch PIN pad. Java handle over the native struct; swigCMemOwn says whether this object frees the native
 * memory.
 */
public class CrsStmPinPadButtonInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CrsStmPinPadButtonInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CrsStmPinPadButtonInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SecureTouchFeatureNativeJNI.delete_CrsStmPinPadButtonInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CrsStmPinPadButtonInfo() {
    this(SecureTouchFeatureNativeJNI.new_CrsStmPinPadButtonInfo(), true);
  }
}
