package com.squareup.securetouch

import shadow.com.squareup.workflow.WorkflowAction

/** The steps of the secure touch PIN pad. */
sealed class SecureTouchState

/** The PIN pad is asked for and its layout is awaited. */
data class AwaitingKeypad(
  val pinEntryState: SecureTouchPinEntryState,
  val useHighContrastMode: Boolean = false
) : SecureTouchState()

/**
 * The reader is switching the keypad on; [nextState] runs once it says the keypad is enabled.
 */
data class EnablingKeypad(
  val nextState: WorkflowAction<SecureTouchState, SecureTouchResult>
) : SecureTouchState()

/**
 * The reader is switching the keypad off; [nextState] (a new state or the flow's result) runs
 * once it says the keypad is disabled.
 */
data class DisablingKeypad(
  val nextState: WorkflowAction<SecureTouchState, SecureTouchResult>
) : SecureTouchState()

/** The keypad is off and the dialog offering the accessible keypad is up. */
data class ShowingEnableAccessibleKeypadDialog(
  val pinEntryState: SecureTouchPinEntryState
) : SecureTouchState()

/**
 * The keypad is off and the screen choosing between the accessible keypad and high contrast is
 * up. [setTalkBackEnabledOnFinish] is whether TalkBack was on when the screen opened; it is put
 * back when the screen closes.
 */
data class ShowingSecureTouchModeSelectionScreen(
  val setTalkBackEnabledOnFinish: Boolean,
  val pinEntryState: SecureTouchPinEntryState,
  val useHighContrastMode: Boolean,
  val isHeadphoneConnected: Boolean = false
) : SecureTouchState()

/** The accessible keypad's own flow runs in place of the keypad. */
data class LaunchSecureTouchAccessibilityFlow(
  val launchedFromDialog: Boolean
) : SecureTouchState()
