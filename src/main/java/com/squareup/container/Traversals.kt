/*
 * These helpers answer which screen or scope a Traversal enters or leaves. Each check looks only
 * at the topmost frame of the origin or destination that is not a dialog, so a dialog on top
 * doesn't hide the screen beneath it.
 */
package com.squareup.container

import shadow.flow.History
import shadow.flow.Traversal

public fun History.topNonDialog(): ContainerTreeKey {
  // This throws AssertionError when the history is empty or every frame in it is a dialog.
  return framesFromTop<ContainerTreeKey>().firstOrNull { !ContainerTreeKey.isDialogScreen(it) }
      ?: throw AssertionError("Every history must have a non-dialog screen.")
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Traversal.enteringScreen(screen: ContainerTreeKey): Boolean {
  return destination.topNonDialog() == screen
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Traversal.enteringScope(type: Class<out ContainerTreeKey>): Boolean {
  return destination.topNonDialog().isInScopeOf(type)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Traversal.leavingScreen(screen: ContainerTreeKey): Boolean {
  return origin.topNonDialog() == screen
}

@Suppress("NOTHING_TO_INLINE")
public inline fun Traversal.leavingScope(type: Class<out ContainerTreeKey>): Boolean {
  return origin.topNonDialog().isInScopeOf(type)
}

public fun Traversal.withPreCalcChainOrigin(): Traversal {
  // When the origin's top key is a CalculatedKey, its precalcOrigin replaces the origin, while
  // destination and direction are kept as they are.
  val precalcOrigin = (origin.top<Any>() as? CalculatedKey)?.precalcOrigin ?: origin
  return Traversal(precalcOrigin, destination, direction)
}
