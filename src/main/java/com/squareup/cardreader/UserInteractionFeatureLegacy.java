/*
 * Holds the native user interaction feature for the current reader session. initialize() creates
 * it once from the session id, identify() asks the reader to identify itself through it, and
 * resetUserInteractionFeature() ends and frees it. Unlike the power and tamper features, it passes
 * no Java callback object to the native side.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_user_interaction_t;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;

import javax.inject.Provider;

/** Java side of the native user interaction feature: asks the reader to identify itself. */
public class UserInteractionFeatureLegacy {
  private final Provider<CardReaderPointer> sessionProvider;
  private final UserInteractionFeatureNativeInterface userInteractionNative;
  /**
   * Null before initialize() and after reset; while it is set, initialize() throws.
   */
  private SWIGTYPE_p_cr_user_interaction_t userInteraction;

  public UserInteractionFeatureLegacy(Provider<CardReaderPointer> sessionProvider,
      UserInteractionFeatureNativeInterface userInteractionNative) {
    this.sessionProvider = sessionProvider;
    this.userInteractionNative = userInteractionNative;
  }

  public void initialize() {
    if (userInteraction != null) {
      throw new IllegalStateException("UserInteractionFeature is already initialized!");
    }
    userInteraction =
        userInteractionNative.user_interaction_initialize(sessionProvider.get().getId());
  }

  public void resetUserInteractionFeature() {
    if (userInteraction != null) {
      // The feature is ended before it is freed, and clearing the field lets initialize() run
      // again.
      userInteractionNative.cr_user_interaction_term(userInteraction);
      userInteractionNative.cr_user_interaction_free(userInteraction);
      userInteraction = null;
    }
  }

  public void identify() {
    userInteractionNative.cr_user_interaction_identify_reader(userInteraction);
  }
}
