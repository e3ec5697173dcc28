/*
 * Runs a secure PIN-entry session as a state machine driven by UI events and card reader events. A
 * PIN request leads to AwaitingKeypad. A ready layout leads to MadeKeypadVisible, which reports
 * the layout to the reader and moves on to UsingKeypad. There, key presses update the state, and a
 * success, cancel or failure is held in HidingKeypad until the reader reports that the session has
 * finished.
 */
package com.squareup.securetouch

import javax.inject.Inject
import rx.Observable
import rx.Single
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.rx1.EventChannel
import shadow.com.squareup.workflow.rx1.Reactor
import shadow.com.squareup.workflow.rx1.startWorkflow
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.switchMapState
import shadow.com.squareup.workflow.rx1.onSuccess

class SecureTouchReactor @Inject constructor(
  private val cardreader: SecureTouchFeature,

  analyticsFactory: SecureTouchAnalyticsLogger.Factory
) : Reactor<SecureTouchState, SecureTouchEvent, SecureTouchResult> {

  private val analytics = analyticsFactory.create()

  override fun onAbandoned(state: SecureTouchState) {
    super.onAbandoned(state)
  }

  /**
   * Starting and HidingKeypad map to a never-emitting observable, so the caller sees nothing for
   * those states until a later state arrives.
   */
  fun start(): Workflow<SecureTouchState, SecureTouchEvent, SecureTouchResult> {
    return startWorkflow(Starting)
        // Starting and HidingKeypad emit nothing to the caller.
        // In the HidingKeypad case, we are waiting for SecureTouch to finish so don't want to emit
        // anything to the caller yet.
        .switchMapState { state ->
          if (state is Starting || state is HidingKeypad) Observable.never() else Observable.just(
              state)
        }
  }

  override fun onReact(
    state: SecureTouchState,
    events: EventChannel<SecureTouchEvent>
  ): Single<out Reaction<SecureTouchState, SecureTouchResult>> =
    when (state) {
      // Only an OnPinRequest leaves Starting, and the analytics start is logged before the keypad
      // state is built from the request's card display data.
      Starting -> events.select<Reaction<SecureTouchState, SecureTouchResult>> {
        addEventCase({ it as? OnPinRequest }) { showKeypad: OnPinRequest ->
          analytics.logStart(showKeypad.pinRequestData.pinEntryState)
          EnterState(
              AwaitingKeypad(
                  cardBrand = showKeypad.pinRequestData.cardDisplayData.brandName,
                  cardUnmaskedDigits = showKeypad.pinRequestData.cardDisplayData.unmaskedDigits,
                  pinEntryState = showKeypad.pinRequestData.pinEntryState
              )
          )
        }
      }

      is AwaitingKeypad -> events.select {
        // The layout is stored in the state so that the next step can pass it to the reader.
        addEventCase({ it as? KeypadLayoutReady }) {
          EnterState(
              MadeKeypadVisible(
                  cardBrand = state.cardBrand,
                  cardUnmaskedDigits = state.cardUnmaskedDigits,
                  keypadLayout = it.event,
                  pinEntryState = state.pinEntryState
              )
          )
        }
      }

      is MadeKeypadVisible -> {
        // The reader is notified during the reaction itself, and Single.just lets UsingKeypad
        // follow without waiting for any event.
        cardreader.onSecureTouchKeypadVisible(state.keypadLayout.toSecureTouchApplicationEvent())
        Single.just(
            EnterState(
                UsingKeypad(
                    cardBrand = state.cardBrand,
                    cardUnmaskedDigits = state.cardUnmaskedDigits,
                    keypadLayout = state.keypadLayout,
                    pinEntryState = state.pinEntryState
                )
            )
        )
      }

      is UsingKeypad -> events.select<Reaction<SecureTouchState, SecureTouchResult>> {

        // Our session with SecureTouch finished while we were waiting for input.
        onSuccess(cardreader.eventsFromReader().ofType(SecureTouchFlowFinished::class.java)
            .first().toSingle()) {
          // A finished flow that arrives before any success, cancel or failure counts as Failed
          // and ends the workflow without passing through HidingKeypad.
          analytics.logFinish()
          FinishWith(Failed)
        }

        // The user cancelled the dialog from the keypad UI
        onSuccess(cardreader.eventsFromReader().ofType(SecureTouchCanceled::class.java).first()
            .toSingle()) {
          EnterState(
              state.toHidingKeypad(
                  Cancelled
              )
          )
        }

        onSuccess(cardreader.eventsFromReader()
            .ofType(SecureTouchSuccess::class.java)
            .first()
            .toSingle()) {
          EnterState(
              state.toHidingKeypad(
                  Completed
              )
          )
        }

        onSuccess(cardreader.eventsFromReader().ofType(SecureTouchFailure::class.java).first()
            .toSingle()) {
          EnterState(
              state.toHidingKeypad(
                  Failed
              )
          )
        }

        // Each key press enters the new state returned by afterTouchOn, so onReact runs again and
        // these reader selections are set up afresh for the next press.
        onSuccess(cardreader.eventsFromReader()
            .ofType(SecureTouchKeyPressEvent::class.java)
            .first().toSingle()) { keyPress: SecureTouchKeyPressEvent ->
          analytics.logKeyPressEvent(keyPress)
          EnterState(state.afterTouchOn(keyPress))
        }

        // A dev-only touch is reported to the reader as unexpected, and the same state is entered
        // again, so the keypad stays in use.
        addEventCase({ it as? KeypadTouchEventDevOnly }) {
          cardreader.onUnexpectedTouchEvent(it.point)
          EnterState(state)
        }
      }

      is HidingKeypad -> events.select {
        // Only the reader's finished event ends this state, and the result chosen in UsingKeypad
        // is kept in the state until then.
        onSuccess(cardreader.eventsFromReader()
            .ofType(SecureTouchFlowFinished::class.java)
            .first().toSingle()) {
          analytics.logFinish()
          FinishWith(state.result)
        }
      }
    }
}
