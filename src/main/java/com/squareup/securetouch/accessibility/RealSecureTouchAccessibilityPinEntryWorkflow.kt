/*
 * Drives the accessible PIN keypad as a state machine fed by reader events and by keypad-screen
 * callbacks. It starts in EnablingKeypad and waits for the reader's SecureTouchEnabled event, then
 * renders a screen that asks the view for its keypad layout. That layout callback emits
 * MadeKeypadActive to the parent and enters UsingAccessibleKeypad. From there, reader events
 * switch between hiding digits and showing the zero or one-through-nine panel, count digits, or
 * finish with Cancelled, Completed or Failed. In the three keypad states, reader events are also
 * debounced into audio cues.
 */
package com.squareup.securetouch.accessibility

import com.squareup.container.PosLayering
import com.squareup.securetouch.AccessibilityKeypadCenter
import com.squareup.securetouch.AccessibilityKeypadType
import com.squareup.securetouch.FinishedSecureTouchResult
import com.squareup.securetouch.KeypadClearPressed
import com.squareup.securetouch.KeypadDigitPressed
import com.squareup.securetouch.KeypadInvalidAction
import com.squareup.securetouch.MadeKeypadActive
import com.squareup.securetouch.MotionReleaseEventDevOnly
import com.squareup.securetouch.MotionTouchEventDevOnly
import com.squareup.securetouch.SecureTouchDisabled
import com.squareup.securetouch.SecureTouchEnabled
import com.squareup.securetouch.SecureTouchFailure
import com.squareup.securetouch.SecureTouchFeature
import com.squareup.securetouch.SecureTouchFeatureEvent
import com.squareup.securetouch.SecureTouchKeypadActive
import com.squareup.securetouch.SecureTouchPoint
import com.squareup.securetouch.SecureTouchResult
import com.squareup.securetouch.SecureTouchUserCancelled
import com.squareup.securetouch.SecureTouchUserDone
import com.squareup.thread.Main

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.SerialDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.reactive.asFlow

import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.com.squareup.workflow.runningWorker
import shadow.timber.log.Timber

/**
 * Props supply only the starting pinEntryState. Each render returns one body-layer
 * AccessibleKeypadScreen, whose screenData variant tells the view what to draw.
 */
