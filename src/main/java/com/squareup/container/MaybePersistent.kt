package com.squareup.container

/** A key that may ask not to be kept when the history is saved. */
interface MaybePersistent {
  /** A key that says nothing is not kept. */
  val isPersistent: Boolean get() = false
}
