/*
 * Holds one long handle; the default constructor stores 0, and getCPtr also returns 0 for null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_tamper_t {
  private long swigCPtr;

  protected SWIGTYPE_p_cr_tamper_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_tamper_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_tamper_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
