/*
 * Sets up a confirm dialog from a tutorial prompt, showing the logo, title and message. Button
 * taps post an event name and the prompt's key to the tutorial core.
 */
package com.squareup.tutorialv2

import android.content.Context

import com.squareup.sqwidgets.ConfirmDialog
import com.squareup.tutorialv2.TutorialV2DialogScreen.Companion.PRIMARY_TAPPED
import com.squareup.tutorialv2.TutorialV2DialogScreen.Companion.SECONDARY_TAPPED
import com.squareup.tutorialv2.TutorialV2DialogScreen.Prompt

class X2TutorialV2Dialog(
  context: Context,
  core: TutorialCore,
  prompt: Prompt
) : ConfirmDialog(context) {
  init {
    showLogo()
    setTitle(prompt.titleId)
    setMessage(prompt.contentId)
    // With no secondary button, the blue confirm button carries the primary label and the cancel
    // button is hidden.
    if (prompt.secondaryButtonId == -1) {
      setOnConfirmedBeforeDialogDismiss {
        core.post(PRIMARY_TAPPED, prompt.key)
      }
      setBlueConfirmButtonAndText(prompt.primaryButtonId)
      hideCancelButton()
    } else {
      // With two buttons, the primary label moves to the white dismiss button, so dismissing posts
      // PRIMARY_TAPPED while the blue confirm button posts SECONDARY_TAPPED.
      setOnDismissedBeforeDialogDismiss {
        core.post(PRIMARY_TAPPED, prompt.key)
      }
      setWhiteDismissButtonAndText(prompt.primaryButtonId)
      setOnConfirmedBeforeDialogDismiss {
        core.post(SECONDARY_TAPPED, prompt.key)
      }
      setBlueConfirmButtonAndText(prompt.secondaryButtonId)
    }
  }
}
