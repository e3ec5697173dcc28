/*
 * Holds one long handle. getCPtr returns it, or 0 when the wrapper itself is null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_power_t {
		private long swigCPtr;
  protected SWIGTYPE_p_cr_power_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_cr_power_t() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_cr_power_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
