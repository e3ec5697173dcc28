/*
 * Wraps the native user-interaction feature of a card reader. An Initialize message creates the
 * native handle from the reader pointer, and Identify asks the native layer to identify the
 * reader. A reset terminates and then frees that handle. Initialize must come before Identify, or
 * reading the lateinit pointer throws.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrUserInteractionResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_user_interaction_t
import com.squareup.cardreader.lcr.UserInteractionFeatureNative

internal class UserInteractionFeatureV2(
  private val posSender: SendsToPos<ReaderMessage.ReaderOutput.UserInteractionFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider
) : CanReset {
  lateinit var featurePointer: SWIGTYPE_p_cr_user_interaction_t
  private var freed = false

  fun handleMessage(message: ReaderMessage.ReaderInput.UserInteractionFeatureMessage) {
    when (message) {
      ReaderMessage.ReaderInput.UserInteractionFeatureMessage.Initialize -> {
        initialize()
      }

      ReaderMessage.ReaderInput.UserInteractionFeatureMessage.Identify -> {
        // The CrUserInteractionResult returned by identify is not used here.
        identify()
      }
    }
  }

  private fun initialize() {
    featurePointer =
        UserInteractionFeatureNative.user_interaction_initialize(cardreaderProvider.cardreaderPointer())
    // Clearing the flag lets a handle created after a reset be freed again on the next reset.
    freed = false
  }

  override fun resetIfInitilized() {
    // The isInitialized and freed checks make reset a no-op before Initialize and on repeated
    // calls.
    if (::featurePointer.isInitialized && !freed) {
      // Term runs before free, so the native feature shuts down before its memory is released.
      UserInteractionFeatureNative.cr_user_interaction_term(featurePointer)
      UserInteractionFeatureNative.cr_user_interaction_free(featurePointer)
      freed = true
    }
  }

  private fun identify() : CrUserInteractionResult {
    check(!freed) { "User interaction feature has been reset" }
    return UserInteractionFeatureNative.cr_user_interaction_identify_reader(featurePointer)
  }
}
