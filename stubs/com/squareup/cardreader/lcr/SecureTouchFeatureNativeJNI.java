/*
 * Each function here has a Java body that keeps struct fields in NativeMemory under their field
 * names, whereas the SWIG-generated class declares these functions native and they read and write
 * the C structs themselves; a getter on a field never set gives the default passed to
 * NativeMemory.get.
 */
package com.squareup.cardreader.lcr;

/**
 * Stand-in for the secure touch entry points of the native card reader library (a device-side C
 * library loaded through JNI). The structs the wrappers make live in {@link NativeMemory}: each
 * setter stores the value it is given and each getter returns it.
 */
public class SecureTouchFeatureNativeJNI {
  public static long new_CrsStmPinPadConfig() {
    return NativeMemory.allocate("CrsStmPinPadConfig");
  }

  public static void delete_CrsStmPinPadConfig(long ptr) {
    NativeMemory.free(ptr);
  }

  public static void CrsStmPinPadConfig_num_buttons_set(long ptr, CrsStmPinPadConfig self, short value) {
    NativeMemory.set(ptr, "num_buttons", value);
  }

  public static short CrsStmPinPadConfig_num_buttons_get(long ptr, CrsStmPinPadConfig self) {
    return NativeMemory.get(ptr, "num_buttons", (short) 0);
  }

  public static void CrsStmPinPadConfig_buttons_set(long ptr, CrsStmPinPadConfig self, long buttons, CrsStmPinPadButtonInfo value) {
    NativeMemory.set(ptr, "buttons", buttons);
  }

  public static long CrsStmPinPadConfig_buttons_get(long ptr, CrsStmPinPadConfig self) {
    return NativeMemory.get(ptr, "buttons", 0L);
  }

  public static void CrsStmPinPadConfig_is_docked_set(long ptr, CrsStmPinPadConfig self, boolean value) {
    NativeMemory.set(ptr, "is_docked", value);
  }

  public static boolean CrsStmPinPadConfig_is_docked_get(long ptr, CrsStmPinPadConfig self) {
    return NativeMemory.get(ptr, "is_docked", false);
  }

  public static long new_CrsStmPinPadButtonInfo() {
    return NativeMemory.allocate("CrsStmPinPadButtonInfo");
  }

  public static void delete_CrsStmPinPadButtonInfo(long ptr) {
    NativeMemory.free(ptr);
  }

  public static long new_crs_stm_pin_pad_center_point_t() {
    return NativeMemory.allocate("crs_stm_pin_pad_center_point_t");
  }

  public static void delete_crs_stm_pin_pad_center_point_t(long ptr) {
    NativeMemory.free(ptr);
  }

  public static void crs_stm_pin_pad_center_point_t_x_set(long ptr, crs_stm_pin_pad_center_point_t self, long value) {
    NativeMemory.set(ptr, "x", value);
  }

  public static long crs_stm_pin_pad_center_point_t_x_get(long ptr, crs_stm_pin_pad_center_point_t self) {
    return NativeMemory.get(ptr, "x", 0L);
  }

  public static void crs_stm_pin_pad_center_point_t_y_set(long ptr, crs_stm_pin_pad_center_point_t self, long value) {
    NativeMemory.set(ptr, "y", value);
  }

  public static long crs_stm_pin_pad_center_point_t_y_get(long ptr, crs_stm_pin_pad_center_point_t self) {
    return NativeMemory.get(ptr, "y", 0L);
  }

  public static void crs_stm_pin_pad_center_point_t_pin_pad_type_set(long ptr, crs_stm_pin_pad_center_point_t self, short value) {
    NativeMemory.set(ptr, "pin_pad_type", value);
  }

  public static short crs_stm_pin_pad_center_point_t_pin_pad_type_get(long ptr, crs_stm_pin_pad_center_point_t self) {
    return NativeMemory.get(ptr, "pin_pad_type", (short) 0);
  }

  public static long new_crs_stm_show_pin_pad_req_t() {
    return NativeMemory.allocate("crs_stm_show_pin_pad_req_t");
  }

  public static void delete_crs_stm_show_pin_pad_req_t(long ptr) {
    NativeMemory.free(ptr);
  }

  public static void crs_stm_show_pin_pad_req_t_card_info_set(long ptr, crs_stm_show_pin_pad_req_t self, long cardInfo, crs_stm_card_info_t value) {
    NativeMemory.set(ptr, "card_info", cardInfo);
  }

  public static long crs_stm_show_pin_pad_req_t_card_info_get(long ptr, crs_stm_show_pin_pad_req_t self) {
    return NativeMemory.get(ptr, "card_info", 0L);
  }

  public static long new_crs_stm_card_info_t() {
    return NativeMemory.allocate("crs_stm_card_info_t");
  }

  public static void delete_crs_stm_card_info_t(long ptr) {
    NativeMemory.free(ptr);
  }

  public static long new_crs_stm_spe_keepalive_t() {
    return NativeMemory.allocate("crs_stm_spe_keepalive_t");
  }

  public static void delete_crs_stm_spe_keepalive_t(long ptr) {
    NativeMemory.free(ptr);
  }

  public static void crs_stm_spe_keepalive_t_nonce_set(long ptr, crs_stm_spe_keepalive_t self, long value) {
    NativeMemory.set(ptr, "nonce", value);
  }

  public static long crs_stm_spe_keepalive_t_nonce_get(long ptr, crs_stm_spe_keepalive_t self) {
    return NativeMemory.get(ptr, "nonce", 0L);
  }
}
