/*
 * Keeps one long native handle, read back through getCPtr, which returns 0 for a null argument.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_system_t {
  private long swigCPtr;

  protected SWIGTYPE_p_cr_system_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_system_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_system_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
