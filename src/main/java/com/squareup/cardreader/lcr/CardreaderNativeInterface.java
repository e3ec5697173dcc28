/*
 * Declares the native card reader core's calls as instance methods. cardreader_initialize takes a
 * backend API handle, a timer and a callback context and returns a reader handle. The plug,
 * unplug, term and free calls take that handle and each answers with a CrCardreaderResult. The SPE
 * backend has its own initialize and shutdown pair.
 */
package com.squareup.cardreader.lcr;

/** The calls of the native card reader core, so that callers can substitute another implementation. */
public interface CardreaderNativeInterface {
  SWIGTYPE_p_cr_cardreader_t cardreader_initialize(SWIGTYPE_p_cr_comms_backend_api_t backend, SWIGTYPE_p_crs_timer_api_t timer, Object callback_context);

  CrCardreaderResult cr_cardreader_notify_reader_plugged(SWIGTYPE_p_cr_cardreader_t cardreader);

  CrCardreaderResult cr_cardreader_notify_reader_unplugged(SWIGTYPE_p_cr_cardreader_t cardreader);

  CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t cardreader);

  CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t cardreader);

  SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_spe(Object callback_context);

  void cr_comms_backend_spe_shutdown(SWIGTYPE_p_cr_comms_backend_api_t backend);
}
