/*
 * Wraps one long handle that is set only by a constructor and read only through getCPtr.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_enum_cr_secure_touch_mode_feature_keepalive_error_t__void {
		private long swigCPtr;
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_enum_cr_secure_touch_mode_feature_keepalive_error_t__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_enum_cr_secure_touch_mode_feature_keepalive_error_t__void() {
    swigCPtr = 0;
  }
  /**
   * Returns the stored handle, or 0 when obj is null; a wrapper built with the no-argument
   * constructor also yields 0, so both cases reach the caller as the same value.
   */
  protected static long getCPtr(SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_enum_cr_secure_touch_mode_feature_keepalive_error_t__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
