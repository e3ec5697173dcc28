package com.squareup.librarylist

/** Keeps the checkout library list's state between visits. */
interface LibraryListStateSaver {
  fun load(): CheckoutLibraryListState
  fun save(holder: CheckoutLibraryListState)
}
