package com.squareup.container.layer

import com.squareup.container.ContainerTreeKey
import com.squareup.container.framesFromBottom
import shadow.flow.History
import shadow.flow.path.Path

/**
 * True when any of the elements of this [ContainerTreeKey] specifies
 * that the master layer should not be displayed, and none of them is a layer.
 */
fun ContainerTreeKey.hidesMaster(): Boolean {
  // A layer annotation on any element wins over every hideMaster flag.
  val hideMasterItems = elements.filterIsInstance<HidesMaster>()

  // Only hide the master  if there are no layers in this treekey and some hideMaster items
  return if (hideMasterItems.any { it.hideMaster }) {
    // With a layer present the master stays visible even if an element asks to hide it.
    elements.none { Layers.hasLayerAnnotation(it) }
  } else {
    false
  }
}

/** True when any [ContainerTreeKey] in [this] specifies that the master layer should not be displayed. */
fun History.hidesMaster() = framesFromBottom<ContainerTreeKey>().any { it.hidesMaster() }
