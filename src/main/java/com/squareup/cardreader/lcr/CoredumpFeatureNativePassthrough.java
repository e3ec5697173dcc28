/*
 * Binds CoredumpFeatureNativeInterface to the static CoredumpFeatureNative bindings, so callers
 * can work through an instance that a substitute may replace. The class keeps no state, and each
 * handle or CrCoredumpResult comes straight from the native call.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static CoredumpFeatureNative methods. */
public class CoredumpFeatureNativePassthrough implements CoredumpFeatureNativeInterface {
  public CoredumpFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_coredump_t coredump_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // Takes the reader handle made by cardreader_initialize and returns the coredump handle that
    // the other six methods here take.
    return CoredumpFeatureNative.coredump_initialize(cardreader, callback_context);
  }

  @Override
  public CrCoredumpResult cr_coredump_term(SWIGTYPE_p_cr_coredump_t coredump) {
    return CoredumpFeatureNative.cr_coredump_term(coredump);
  }

  @Override
  public CrCoredumpResult cr_coredump_free(SWIGTYPE_p_cr_coredump_t coredump) {
    return CoredumpFeatureNative.cr_coredump_free(coredump);
  }

  @Override
  public CrCoredumpResult coredump_trigger_dump(SWIGTYPE_p_cr_coredump_t coredump) {
    return CoredumpFeatureNative.coredump_trigger_dump(coredump);
  }

  @Override
  public CrCoredumpResult cr_coredump_get_info(SWIGTYPE_p_cr_coredump_t coredump) {
    return CoredumpFeatureNative.cr_coredump_get_info(coredump);
  }

  @Override
  public CrCoredumpResult cr_coredump_get_data(SWIGTYPE_p_cr_coredump_t coredump) {
    // Only a result code comes back through this call; no dump bytes are returned by it.
    return CoredumpFeatureNative.cr_coredump_get_data(coredump);
  }

  @Override
  public CrCoredumpResult cr_coredump_erase(SWIGTYPE_p_cr_coredump_t coredump) {
    return CoredumpFeatureNative.cr_coredump_erase(coredump);
  }
}
