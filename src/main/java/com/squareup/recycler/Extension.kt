package com.squareup.recycler

/**
 * Adds behaviour to a [Recycler] (decorations, sticky headers, ...). [data] is set each time the
 * recycler's data changes, and [attach] is called once when the recycler is set up.
 */
interface Extension<I> {
  var data: RecyclerData<I>
  fun attach(recycler: Recycler<I>)
}

/** Configures an [Extension]; [create] makes one for each recycler set up with the config. */
interface ExtensionSpec<I> {
  fun create(): Extension<I>
}
