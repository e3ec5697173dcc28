/*
 * Wraps one long handle; getCPtr returns it, or 0 when the wrapper passed in is null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_unsigned_char {
		private long swigCPtr;
  protected SWIGTYPE_p_unsigned_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_unsigned_char() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
