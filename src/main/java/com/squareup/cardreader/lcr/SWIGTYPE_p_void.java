/*
 * Holds a single long handle, read back by getCPtr, which gives 0 for null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_void {
		private long swigCPtr;
  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
