/*
 * Runs a card reader's secure touch PIN keypad as a state machine. Each state renders a map of POS
 * layers to screens, and states change on reader events and screen events. Reader events arrive
 * through onReaderOutput, and each state subscribes only to the event types it handles. The
 * enabling and disabling states show a spinner and hold the next action until the reader confirms
 * the change. Pressing the accessibility key first disables the keypad, then shows either a mode
 * selection screen or a dialog. Choosing the accessible keypad hands rendering to a child
 * workflow, and nothing is ever persisted.
 */
package com.squareup.securetouch

import com.squareup.accessibility.AccessibilitySettings
import com.squareup.container.PosLayering
import com.squareup.container.toPosScreen
import com.squareup.payment.Transaction
import com.squareup.protos.common.Money
import com.squareup.securetouch.EnableAccessibleKeypadDialogScreen.EnableAccessibleKeypadDialogEvent.EnableAccessibleKeypad
import com.squareup.securetouch.EnableAccessibleKeypadDialogScreen.EnableAccessibleKeypadDialogEvent.HideDialog
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.DisableHighContrastModeEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.DismissEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.EnableAccessibleKeypadEvent
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent.EnableHighContrastModeEvent
import com.squareup.securetouch.SecureTouchScreen.SecureTouchScreenData
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityInput
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityWorkflow
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.HARDWARE_SECURE_TOUCH_ACCESSIBILITY_MODE
import com.squareup.settings.server.Features.Feature.HARDWARE_SECURE_TOUCH_HIGH_CONTRAST_MODE
import com.squareup.text.Formatter
import com.squareup.wavpool.swipe.HeadsetConnectionListener
import io.reactivex.rxkotlin.ofType
import javax.inject.Inject
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.runningWorker
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.com.squareup.workflow.withPersistence

/**
 * The headset listener is not kept as a field. It is only used at construction to build the
 * headset stream below.
 */
