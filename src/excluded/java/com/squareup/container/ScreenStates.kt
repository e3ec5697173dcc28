/*
 * Wraps a legacy ScreenState's screen as a map keyed by PosLayering and keeps the original
 * snapshot, so only the shape of the rendering changes.
 */
package com.squareup.container

import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.legacy.Screen

fun ScreenState<out Screen<*, *>>.toPosLayer(
  layer: PosLayering
): ScreenState<Map<PosLayering, Screen<*, *>>> = ScreenState(
    screen.toPosLayer(layer),
    snapshot
)

/**
 * Splits the main and modal entries onto the two given POS layers and carries the snapshot across
 * unchanged.
 */
fun ScreenState<out Map<MainAndModal, Screen<*, *>>>.toPosScreen(
  posMain: PosLayering,
  posModal: PosLayering
): ScreenState<Map<PosLayering, Screen<*, *>>> = ScreenState(
    screen.toPosScreen(posMain, posModal),
    snapshot
)

@Deprecated("Use PosWorkflow to integrate with PosWorkflowRunner," +
    " ideally via a Renderer.", replaceWith = ReplaceWith("PosWorkflow"))
/**
 * Uses the same PosLayering map type that both conversions above produce.
 */
internal typealias PosScreenWorkflow = ScreenWorkflow<Map<PosLayering, Screen<*, *>>>
