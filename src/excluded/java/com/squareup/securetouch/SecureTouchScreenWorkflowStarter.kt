/*
 * Starts the reactor's workflow and turns each reactor state into one screen rendering with an
 * empty snapshot. A feature flag picks the V2 or the original keypad screen. Both screens get the
 * same screen data and the same running workflow.
 */
package com.squareup.securetouch

import com.squareup.settings.server.Features
import javax.inject.Inject
import rx.Observable
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.switchMapState

class SecureTouchScreenWorkflowStarter @Inject constructor(
  private val reactor: SecureTouchReactor,
  private val features: Features
) {
  fun start(): Workflow<ScreenState<Screen<*, *>>, SecureTouchEvent, SecureTouchResult> {
    val workflow = reactor.start()
    // Each state maps to a one-item stream, so every reactor state yields exactly one screen.
    return workflow.switchMapState { reactorState ->
      Observable.just(
          ScreenState(
              if (features.isEnabled(Features.Feature.USE_SECURE_TOUCH_KEYPAD_V2)) {
                // The flag is read again for each state, so a changed flag takes effect at the
                // next state.
                SecureTouchKeypadScreenV2(reactorState.toScreenData(), workflow)
              } else {
                SecureTouchKeypadScreen(reactorState.toScreenData(), workflow)
              },
              Snapshot.EMPTY
          )
      )
    }
  }
}
