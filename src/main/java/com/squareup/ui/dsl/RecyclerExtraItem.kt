package com.squareup.ui.dsl

/**
 * Sends [item] to a [Recycler] as the [extra item][Recycler.Config.extraItem].
 */
internal fun extraItem(item: Any) = { update: Recycler.Update ->
  update.extraItem = item
}
