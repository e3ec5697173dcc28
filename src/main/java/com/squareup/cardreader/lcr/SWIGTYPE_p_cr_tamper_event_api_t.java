/*
 * Wraps one long handle that cannot change after construction; getCPtr returns it, or 0 when the
 * wrapper is null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_tamper_event_api_t {
  private long swigCPtr;

  protected SWIGTYPE_p_cr_tamper_event_api_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_tamper_event_api_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_tamper_event_api_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
