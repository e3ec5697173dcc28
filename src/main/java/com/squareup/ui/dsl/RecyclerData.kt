package com.squareup.ui.dsl

/**
 * Sends [data] to a [Recycler] for display.
 */
internal fun data(data: Recycler.DataSource<Any>) = { update: Recycler.Update ->
  update.data = data
}
