package com.squareup.statusbar.event

import io.reactivex.Completable
import io.reactivex.Observable
import shadow.mortar.MortarScope

/**
 * Tells the device's status bar what the app is doing, and hands on the clicks on its views.
 */
interface StatusBarEventManager {
  fun onSoftwareUpdateStateChanged(softwareUpdateState: SoftwareUpdateState)

  fun onOfflineStateChanged(
    isInOfflineMode: Boolean,
    isInternetStateConnected: Boolean
  )

  fun onSignedOut()

  fun onStatusBarAttachChanged()

  fun onStatusBarAvailable(available: Boolean)

  fun onViewClicked(): Observable<String>

  /** Hides the status bar while a full-screen flow shows, until [until] completes. */
  fun enterFullscreenMode(until: Completable)

  fun acceptViewClickEvent(action: String)

  fun onEnterScope(scope: MortarScope)

  fun onExitScope()
}
