/*
 * Adapts the static tamper bridge to its interface. Each of its six overrides passes the same
 * arguments to the matching static method and returns its result unchanged, holding no state.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static TamperFeatureNative methods. */
public class TamperFeatureNativePassthrough implements TamperFeatureNativeInterface {
  /**
   * With no fields, instances are interchangeable and can be shared.
   */
  public TamperFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_tamper_t tamper_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context) {
    // A null result from the static initialize, if it occurs, is returned unchanged to the caller.
    return TamperFeatureNative.tamper_initialize(cardreader, callback_context);
  }

  @Override
  public CrTamperResult cr_tamper_term(SWIGTYPE_p_cr_tamper_t tamper) {
    return TamperFeatureNative.cr_tamper_term(tamper);
  }

  @Override
  public CrTamperResult cr_tamper_free(SWIGTYPE_p_cr_tamper_t tamper) {
    return TamperFeatureNative.cr_tamper_free(tamper);
  }

  @Override
  public CrTamperResult cr_tamper_get_tamper_status(SWIGTYPE_p_cr_tamper_t tamper) {
    return TamperFeatureNative.cr_tamper_get_tamper_status(tamper);
  }

  @Override
  public CrTamperResult cr_tamper_get_tamper_data(SWIGTYPE_p_cr_tamper_t tamper) {
    return TamperFeatureNative.cr_tamper_get_tamper_data(tamper);
  }

  @Override
  public CrTamperResult cr_tamper_reset_tag(SWIGTYPE_p_cr_tamper_t tamper) {
    // Only the tamper handle is passed. Any data this call needs must already sit on the native
    // side.
    return TamperFeatureNative.cr_tamper_reset_tag(tamper);
  }
}
