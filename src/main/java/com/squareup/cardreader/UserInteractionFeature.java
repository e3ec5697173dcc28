/*
 * Manages the native user interaction handle for a card reader session. initialize creates the
 * handle from the current session id, resetUserInteractionFeature terminates and frees it, and
 * identify passes the current handle to the native identify call. initialize can run again only
 * after a reset has cleared the handle.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_user_interaction_t;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;

import javax.inject.Provider;

public class UserInteractionFeature {
  private final Provider<CardReaderPointer> sessionProvider;
  private final UserInteractionFeatureNativeInterface userInteractionFeatureNative;

  /**
   * Null means not yet initialized or already reset. Both initialize and reset use this field as
   * their guard.
   */
  private SWIGTYPE_p_cr_user_interaction_t userInteractionFeature;

  public UserInteractionFeature(Provider<CardReaderPointer> sessionProvider,
      UserInteractionFeatureNativeInterface userInteractionFeatureNative) {
    this.sessionProvider = sessionProvider;
    this.userInteractionFeatureNative = userInteractionFeatureNative;
  }

  public void initialize() {
    if (userInteractionFeature != null) {
      throw new IllegalStateException("UserInteractionFeature is already initialized!");
    }
    // The session is read from the provider when initialize runs, not at construction, so it uses
    // whichever CardReaderPointer is current at that moment.
    userInteractionFeature =
        userInteractionFeatureNative.user_interaction_initialize(sessionProvider.get().getId());
  }

  public void resetUserInteractionFeature() {
    // Term runs before free. Clearing the field afterwards makes a second reset a no-op and lets
    // initialize run again.
    if (userInteractionFeature != null) {
      userInteractionFeatureNative.cr_user_interaction_term(userInteractionFeature);
      userInteractionFeatureNative.cr_user_interaction_free(userInteractionFeature);
      userInteractionFeature = null;
    }
  }

  public void identify() {
    userInteractionFeatureNative.cr_user_interaction_identify_reader(userInteractionFeature);
  }
}
