/*
 * Wraps a single long handle for native calls. getCPtr returns that value, or 0 when passed a null
 * wrapper.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_user_interaction_t {
		private long swigCPtr;
  protected SWIGTYPE_p_cr_user_interaction_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_cr_user_interaction_t() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_cr_user_interaction_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
