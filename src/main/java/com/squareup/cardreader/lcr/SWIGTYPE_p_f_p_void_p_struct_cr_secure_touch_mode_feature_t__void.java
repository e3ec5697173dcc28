/*
 * Holds one long handle as an opaque value that only this package can create or read.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t__void {
		private long swigCPtr;
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t__void() {
    swigCPtr = 0;
  }
  /**
   * A null wrapper and a default-constructed one both give 0 here, so callers cannot tell them
   * apart.
   */
  protected static long getCPtr(SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
