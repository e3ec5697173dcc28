@file:JvmName("PosLayeringKt")

package com.squareup.container

import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Uses [layer] to identify the "layer" in a map of positional layer data for which this
 * [Screen] is to be used.
 *
 * @see toPosScreen
 */
fun Screen<*, *>.toPosLayer(layer: PosLayering): Map<PosLayering, Screen<*, *>> =
  mapOf(layer to this)

/**
 * Uses [layer] to identify the "layer" in a map of positional layer data for which the
 * screen of this [ScreenState] is to be used.
 *
 * @see toPosScreen
 */
fun ScreenState<out Screen<*, *>>.toPosLayer(
  layer: PosLayering
): ScreenState<Map<PosLayering, Screen<*, *>>> =
  ScreenState(screen.toPosLayer(layer), snapshot)

/**
 * Uses [posMain] and [posModal] to map keys from MainAndModal to PosLayering keys
 * in a map of positional layer data for which this [ScreenState] is to be used.
 *
 * @see toPosLayer
 */
fun ScreenState<out Map<MainAndModal, Screen<*, *>>>.toPosScreen(
  posMain: PosLayering,
  posModal: PosLayering
): ScreenState<Map<PosLayering, Screen<*, *>>> =
  ScreenState(screen.toPosScreen(posMain, posModal), snapshot)
