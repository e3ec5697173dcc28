/*
 * Wraps one long native handle that only this package can build or read; getCPtr maps a null
 * wrapper to 0.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_payment_t {
		private long swigCPtr;
  protected SWIGTYPE_p_cr_payment_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_cr_payment_t() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_cr_payment_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
