/*
 * Exposes a five-value state, a foreground sync that returns a State, a background sync and a
 * screen key.
 */
package com.squareup.jailkeeper

import com.squareup.container.ContainerTreeKey

interface JailKeeper
{
  enum class State { UNKNOWN, INITIALIZING, SYNCING, READY, FAILED }

  val state: State

  fun foregroundSync(): State

  fun backgroundSync()

  val jailScreen: ContainerTreeKey
}
