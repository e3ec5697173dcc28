/*
 * Runs the accessible PIN flow as a three-state machine. InitiateAccessibility shows a blocking
 * dialog while it waits for a feature flag. It then moves to the tutorial or straight to PIN
 * entry, recording the current TalkBack setting as the value to apply on finish and emitting
 * EnableSecureTouchAccessibilityMode to the parent. During PIN entry, workers watch TalkBack and
 * headphone events, and the child's results are wrapped with the finish value before they go to
 * the parent.
 */
package com.squareup.securetouch.accessibility

import com.squareup.accessibility.AccessibilitySettings
import com.squareup.accessibility.pin.AccessiblePinTutorialWorkflow
import com.squareup.container.PosLayering
import com.squareup.container.toPosScreen
import com.squareup.securetouch.EnableSecureTouchAccessibilityMode
import com.squareup.securetouch.EnableTalkBack
import com.squareup.securetouch.FinishedSecureTouchAccessibilityResult.CancelledAccessibility
import com.squareup.securetouch.FinishedSecureTouchAccessibilityResult.CompletedAccessibility
import com.squareup.securetouch.FinishedSecureTouchAccessibilityResult.FailedAccessibility
import com.squareup.securetouch.FinishedSecureTouchResult.Cancelled
import com.squareup.securetouch.FinishedSecureTouchResult.Completed
import com.squareup.securetouch.FinishedSecureTouchResult.Failed
import com.squareup.securetouch.SecureTouchResult
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.USE_ACCESSIBLE_PIN_TUTORIAL
import com.squareup.wavpool.swipe.HeadsetConnectionListener

import io.reactivex.BackpressureStrategy

import javax.inject.Inject

import kotlinx.coroutines.reactive.asFlow

import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.renderChild
import shadow.com.squareup.workflow.runningWorker
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.timber.log.Timber

/**
 * Drives the accessible PIN flow: an optional tutorial, then PIN entry. While PIN entry is shown,
 * TalkBack is kept on and its final state is restored when that step ends.
 */
