package com.squareup.ui.dsl

/**
 * Reference to [Recycler.DataSource.get] bound to [source].
 */
internal fun <T : Any> itemGetter(source: Recycler.DataSource<T>): (Int) -> T =
  source::get
