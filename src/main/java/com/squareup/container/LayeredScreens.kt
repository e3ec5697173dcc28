package com.squareup.container

import shadow.com.squareup.workflow.MainAndModal
import shadow.com.squareup.workflow.legacy.Screen

/** Maps [MainAndModal] keys to the given [PosLayering]s. */
inline fun Map<MainAndModal, Screen<*, *>>.toPosScreen(
  posMain: PosLayering,
  posModal: PosLayering
): Map<PosLayering, Screen<*, *>> =
    mapKeysTo(LinkedHashMap(size)) { entry ->
      when (entry.key) {
        // The when covers every MainAndModal value, so each entry gets a layer; the LinkedHashMap
        // keeps the source order.
        MainAndModal.MAIN -> posMain
        MainAndModal.MODAL -> posModal
      }
    }

/** Returns the screen of the topmost layer present in this map. */
fun Map<PosLayering, Screen<*, *>>.top(): Screen<*, *> {
  // Throws NoSuchElementException when no layer in valuesTopToBottom is present in the map.
  return PosLayering.valuesTopToBottom
      .asSequence()
      .mapNotNull { this[it] }
      .first()
}