internal class RealSecureTouchAccessibilityPinEntryWorkflow @Inject constructor(
  private val cardreader: SecureTouchFeature,
  private val audioPlayer: SecureTouchAccessibilityPinEntryAudioPlayer,
  @Main private val mainThread: Scheduler,
) : StatefulWorkflow<SecureTouchAccessibilityInput, SecureTouchAccessibilityPinEntryState, SecureTouchResult,
  Map<PosLayering, Screen<*, *>>>(), SecureTouchAccessibilityPinEntryWorkflow {

  /**
   * Never completes; destroys the audio player once the worker running it is cancelled.
   */
  private val destroyAudioPlayer =
    Completable.create { emitter ->
      emitter.setCancellable {
        // Runs only when the worker hosting this Completable is cancelled, because the Completable
        // itself never completes or errors.
        audioPlayer.destroy()
      }
    }

  /**
   * The snapshot is ignored, so a restored workflow always starts over in EnablingKeypad with the
   * props' pinEntryState.
   */
  override fun initialState(
    props: SecureTouchAccessibilityInput,
    snapshot: Snapshot?,
  ): SecureTouchAccessibilityPinEntryState =
    SecureTouchAccessibilityPinEntryState.EnablingKeypad(pinEntryState = props.pinEntryState)

  override fun render(
    props: SecureTouchAccessibilityInput,
    state: SecureTouchAccessibilityPinEntryState,
    context: RenderContext<SecureTouchAccessibilityPinEntryState, in SecureTouchResult>
  ): Map<PosLayering, Screen<*, *>> {
    // Screen callbacks (onKeypadActive and the dev-only touch callbacks) send actions into this
    // workflow through this sink.
    val toParent = context.makeActionSink<Action>()

    // Requested in every state under the same key, so the audio player is destroyed only when this
    // workflow stops running the worker.
    context.runningWorker(
      destroyAudioPlayer.asWorker(),
      "destroyAudioPlayer"
    )

    // Only the three keypad states run the full reader-event and audio workers. EnablingKeypad
    // listens for a single event type, and DisplayedAccessibleKeypad listens for none.
    return when (state) {
      is SecureTouchAccessibilityPinEntryState.EnablingKeypad -> {
        // ofType drops every other reader event here, including a user cancel, until the reader
        // reports it is enabled.
        onReaderOutput<SecureTouchEnabled>(context) {
          Action.SecureTouchEnabled
        }

        // WaitingForReader makes the view show its spinner. The view reports a layout only for
        // WaitingForKeypadLayout, so this onKeypadActive is not expected to run.
        PosLayering.bodyScreen(
          Screen(
            AccessibleKeypadScreen::class.asLegacyScreenKey(""),
            AccessibleKeypadScreen(
              screenData = AccessibleKeypadScreen.AccessibleKeypadScreenData.WaitingForReader(
                pinEntryState = state.pinEntryState
              ),
              onKeypadActive = { error("Unexpected active keypad!") }
            ),
            WorkflowInput.disabled()
          )
        )
      }

      is SecureTouchAccessibilityPinEntryState.DisplayedAccessibleKeypad -> {
        // Once the root layout has bounds, the view measures the cancel button and keypad area and
        // calls onKeypadActive. That callback both changes state and emits MadeKeypadActive.
        PosLayering.bodyScreen(
          Screen(
            AccessibleKeypadScreen::class.asLegacyScreenKey(""),
            AccessibleKeypadScreen(
              screenData = AccessibleKeypadScreen.AccessibleKeypadScreenData.WaitingForKeypadLayout(
                pinEntryState = state.pinEntryState
              ),
              onKeypadActive = { layout -> toParent.send(Action.DisplayedAccessibleKeypad(layout)) }
            ),
            WorkflowInput.disabled()
          )
        )
      }

      is SecureTouchAccessibilityPinEntryState.UsingAccessibleKeypad -> {
        // Turns reader events into state changes and results.
        handleCardreaderEvents(context)
        // Runs alongside the previous worker on its own subscription to the reader events, so
        // audio never alters state.
        observeCardreaderEventsAndMaybePlayAudio(context)
        // HidingDigits carries the digit count for the stars. In this state only touch-down is
        // forwarded, and release is ignored.
        PosLayering.bodyScreen(
          Screen(
            AccessibleKeypadScreen::class.asLegacyScreenKey(""),
            AccessibleKeypadScreen(
              screenData = AccessibleKeypadScreen.AccessibleKeypadScreenData.HidingDigits(
                state.digitsEntered,
                pinEntryState = state.pinEntryState
              ),
              onKeypadActive = { error("Unexpected active keypad!") },
              motionTouchEventDevOnly = { toParent.send(Action.TouchEventDevOnly(it.atSecureTouchPoint)) },
              motionReleaseEventDevOnly = {}
            ),
            WorkflowInput.disabled()
          )
        )
      }

      is SecureTouchAccessibilityPinEntryState.ShowingDigitZero -> {
        // Same two reader workers as the hiding state, so reader events keep being handled while
        // the zero panel shows.
        handleCardreaderEvents(context)
        observeCardreaderEventsAndMaybePlayAudio(context)
        // While a panel is shown, only the release is forwarded and touch-down is ignored, the
        // reverse of the hiding state.
        PosLayering.bodyScreen(
          Screen(
            AccessibleKeypadScreen::class.asLegacyScreenKey(""),
            AccessibleKeypadScreen(
              screenData = AccessibleKeypadScreen.AccessibleKeypadScreenData.DisplayingDigits(
                state.digitsEntered,
                DigitZero(state.center),
                state.pinEntryState
              ),
              onKeypadActive = { error("Unexpected active keypad!") },
              motionTouchEventDevOnly = {},
              motionReleaseEventDevOnly = { toParent.send(Action.ReleaseEventDevOnly(it.atSecureTouchPoint)) }
            ),
            WorkflowInput.disabled()
          )
        )
      }

      is SecureTouchAccessibilityPinEntryState.ShowingDigitsOneThroughNine -> {
        // Same two reader workers as the hiding state, so reader events keep being handled while
        // this panel shows.
        handleCardreaderEvents(context)
        observeCardreaderEventsAndMaybePlayAudio(context)
        // Same screen shape as the zero panel, but with DigitsOneThroughNine at the
        // reader-supplied center.
        PosLayering.bodyScreen(
          Screen(
            AccessibleKeypadScreen::class.asLegacyScreenKey(""),
            AccessibleKeypadScreen(
              screenData = AccessibleKeypadScreen.AccessibleKeypadScreenData.DisplayingDigits(
                state.digitsEntered,
                DigitsOneThroughNine(state.center),
                state.pinEntryState
              ),
              onKeypadActive = { error("Unexpected active keypad!") },
              motionTouchEventDevOnly = {},
              motionReleaseEventDevOnly = { toParent.send(Action.ReleaseEventDevOnly(it.atSecureTouchPoint)) }
            ),
            WorkflowInput.disabled()
          )
        )
      }
    }
  }

  /**
   * Nothing is saved, matching initialState, which ignores the snapshot.
   */
  override fun snapshotState(state: SecureTouchAccessibilityPinEntryState): Snapshot =
    Snapshot.EMPTY

  /**
   * Maps each reader event to one Action. Event types not listed, such as a late
   * SecureTouchEnabled, become noAction and change nothing.
   */
  private fun handleCardreaderEvents(
    context: RenderContext<SecureTouchAccessibilityPinEntryState, in SecureTouchResult>
  ) {
    // BUFFER queues events that arrive faster than they are consumed rather than dropping them,
    // and asFlow adapts the Flowable so it can run as a worker.
    val events =
      cardreader.eventsFromReader()
        .toFlowable(BackpressureStrategy.BUFFER)
        .asFlow()

    context.runningWorker(events.asWorker()) { event ->
      when (event) {
        is SecureTouchUserCancelled -> Action.Cancel
        is AccessibilityKeypadCenter -> Action.KeypadCenter(event.center, event.keypadType)
        is KeypadDigitPressed -> Action.KeypadDigitSelected
        is KeypadClearPressed -> Action.ClearDigits
        is SecureTouchUserDone -> Action.Done
        is SecureTouchFailure -> Action.Fail
        is SecureTouchDisabled -> Action.SecureTouchDisabled
        is KeypadInvalidAction -> Action.InvalidAction
        else -> WorkflowAction.noAction()
      }
    }
  }

  /**
   * The reified T lets one helper filter the reader stream to a single event subtype and build a
   * typed handler for it.
   */
  private inline fun <reified T : SecureTouchFeatureEvent> onReaderOutput(
    context: RenderContext<SecureTouchAccessibilityPinEntryState, in SecureTouchResult>,
    crossinline handler: (T) -> WorkflowAction<SecureTouchAccessibilityPinEntryState, SecureTouchResult>
  ) {
    val events = cardreader.eventsFromReader()
      .ofType(T::class.java)
      .toFlowable(BackpressureStrategy.BUFFER)
      .asFlow()
    // Each matching event runs the handler's action against the current state.
    context.runningWorker(events.asWorker()) { handler(it) }
  }

  /**
   * Listen to reader events and play the corresponding audio. Events are debounced (30ms), so only
   * the last event of a quick burst of reader events is acted upon.
   */
  private fun observeCardreaderEventsAndMaybePlayAudio(
    context: RenderContext<SecureTouchAccessibilityPinEntryState, in SecureTouchResult>
  ) {
    // The fixed key keeps this worker distinct from the destroyAudioPlayer Completable worker that
    // runs in the same render.
    context.runningWorker(
      cardreaderEventToAudioCompletable().asWorker(),
      "observeCardreaderEventsAndMaybePlayAudio"
    )
  }

  /**
   * Never completes on its own and only hosts the audio subscription for the worker's lifetime.
   * For example, events at 0, 10 and 20 ms followed by silence yield one cue, for the 20 ms event,
   * at about 50 ms.
   */
  private fun cardreaderEventToAudioCompletable(): Completable =
    Completable.create { emitter ->
      val subscription = SerialDisposable()

      // The subscription is held in a SerialDisposable so the cancel callback below can dispose
      // it.
      subscription.set(
        cardreader.eventsFromReader()
          // Only act on an event once no further event has arrived within 30ms.
          .debounce(30, TimeUnit.MILLISECONDS, mainThread)
          .subscribe { event ->
            audioPlayer.maybePlayAudio(
              SecureTouchAccessibilityPinEntryAudio.secureTouchEventToAudio(
                event
              )
            )
          }
      )

      // When the worker is cancelled, for example when leaving the keypad states, this stops the
      // reader subscription so no further cues play.
      emitter.setCancellable {
        subscription.dispose()
      }
    }

  /**
   * Each apply returns a non-null result to emit output to the parent, or null to only update
   * state.
   */
  sealed class Action : WorkflowAction<SecureTouchAccessibilityPinEntryState, SecureTouchResult> {

    /**
     * Emits Cancelled without touching state, which ends the entry as far as the parent is
     * concerned.
     */
    object Cancel : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult =
        FinishedSecureTouchResult.Cancelled
    }

    /**
     * Emits Completed and leaves state unchanged.
     */
    object Done : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult =
        FinishedSecureTouchResult.Completed
    }

    /**
     * Emits Failed and leaves state unchanged.
     */
    object Fail : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult =
        FinishedSecureTouchResult.Failed
    }

    /**
     * Resets the count to 0 and returns to UsingAccessibleKeypad, which also hides any shown digit
     * panel.
     */
    object ClearDigits : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityPinEntryState.UsingAccessibleKeypad(0, state.pinEntryState)
        return null
      }
    }

    /**
     * Adds one digit and hides any panel, so 3 digits showing the zero panel becomes
     * UsingAccessibleKeypad with 4 digits.
     */
    object KeypadDigitSelected : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityPinEntryState.UsingAccessibleKeypad(state.digitsEntered + 1, state.pinEntryState)
        return null
      }
    }

    /**
     * Keeps the digit count but drops back to UsingAccessibleKeypad, so a shown panel is hidden.
     */
    object InvalidAction : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityPinEntryState.UsingAccessibleKeypad(state.digitsEntered, state.pinEntryState)
        return null
      }
    }

    /**
     * Moves to DisplayedAccessibleKeypad, whose next render asks the view to report its keypad
     * layout.
     */
    object SecureTouchEnabled : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityPinEntryState.DisplayedAccessibleKeypad(pinEntryState = state.pinEntryState)
        return null
      }
    }

    /**
     * Logs the current state only. There is no state change and no output.
     */
    object SecureTouchDisabled : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        Timber.d("SecureTouchDisabled event received in $state")
        return null
      }
    }

    /**
     * Carries the digit count and entry state into UsingAccessibleKeypad and hands the measured
     * layout to the parent as MadeKeypadActive.
     */
    data class DisplayedAccessibleKeypad(val layout: SecureTouchKeypadActive) : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = SecureTouchAccessibilityPinEntryState.UsingAccessibleKeypad(state.digitsEntered, state.pinEntryState)
        return MadeKeypadActive(layout)
      }
    }

    /**
     * Passes a touch-down point through to the parent without changing state.
     */
    data class TouchEventDevOnly(val secureTouchPoint: SecureTouchPoint) : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? =
        MotionTouchEventDevOnly(secureTouchPoint)
    }

    /**
     * Passes a release point through to the parent without changing state.
     */
    data class ReleaseEventDevOnly(val secureTouchPoint: SecureTouchPoint) : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? =
        MotionReleaseEventDevOnly(secureTouchPoint)
    }

    /**
     * Chooses which panel to show at the reader's center, keeping the count. For example,
     * KeypadZero with 2 digits becomes ShowingDigitZero(center, 2, pinEntryState), which renders
     * DisplayingDigits with DigitZero(center).
     */
    data class KeypadCenter(val center: SecureTouchPoint, val keypadType: AccessibilityKeypadType) : Action() {
      override fun WorkflowAction.Mutator<SecureTouchAccessibilityPinEntryState>.apply(): SecureTouchResult? {
        state = when (keypadType) {
          AccessibilityKeypadType.KeypadZero -> SecureTouchAccessibilityPinEntryState.ShowingDigitZero(
            center,
            state.digitsEntered,
            state.pinEntryState
          )
          AccessibilityKeypadType.KeypadOneThroughNine -> SecureTouchAccessibilityPinEntryState.ShowingDigitsOneThroughNine(
            center,
            state.digitsEntered,
            state.pinEntryState
          )
        }
        return null
      }
    }
  }
}
