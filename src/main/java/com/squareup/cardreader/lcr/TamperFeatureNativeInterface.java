package com.squareup.cardreader.lcr;

/** The calls of the native tamper feature, so that callers can substitute another implementation. */
public interface TamperFeatureNativeInterface {
  SWIGTYPE_p_cr_tamper_t tamper_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);

  CrTamperResult cr_tamper_term(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_free(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_get_tamper_status(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_get_tamper_data(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_reset_tag(SWIGTYPE_p_cr_tamper_t tamper);
}
