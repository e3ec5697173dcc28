package com.squareup.ui.main

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.dagger.SingleInMainActivity

import io.reactivex.Observable

import javax.inject.Inject

import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Tells whether a screen is the top of the main activity's container, i.e. nothing (a dialog, a
 * card) covers it. Registered in the main activity's scope, it follows the top screen of each
 * completed traversal while that scope lives.
 */
@SingleInMainActivity
class TopScreenChecker @Inject constructor(
  private val container: PosContainer
) : Scoped {
  private val topScreen = BehaviorRelay.create<ContainerTreeKey>()

  override fun onEnterScope(scope: MortarScope) {
    container.topOfTraversalCompleting()
        .subscribe(topScreen)
        .disposeOnExit(scope)
  }

  override fun onExitScope() = Unit

  /** Emits true while [screen] is the top screen, false while another one is; only on change. */
  fun unobscured(screen: ContainerTreeKey): Observable<Boolean> =
    topScreen.map { it == screen }.distinctUntilChanged()
}
