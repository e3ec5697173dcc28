/*
 * Carries a cr_eventlog_t address. getCPtr gives 0 for null, and the boolean constructor argument
 * is not stored.
 */
package com.squareup.cardreader.lcr;

/**
 * Opaque wrapper around a native cr_eventlog_t pointer
 */
public class SWIGTYPE_p_cr_eventlog_t {
  private long swigCPtr;

  protected SWIGTYPE_p_cr_eventlog_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_cr_eventlog_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_cr_eventlog_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
