/*
 * Wraps one legacy screen as a single-entry map under the given layer.
 */
package com.squareup.container

import shadow.com.squareup.workflow.legacy.Screen

fun Screen<*, *>.toPosLayer(
  layer: PosLayering
): Map<PosLayering, Screen<*, *>> =
    mapOf(layer to this)
