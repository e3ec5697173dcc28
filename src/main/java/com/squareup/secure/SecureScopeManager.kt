/*
 * Keeps FLAG_SECURE on the activity window while any secure session is open or any visible screen
 * is a FlagSecure whose isSecure returns true. Session keys arrive through enterSecureSession and
 * leaveSecureSession on the main thread; screen names come from the container's visible-screen
 * stream, subscribed in onEnterScope and disposed when the scope exits. Both sets are saved to the
 * bundle and restored in onLoad, and each change goes through updateFlagSecure.
 */
package com.squareup.secure

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import com.squareup.container.ContainerTreeKey
import com.squareup.dagger.SingleInMainActivity
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer
import com.squareup.ui.main.PosContainer
import javax.inject.Inject
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Presenter
import shadow.mortar.bundler.BundleService
import shadow.timber.log.Timber

/**
 * Maintains screen sensitivity state of the main activity.
 */
@SingleInMainActivity
class SecureScopeManager @Inject constructor(
  private val posContainer: PosContainer,
) : Presenter<Activity>() {
  /**
   * Null means nothing has been applied to the current window yet.
   */
  private var isSecure: Boolean? = null
  /**
   * A set, so entering key "a" twice and leaving it once empties it and can turn the flag off.
   */
  private val secureSessions = linkedSetOf<String>()
  private val secureScreens = linkedSetOf<String>()

  override fun extractBundleService(activity: Activity): BundleService = BundleService.getBundleService(activity)

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)

    savedInstanceState?.let {
      it.getStringArray(SESSIONS)?.also { secureSessions.addAll(it) }
      it.getStringArray(SCREENS)?.also { secureScreens.addAll(it) }
    }

    // A new activity window has none of the old state, so resetting forces the next update to set
    // or clear the flag.
    isSecure = null
    updateFlagSecure()
  }

  override fun onSave(outState: Bundle) {
    super.onSave(outState)

    outState.putStringArray(SESSIONS, secureSessions.toTypedArray())
    outState.putStringArray(SCREENS, secureScreens.toTypedArray())
  }

  override fun onEnterScope(scope: MortarScope) {
    super.onEnterScope(scope)

    posContainer.traversalByVisibleScreens()
      .subscribe(::onScreensChanged)
      .disposeOnExit(scope)
  }

  /**
   * Sensitive operation have a session that starts and ends.
   * Screen during secure session will not be exposed.
   */
  fun enterSecureSession(key: String) {
    AndroidMainThreadEnforcer.checkMainThread()

    secureSessions.add(key)
    updateFlagSecure()
  }

  fun leaveSecureSession(key: String) {
    AndroidMainThreadEnforcer.checkMainThread()

    secureSessions.remove(key)
    updateFlagSecure()
  }

  private fun onScreensChanged(topScreens: Collection<ContainerTreeKey>) {
    // Cleared before refilling so a screen that is no longer visible stops counting.
    secureScreens.clear()
    topScreens
      .filter { it is FlagSecure && it.isSecure() }
      .map { it.name }
      .also { secureScreens.addAll(it) }

    updateFlagSecure()
  }

  private fun updateFlagSecure() {
    // Example: no sessions and screens {"X"} gives true.
    val shouldBeSecure = secureSessions.isNotEmpty() || secureScreens.isNotEmpty()

    // Without a view isSecure stays unchanged, so a later call with a view still applies the
    // state.
    if (isSecure != shouldBeSecure && hasView()) {
      isSecure = shouldBeSecure
      if (shouldBeSecure) {
        Timber.d("Setting FLAG_SECURE [ON]")
        view.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
      } else {
        Timber.d("Setting FLAG_SECURE [OFF]")
        view.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
      }
    }
  }

  companion object {
    private const val SESSIONS = "secure_sessions"
    private const val SCREENS = "secure_screens"
  }
}
