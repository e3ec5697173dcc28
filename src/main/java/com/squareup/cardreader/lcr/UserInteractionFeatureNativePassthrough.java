/*
 * Adapts the static user interaction bridge to its interface. Every override forwards its one
 * argument to the same-named static method and returns that result as is.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static UserInteractionFeatureNative methods. */
public class UserInteractionFeatureNativePassthrough implements UserInteractionFeatureNativeInterface {
  public UserInteractionFeatureNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_user_interaction_t user_interaction_initialize(SWIGTYPE_p_cr_cardreader_t cardreader) {
    // Unlike the other features' initialize calls here, this one takes no callback context, so
    // only the card reader handle is forwarded.
    return UserInteractionFeatureNative.user_interaction_initialize(cardreader);
  }

  @Override
  public CrUserInteractionResult cr_user_interaction_term(SWIGTYPE_p_cr_user_interaction_t feature) {
    return UserInteractionFeatureNative.cr_user_interaction_term(feature);
  }

  @Override
  public CrUserInteractionResult cr_user_interaction_free(SWIGTYPE_p_cr_user_interaction_t feature) {
    return UserInteractionFeatureNative.cr_user_interaction_free(feature);
  }

  @Override
  public CrUserInteractionResult cr_user_interaction_identify_reader(SWIGTYPE_p_cr_user_interaction_t feature) {
    // Takes only the feature handle and returns the static call's result code unchanged.
    return UserInteractionFeatureNative.cr_user_interaction_identify_reader(feature);
  }
}
