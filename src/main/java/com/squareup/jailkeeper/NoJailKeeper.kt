/*
 * A JailKeeper that is always ready: state and foreground sync report READY, background sync does
 * nothing, and asking for the jail screen throws.
 */
package com.squareup.jailkeeper

import com.squareup.container.ContainerTreeKey

object NoJailKeeper : JailKeeper {
  override val state: JailKeeper.State
    get() {
      return JailKeeper.State.READY
    }

  override val jailScreen: ContainerTreeKey
    get() {
      throw UnsupportedOperationException("Jail screen is not available.")
    }

  override fun foregroundSync(): JailKeeper.State {
    return JailKeeper.State.READY
  }

  override fun backgroundSync() {
  }
}
