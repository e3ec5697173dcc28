/*
 * Sets the contract for help messaging: a stream of view states, launching or opening the
 * messaging screen, queries about Helpshift use and state, and unread-count reporting, plus the
 * Mortar scope hooks it gets from Scoped. NoMessagingController is the injectable fallback: its
 * void calls do nothing and each Boolean query answers false.
 */
package com.squareup.ui.help

import android.os.Handler
import io.reactivex.Observable
import javax.inject.Inject
import shadow.flow.Flow
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

interface MessagingController : Scoped {

  /**
   * Returns the current [MessagingViewState].
   */
  fun messagingViewState(requireInstall: Boolean): Observable<MessagingViewState>

  /** Launch the messaging activity. */
  fun launchMessagingActivity()

  /**
   * Open the messaging view.
   */
  fun openMessagingActivity(messagingViewState: MessagingViewState, flow: Flow)

  fun helpshiftSDKInstalled(): Boolean

  fun helpshiftConversationActive(): Boolean

  fun updateUnreadMessagesCount(count: Int)

  fun getNotificationCount(successHandler: Handler)

  fun showMessagingIcon(): Boolean

  fun useHelpshift(): Boolean

  class NoMessagingController @Inject constructor() : MessagingController {
    /**
     * The expression body throws as soon as the method is called, before any Observable exists, so
     * a caller cannot ask this implementation for view state at all.
     */
    override fun messagingViewState(requireInstall: Boolean): Observable<MessagingViewState>
      = throw NotImplementedError()

    override fun launchMessagingActivity() {}
    override fun openMessagingActivity(messagingViewState: MessagingViewState, flow: Flow) {}
    override fun updateUnreadMessagesCount(count: Int) {}
    override fun helpshiftSDKInstalled(): Boolean = false
    override fun helpshiftConversationActive(): Boolean = false
    /**
     * The handler is never used, so nothing waiting on it receives a count.
     */
    override fun getNotificationCount(successHandler: Handler) {}
    override fun showMessagingIcon(): Boolean = false
    override fun useHelpshift(): Boolean = false
    override fun onEnterScope(scope: MortarScope) {}
    override fun onExitScope() {}
  }
}
