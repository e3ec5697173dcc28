package com.squareup.cardreader.lcr;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the system feature of the native card reader library (LCR, a C library of the
 * reader's maker loaded through JNI, not to be had here). The feature is a handle in
 * {@link NativeMemory} made on a card reader handle. It keeps the feature flags it is given; marking
 * them ready to send hands them to the reader (kept as "flags_sent"). Calls on a freed or unknown
 * handle answer INVALID_PARAMETER. No reader is attached, so reading the system info reports
 * nothing back. The hardware platform feature it is told (docked or not) is kept.
 */
public class SystemFeatureNative {
  private static CrSystemResult result(long system) {
    return NativeMemory.exists(system) ? CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
        : CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER;
  }

  public static CrSystemResult cr_system_term(SWIGTYPE_p_cr_system_t system) {
    return result(SWIGTYPE_p_cr_system_t.getCPtr(system));
  }

  public static CrSystemResult cr_system_free(SWIGTYPE_p_cr_system_t system) {
    long handle = SWIGTYPE_p_cr_system_t.getCPtr(system);
    CrSystemResult result = result(handle);
    NativeMemory.free(handle);
    return result;
  }

  public static CrSystemResult cr_system_read_system_info(SWIGTYPE_p_cr_system_t system) {
    return result(SWIGTYPE_p_cr_system_t.getCPtr(system));
  }

  public static CrSystemResult cr_system_mark_feature_flags_ready_to_send(SWIGTYPE_p_cr_system_t system) {
    long handle = SWIGTYPE_p_cr_system_t.getCPtr(system);
    if (!NativeMemory.exists(handle)) return CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER;
    NativeMemory.set(handle, "flags_sent",
        new LinkedHashMap<String, Short>(NativeMemory.get(handle, "flags", new LinkedHashMap<String, Short>())));
    return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
  }

  public static SWIGTYPE_p_cr_system_t system_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    long reader = SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader);
    if (reader == 0) return null;
    long system = NativeMemory.allocate("cr_system_t");
    NativeMemory.set(system, "cardreader", reader);
    NativeMemory.set(system, "callback_context", callback_context);
    NativeMemory.set(system, "flags", new LinkedHashMap<String, Short>());
    return new SWIGTYPE_p_cr_system_t(system, false);
  }

  public static CrSystemResult system_set_reader_feature_flag(SWIGTYPE_p_cr_system_t system, String name, short value) {
    long handle = SWIGTYPE_p_cr_system_t.getCPtr(system);
    if (!NativeMemory.exists(handle) || name == null) {
      return CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER;
    }
    Map<String, Short> flags = NativeMemory.get(handle, "flags", null);
    flags.put(name, value);
    return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
  }

  public static CrSystemResult cr_system_set_hardware_platform_feature(SWIGTYPE_p_cr_system_t system,
      CrsHardwarePlatformFeature feature) {
    long handle = SWIGTYPE_p_cr_system_t.getCPtr(system);
    if (!NativeMemory.exists(handle) || feature == null) {
      return CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER;
    }
    NativeMemory.set(handle, "hardware_platform_feature", feature);
    return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
  }
}
