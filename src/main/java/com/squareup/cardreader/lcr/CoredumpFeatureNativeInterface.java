package com.squareup.cardreader.lcr;

/** The calls of the native core dump feature, so that callers can substitute another implementation. */
public interface CoredumpFeatureNativeInterface {
  SWIGTYPE_p_cr_coredump_t coredump_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callback_context);

  CrCoredumpResult cr_coredump_term(SWIGTYPE_p_cr_coredump_t coredump);

  CrCoredumpResult cr_coredump_free(SWIGTYPE_p_cr_coredump_t coredump);

  CrCoredumpResult coredump_trigger_dump(SWIGTYPE_p_cr_coredump_t coredump);

  CrCoredumpResult cr_coredump_get_info(SWIGTYPE_p_cr_coredump_t coredump);

  CrCoredumpResult cr_coredump_get_data(SWIGTYPE_p_cr_coredump_t coredump);

  CrCoredumpResult cr_coredump_erase(SWIGTYPE_p_cr_coredump_t coredump);
}
