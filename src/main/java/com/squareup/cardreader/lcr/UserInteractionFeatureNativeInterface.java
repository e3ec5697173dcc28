package com.squareup.cardreader.lcr;

/** The calls of the native user interaction feature, so that callers can substitute another implementation. */
public interface UserInteractionFeatureNativeInterface {
  SWIGTYPE_p_cr_user_interaction_t user_interaction_initialize(SWIGTYPE_p_cr_cardreader_t cardreader);

  CrUserInteractionResult cr_user_interaction_term(SWIGTYPE_p_cr_user_interaction_t feature);

  CrUserInteractionResult cr_user_interaction_free(SWIGTYPE_p_cr_user_interaction_t feature);

  CrUserInteractionResult cr_user_interaction_identify_reader(SWIGTYPE_p_cr_user_interaction_t feature);
}
