/*
 * Implements StatusBarEventManager as a stateless singleton whose methods have no side effects, so
 * callers can report status bar, offline, sign-out and scope events without any effect.
 */
package com.squareup.statusbar.event

import io.reactivex.Completable
import io.reactivex.Observable
import shadow.mortar.MortarScope

object NoStatusBarEventManager : StatusBarEventManager {
  override fun onSoftwareUpdateStateChanged(softwareUpdateState: SoftwareUpdateState) {
  }

  override fun onOfflineStateChanged(
      isInOfflineMode: Boolean,
      isInternetStateConnected: Boolean
  ) {
  }

  override fun onSignedOut() {
  }

  override fun onStatusBarAttachChanged() {
  }

  override fun onStatusBarAvailable(available: Boolean) {
  }

  /**
   * Returns an empty stream, so subscribers get completion at once and never receive a click
   * action.
   */
  override fun onViewClicked(): Observable<String> {
    return Observable.empty()
  }

  override fun enterFullscreenMode(until: Completable) {
  }

  override fun acceptViewClickEvent(action: String) {
  }

  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
  }
}