class RealSecureTouchWorkflow @Inject constructor(
  private val cardreader: SecureTouchFeature,
  private val secureTouchAccessibilityWorkflow: SecureTouchAccessibilityWorkflow,
  private val features: Features,
  private val transaction: Transaction,
  private val moneyFormatter: Formatter<Money>,
  private val accessibilitySettings: AccessibilitySettings,
  headsetConnectionListener: HeadsetConnectionListener
) : StatefulWorkflow<SecureTouchInput, SecureTouchState, SecureTouchResult, Map<PosLayering, Screen<*, *>>>() {

  /**
   * Passes on only false values, so the mode selection worker reacts to TalkBack being turned off
   * and never to it being turned on.
   */
  private val talkBackDisabled = accessibilitySettings.talkBackState
      .filter { isTalkBackEnabled -> isTalkBackEnabled == false }

  /**
   * Each headset state change is copied into the mode selection state as its connected flag.
   */
  private val headphoneConnectionState = headsetConnectionListener.onHeadsetStateChanged()

  /**
   * The snapshot is ignored, which matches snapshotState. With the flag on and an
   * AccessibilityMode input, the child flow starts at once; otherwise the workflow waits for the
   * keypad with high contrast off.
   */
  override fun initialState(
    input: SecureTouchInput,
    snapshot: Snapshot?
  ): SecureTouchState =
    if (shouldBeInSecureTouchAccessibilityMode(input)) {
      // False records that the accessible flow was not entered from the dialog.
      LaunchSecureTouchAccessibilityFlow(false)
    } else {
      AwaitingKeypad(input.pinEntryState, false)
    }

  private fun shouldBeInSecureTouchAccessibilityMode(input: SecureTouchInput): Boolean {
    // The feature flag takes precedence, so an AccessibilityMode input still gets the ordinary
    // keypad while the flag is off.
    if (!features.isEnabled(HARDWARE_SECURE_TOUCH_ACCESSIBILITY_MODE)) {
      return false
    }
    return input.secureTouchMode is SecureTouchMode.AccessibilityMode
  }

  /**
   * Nothing is saved, so a restored workflow always starts again from initialState using its
   * input.
   */
  override fun snapshotState(state: SecureTouchState): Snapshot = Snapshot.EMPTY

  override fun render(
    input: SecureTouchInput,
    state: SecureTouchState,
    context: RenderContext<SecureTouchState, in SecureTouchResult>
  ): Map<PosLayering, Screen<*, *>> {
    return when (state) {
      is AwaitingKeypad -> {
        context.awaitingKeypadScreen(state).toOnlyPosScreen()
      }

      is UsingKeypad -> {
        // If the reader turns the keypad off or fails, the Failed result is held in
        // DisablingKeypad. It is emitted only when that state sees SecureTouchDisabled.
        context.onReaderOutput<SecureTouchDisabled> {
          enterState(DisablingKeypad(emitOutput(FinishedSecureTouchResult.Failed)))
        }
        context.onReaderOutput<SecureTouchFailure> {
          enterState(DisablingKeypad(emitOutput(FinishedSecureTouchResult.Failed)))
        }
        context.onReaderOutput<SecureTouchKeyPressEvent> {
          // Each reader key press moves the state through afterTouchOn and also emits LogKeyPress
          // carrying the event.
          enterState(afterTouchOn(state, this), LogKeyPress(this))
        }

        context.usingKeypadScreen(state).toOnlyPosScreen()
      }

      is EnablingKeypad -> {
        // The stored action runs only when the reader reports SecureTouchEnabled; until then the
        // spinner stays up.
        context.onReaderOutput<SecureTouchEnabled> { state.nextState }
        spinnerScreen(state).toOnlyPosScreen()
      }

      is DisablingKeypad -> {
        // This works like enabling but waits for SecureTouchDisabled, so the outputs held in the
        // action are emitted only after the keypad is really off.
        context.onReaderOutput<SecureTouchDisabled> { state.nextState }
        spinnerScreen(state).toOnlyPosScreen()
      }

      is ShowingEnableAccessibleKeypadDialog -> {
        // The dialog is stacked over a keypad screen, and toPosLayering puts it in the DIALOG
        // layer.
        context.enableAccessibleKeypadDialog(state).toPosLayering()
      }

      is ShowingSecureTouchModeSelectionScreen -> {
        // Asks for TalkBack to be turned back on whenever it gets disabled.
        context.runningWorker(
            talkBackDisabled.asWorker()
        ) {
          // Emits EnableTalkBack as output and leaves the state unchanged.
          WorkflowAction { EnableTalkBack }
        }

        context.runningWorker(
          headphoneConnectionState.asWorker()
        ) { headphoneConnectionState ->
          WorkflowAction {
            // Positional copy where only the last field changes, to the headset's connected flag.
            // Returning null emits no output.
            this.state = state.copy(
                state.setTalkBackEnabledOnFinish,
                state.pinEntryState,
                state.useHighContrastMode,
                headphoneConnectionState.connected
            )
            null
          }
        }

        // The worker does nothing while running. When this state is left and the worker stops,
        // TalkBack is set to the value captured on entering the state.
        context.runningWorker(
          RestoreAccessibilitySettingsWorker(
              accessibilitySettings,
              state.setTalkBackEnabledOnFinish
          )
        )

        context.secureTouchModeSelectionScreen(state).toOnlyPosScreen()
      }

      is LaunchSecureTouchAccessibilityFlow -> {
        // The child gets the pin entry state from the input rather than from the state, and every
        // child output is re-emitted unchanged.
        context.renderChild(
            secureTouchAccessibilityWorkflow,
            SecureTouchAccessibilityInput(
                input.pinEntryState,
                state.launchedFromDialog
            )
        ) {
          emitOutput(it)
        }
      }

      // The reactor's states (Starting, MadeKeypadVisible, HidingKeypad) share this type; this
      // workflow never enters them.
      else -> throw IllegalStateException("Unexpected state $state")
    }
        .withPersistence(false)
  }

  /**
   * Only the keypad-active callback is valid here. It moves to UsingKeypad and emits
   * MadeKeypadActive with the event.
   */
  private fun RenderContext<SecureTouchState, in SecureTouchResult>.awaitingKeypadScreen(
    keypad: AwaitingKeypad
  ): Screen<*, *> {
    val screen = SecureTouchScreen(
        SecureTouchScreenData.fromSecureTouchState(keypad),
        onEvent {
          enterState(UsingKeypad.fromAwaitingKeypad(keypad), MadeKeypadActive(it))
        },
        {
          throw IllegalStateException("onUnexpectedKeyPress should not be called from $keypad.")
        }
    )
    return Screen(SecureTouchScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
  }

  private fun RenderContext<SecureTouchState, in SecureTouchResult>.usingKeypadScreen(
    keypad: UsingKeypad
  ): Screen<*, *> {
    // Here only key presses are valid. A screen key press re-enters a copy of the same state and
    // emits the press, so digit counts change only on reader events.
    val screen = SecureTouchScreen(
        SecureTouchScreenData.fromSecureTouchState(keypad),
        {
          throw IllegalStateException("onKeypadActive should not be called from $keypad.")
        },
        onEvent { keyPress ->
          enterState(keypad.copy(), keyPress)
        }
    )
    return Screen(SecureTouchScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
  }

  private fun RenderContext<SecureTouchState, in SecureTouchResult>.enableAccessibleKeypadDialog(
    dialog: ShowingEnableAccessibleKeypadDialog
  ): Map<MainAndModal, Screen<*, *>> {
    // The screen behind the dialog gets default data, and both of its callbacks throw, since only
    // the dialog takes input.
    val emptySecureTouchScreenData = SecureTouchScreenData()

    val nextScreen = Screen(
        SecureTouchScreen::class.asLegacyScreenKey(""),
        SecureTouchScreen(
            emptySecureTouchScreenData,
            {
              throw IllegalStateException("onKeypadActive should not be called from $dialog.")
            },
            {
              throw IllegalStateException("onUnexpectedKeyPress should not be called from $dialog.")
            }
        ),
        WorkflowInput.disabled()
    )

    val dialogScreen = EnableAccessibleKeypadDialogScreen(
        onEvent { event ->
          when (event) {
            is HideDialog -> {
              // Hiding the dialog passes only the pin entry state to AwaitingKeypad. It re-enables
              // the keypad before returning there and emits CancelEnableAccessibleKeypadDialog
              // right away.
              enterState(
                  EnablingKeypad(enterState(AwaitingKeypad(dialog.pinEntryState))),
                  CancelEnableAccessibleKeypadDialog
              )
            }
            is EnableAccessibleKeypad -> {
              // The keypad is not re-enabled here because the child flow takes over rendering.
              enterState(LaunchSecureTouchAccessibilityFlow(launchedFromDialog = true))
            }
          }
        })
    val nextState = Screen(
        EnableAccessibleKeypadDialogScreen::class.asLegacyScreenKey(""),
        dialogScreen,
        WorkflowInput.disabled()
    )

    // The keypad screen is the body and the dialog is the modal.
    return MainAndModal.stack(nextScreen, nextState)
  }

  private fun RenderContext<SecureTouchState, in SecureTouchResult>.secureTouchModeSelectionScreen(
    currentState: ShowingSecureTouchModeSelectionScreen
  ): Screen<*, *> {
    // The amount due is formatted on every render, so it follows the transaction.
    val screen = SecureTouchModeSelectionScreen(
        moneyFormatter.format(transaction.amountDue),
        currentState.useHighContrastMode,
        onEvent { event ->
          when (event) {
            is DismissEvent -> {
              // Dismissing keeps the current high contrast setting, while the two contrast events
              // force it to true or false. All three re-enable the keypad and emit
              // CancelEnableAccessibleKeypadDialog.
              enterState(
                  EnablingKeypad(
                      enterState(
                          AwaitingKeypad(currentState.pinEntryState, currentState.useHighContrastMode)
                      )
                  ),
                  CancelEnableAccessibleKeypadDialog
              )
            }
            EnableAccessibleKeypadEvent -> {
              enterState(
                  LaunchSecureTouchAccessibilityFlow(launchedFromDialog = true)
              )
            }
            EnableHighContrastModeEvent -> {
              enterState(
                  EnablingKeypad(
                      enterState(AwaitingKeypad(currentState.pinEntryState, true))
                  ),
                  CancelEnableAccessibleKeypadDialog
              )
            }
            DisableHighContrastModeEvent -> {
              enterState(
                  EnablingKeypad(
                      enterState(AwaitingKeypad(currentState.pinEntryState, false))
                  ),
                  CancelEnableAccessibleKeypadDialog
              )
            }
          }
        }
    )
    return Screen(
        SecureTouchModeSelectionScreen::class.asLegacyScreenKey(""),
        screen,
        WorkflowInput.disabled()
    )
  }

  /**
   * Shown while the reader enables or disables the keypad. The data comes from the state, and both
   * callbacks throw because no input is expected.
   */
  private fun spinnerScreen(
    currentState: SecureTouchState
  ): Screen<*, *> {
    val screen = SecureTouchScreen(
        SecureTouchScreenData.fromSecureTouchState(currentState),
        {
          throw IllegalStateException("onKeypadActive should not be called from $currentState.")
        },
        {
          throw IllegalStateException("onUnexpectedKeyPress should not be called from $currentState.")
        }
    )
    return Screen(SecureTouchScreen::class.asLegacyScreenKey(""), screen, WorkflowInput.disabled())
  }

  /**
   * Delete decrements and a digit increments. Cancel and done disable the keypad, and their
   * Cancelled or Completed result is emitted only after the reader confirms. An invalid action
   * keeps the state, and any other event throws.
   */
  private fun afterTouchOn(
    state: UsingKeypad,
    event: SecureTouchKeyPressEvent
  ): SecureTouchState {
    return when (event) {
      KeypadDeletePressed -> state.decrement()
      KeypadDigitPressed -> state.increment()
      is SecureTouchUserCancelled -> DisablingKeypad(emitOutput(FinishedSecureTouchResult.Cancelled))
      SecureTouchUserDone -> DisablingKeypad(emitOutput(FinishedSecureTouchResult.Completed))
      KeypadAccessibilityPressed -> onKeypadAccessibilityPressed(state)
      is KeypadInvalidAction -> state
      else -> throw IllegalStateException("No transition for $event")
    }
  }

  private fun onKeypadAccessibilityPressed(
    keypad: UsingKeypad
  ): SecureTouchState {
    // The flag selects the mode selection screen or the older dialog. TalkBack's current state is
    // captured so the worker can restore it when the selection screen is left.
    return if (features.isEnabled(HARDWARE_SECURE_TOUCH_HIGH_CONTRAST_MODE)) {
      DisablingKeypad(
          enterState(
              ShowingSecureTouchModeSelectionScreen(
                  accessibilitySettings.isTalkBackEnabled,
                  keypad.pinEntryState,
                  keypad.useHighContrastMode
              )
          )
      )
    } else {
      DisablingKeypad(
          enterState(ShowingEnableAccessibleKeypadDialog(keypad.pinEntryState))
      )
    }
  }

  /**
   * The main screen goes to CARD_OVER_SHEET and any modal goes to DIALOG.
   */
  private fun Map<MainAndModal, Screen<*, *>>.toPosLayering(): Map<PosLayering, Screen<*, *>> {
    return toPosScreen(PosLayering.CARD_OVER_SHEET, PosLayering.DIALOG)
  }

  /**
   * Wraps a single screen with no modal.
   */
  private fun Screen<*, *>.toOnlyPosScreen(): Map<PosLayering, Screen<*, *>> {
    return MainAndModal.onlyScreen(this).toPosLayering()
  }

  /**
   * The type is reified so ofType can filter reader events by class at runtime. Each call runs a
   * separate worker over the reader's event stream, and body runs with the event as receiver.
   */
  private inline fun <reified T : SecureTouchFeatureEvent> RenderContext<SecureTouchState, in SecureTouchResult>.onReaderOutput(
    crossinline body: T.() -> WorkflowAction<SecureTouchState, SecureTouchResult>
  ) {
    runningWorker(
        cardreader.eventsFromReader().ofType<T>().asWorker()
    ) { output ->
      body(output)
    }
  }

  // Puts TalkBack back into the requested state once the worker is stopped.
  private class RestoreAccessibilitySettingsWorker(
    private val accessibilitySettings: AccessibilitySettings,
    private val setTalkBackEnabledOnStopped: Boolean
  ) : LifecycleWorker() {
    /**
     * Called when the worker leaves the render, which happens when the mode selection state is
     * exited.
     */
    override fun onStopped() {
      accessibilitySettings.setTalkBackEnabled(setTalkBackEnabledOnStopped)
    }
  }
}
