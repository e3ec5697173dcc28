/*
 * Stores one long handle, passed into the two-argument constructor or set to 0 by the default one.
 */
package com.squareup.cardreader.lcr;

public class SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_p_struct_crs_stm_pin_pad_center_point_t__void {
		private long swigCPtr;
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_p_struct_crs_stm_pin_pad_center_point_t__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  protected SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_p_struct_crs_stm_pin_pad_center_point_t__void() {
    swigCPtr = 0;
  }
  /**
   * Returns the stored handle unchanged, or 0 when obj is null, which is the same value a
   * default-constructed wrapper holds.
   */
  protected static long getCPtr(SWIGTYPE_p_f_p_void_p_struct_cr_secure_touch_mode_feature_t_p_struct_crs_stm_pin_pad_center_point_t__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
