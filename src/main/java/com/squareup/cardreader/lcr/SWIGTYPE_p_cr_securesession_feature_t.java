/*
 * Carries one long handle for the secure-session calls below. getCPtr returns it, or 0 when given
 * null.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_cr_securesession_feature_t {
		private long swigCPtr;
  protected SWIGTYPE_p_cr_securesession_feature_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_cr_securesession_feature_t() {
    swigCPtr = 0;
  }
  protected static long getCPtr(SWIGTYPE_p_cr_securesession_feature_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
