/*
 * Reads and writes the system secure settings for TalkBack and display magnification, and keeps
 * the global accessibility flag in step with them. Each setter writes its own setting first and
 * then recomputes the global flag from both getters, so that order matters. talkBackState starts
 * with a read of the current TalkBack setting, then relays AccessibilityManager state callbacks
 * until it is disposed.
 */
package com.squareup.accessibility

import android.app.Application
import android.provider.Settings
import android.view.accessibility.AccessibilityManager

import com.squareup.util.rx2.startWithLazy

import io.reactivex.Observable

import javax.inject.Inject

class AccessibilitySettings @Inject constructor(
  private val application: Application,
  internal val accessibilityManager: AccessibilityManager
) {
  /**
   * Emits whether Google TalkBack is currently enabled, then the accessibility state
   * on every accessibility state change.
   */
  val talkBackState: Observable<Boolean> = Observable.create<Boolean> { emitter ->
    val listener = AccessibilityManager.AccessibilityStateChangeListener { enabled -> emitter.onNext(enabled) }

    accessibilityManager.addAccessibilityStateChangeListener(listener)
    // Unregistering on dispose stops callbacks into a finished emitter and releases the listener.
    emitter.setCancellable { accessibilityManager.removeAccessibilityStateChangeListener(listener) }
  }.startWithLazy { isTalkBackEnabled }

  val isTalkBackEnabled: Boolean
    get() {
      val enabledServices = Settings.Secure.getString(
          application.contentResolver,
          Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
      )
      // This is an exact string match on the colon-separated service list. If any other service is
      // also enabled, or the setting is null, this reads false.
      return enabledServices == GOOGLE_TALKBACK_SERVICE
    }

  /**
   * Turn Talkback on or off
   */
  fun setTalkBackEnabled(enabled: Boolean) {
    // Replaces the whole enabled-services list, so enabling writes only TalkBack and disabling
    // writes null, which clears every other service as well.
    Settings.Secure.putString(application.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        if (enabled) GOOGLE_TALKBACK_SERVICE else null)
    updateAccessibilityState()
  }

  /**
   * A missing setting defaults to 0 and reads as off; any positive value reads as on.
   */
  val isMagnificationEnabled: Boolean
    get() = Settings.Secure.getInt(
        application.contentResolver,
        ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, 0
    ) > 0

  fun setMagnificationEnabled(enabled: Boolean) {
    Settings.Secure.putInt(application.contentResolver, ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED,
        if (enabled) 1 else 0)
    updateAccessibilityState()
  }

  private val isAccessibilityEnabled: Boolean
    get() = Settings.Secure.getInt(
        application.contentResolver,
        Settings.Secure.ACCESSIBILITY_ENABLED, 0
    ) > 0

  private fun setAccessibilityEnabled(enabled: Boolean) {
    Settings.Secure.putInt(application.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, if (enabled) 1 else 0)
  }

  private fun updateAccessibilityState() {
    // With TalkBack off and magnification on, this writes ACCESSIBILITY_ENABLED as 1. With both
    // off, it writes 0.
    setAccessibilityEnabled(isTalkBackEnabled || isMagnificationEnabled)
  }

  companion object {
    private const val ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED =
      "accessibility_display_magnification_enabled"
    private const val GOOGLE_TALKBACK_SERVICE =
      "com.android.talkback/com.google.android.marvin.talkback.TalkBackService"
  }
}
