/*
 * Passes drawer events between components in the main-activity scope: callers request a toggle
 * through toggleDrawer, and the drawer owner reports OPEN or CLOSED through drawerStateChanged.
 * Both are publish relays, so subscribers only receive events sent after they subscribe and
 * nothing is replayed.
 */
package com.squareup.applet

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.SingleInMainActivity
import io.reactivex.Observable
import javax.inject.Inject

@SingleInMainActivity
open class AppletsDrawerRunner @Inject constructor() {
  private val toggleDrawerPublishRelay = PublishRelay.create<Unit>()
  private val drawerStatePublishRelay = PublishRelay.create<DrawerState>()

  open fun toggleDrawerPublisher(): Observable<Unit> = toggleDrawerPublishRelay

  open fun drawerStatePublisher(): Observable<DrawerState> = drawerStatePublishRelay

  fun toggleDrawer() {
    toggleDrawerPublishRelay.accept(Unit)
  }

  fun drawerStateChanged(newState: DrawerState) {
    drawerStatePublishRelay.accept(newState)
  }

  enum class DrawerState {
    OPEN,
    CLOSED
  }
}