class RealSecureTouchAccessibilityWorkflow @Inject internal constructor(
  private val tutorial: AccessiblePinTutorialWorkflow,
  private val pinEntry: SecureTouchAccessibilityPinEntryWorkflow,
  private val features: Features,
  headsetConnectionListener: HeadsetConnectionListener,
  private val accessibilitySettings: AccessibilitySettings
) : StatefulWorkflow<
    SecureTouchAccessibilityInput,
    SecureTouchAccessibilityState,
    SecureTouchResult,
    Map<PosLayering, Screen<*, *>>>(),
  SecureTouchAccessibilityWorkflow {

  /**
   * Passes on only the false values of the TalkBack state, so it fires each time TalkBack is
   * switched off.
   */
  private val talkBackDisabled = accessibilitySettings.talkBackState.filter { !it }

  /**
   * Each headset event's connected flag later overwrites the TalkBack value to apply on finish.
   */
  private val headphoneConnectionState = headsetConnectionListener.onHeadsetStateChanged()

  override fun initialState(
    props: SecureTouchAccessibilityInput,
    snapshot: Snapshot?
  ): SecureTouchAccessibilityState {
    // The snapshot is ignored, and snapshotState writes an empty one, so a restored workflow
    // always starts over here.
    return SecureTouchAccessibilityState.InitiateAccessibility(
        props.pinEntryState, props.showAccessibilityTutorial)
  }

  override fun render(
    props: SecureTouchAccessibilityInput,
    state: SecureTouchAccessibilityState,
    context: RenderContext<SecureTouchAccessibilityState, in SecureTouchResult>
  ): Map<PosLayering, Screen<*, *>> {
    Timber.d("SecureTouchAccessibilityWorkflow state -> %s", state::class.java.simpleName)
    return when (state) {
      is SecureTouchAccessibilityState.InitiateAccessibility -> {
        // The tutorial is shown only when both the feature flag and the props ask for it. For
        // example, a flag of true with showAccessibilityTutorial false goes straight to PIN entry.
        context.runningWorker(
            features.enabled(USE_ACCESSIBLE_PIN_TUTORIAL)
                .asWorker()
        ) { showTutorial ->
          if (showTutorial && state.showAccessibilityTutorial) {
            Action.ProceedToTutorial
          } else {
            Action.ProceedToPinEntry(
              accessibilitySettings.isTalkBackEnabled)
          }
        }
        // While the flag is being read, a glass dialog that takes no input is placed on the
        // card-over-sheet and dialog layers.
        MainAndModal.partial(
            Screen(
                GlassDialogScreen::class.asLegacyScreenKey(""), GlassDialogScreen,
                WorkflowInput.disabled()
            )
        )
            .toPosScreen(PosLayering.CARD_OVER_SHEET, PosLayering.DIALOG)
      }
      is SecureTouchAccessibilityState.DisplayAccessibilityTutorial -> {
        // Any tutorial output moves on to PIN entry, capturing TalkBack's setting at that moment.
        context.renderChild(tutorial) {
          Action.ProceedToPinEntry(
            accessibilitySettings.isTalkBackEnabled)
        }
      }
      is SecureTouchAccessibilityState.DisplayAccessibilityPinEntry -> {
        // Emits EnableTalkBack to the parent each time TalkBack goes off, without changing state;
        // BUFFER keeps bursts of events from being dropped.
        context.runningWorker(talkBackDisabled.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()) {
          WorkflowAction { EnableTalkBack }
        }
        // Whether TalkBack is turned back on when finished follows the headphone connection.
        context.runningWorker(headphoneConnectionState.toFlowable(BackpressureStrategy.BUFFER)
            .asFlow().asWorker()) {
          // Updates only the state and returns null, so headset changes never produce output.
          WorkflowAction {
            this.state = state.copy(
                setTalkBackEnabledOnFinish = it.connected
            )
            null
          }
        }
        // The key is the flag's text, so a changed flag replaces this worker; the stopped one
        // applies its old value and the new one holds the new value for when PIN entry ends.
        context.runningWorker(RestoreAccessibilitySettingsWorker(accessibilitySettings, state
            .setTalkBackEnabledOnFinish), key = state.setTalkBackEnabledOnFinish.toString())
        context.renderChild(pinEntry, props) { secureTouchResult ->
          WorkflowAction {
            // Completed, Failed and Cancelled are replaced by accessibility results that carry the
            // finish value; any other result passes through unchanged.
            when (secureTouchResult) {
              is Completed -> {
                CompletedAccessibility(
                    state.setTalkBackEnabledOnFinish)
              }
              is Failed -> FailedAccessibility(state.setTalkBackEnabledOnFinish)
              is Cancelled -> CancelledAccessibility(
                  state.setTalkBackEnabledOnFinish)
              else -> secureTouchResult
            }
          }
        }
      }
    }
  }

  override fun snapshotState(state: SecureTouchAccessibilityState): Snapshot = Snapshot.EMPTY

  /**
   * Does nothing while running and applies the stored TalkBack setting only when it is stopped,
   * which happens when rendering stops requesting it.
   */
  private class RestoreAccessibilitySettingsWorker(
    private val accessibilitySettings: AccessibilitySettings,
    private val setTalkBackEnabledOnStopped: Boolean
  ) : LifecycleWorker() {
    override fun onStopped() {
      accessibilitySettings.setTalkBackEnabled(setTalkBackEnabledOnStopped)
    }
  }

  private sealed class Action : WorkflowAction<SecureTouchAccessibilityState, SecureTouchResult> {
    /**
     * Keeps the pin entry state and returns no output.
     */
    object ProceedToTutorial : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityState.DisplayAccessibilityTutorial(
            state.pinEntryState)
        return null
      }
    }

    /**
     * The talkBackEnabled value becomes the state's setTalkBackEnabledOnFinish until a headset
     * event overwrites it.
     */
    class ProceedToPinEntry(
      private val talkBackEnabled: Boolean
    ) : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityState.DisplayAccessibilityPinEntry(
            state.pinEntryState, talkBackEnabled)
        return EnableSecureTouchAccessibilityMode
      }
    }
  }
}
