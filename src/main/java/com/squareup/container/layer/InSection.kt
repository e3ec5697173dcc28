package com.squareup.container.layer

/** A key that belongs to a section of the app; [section] names it. */
interface InSection {
  val section: Class<*>
}
