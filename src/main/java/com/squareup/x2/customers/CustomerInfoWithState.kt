package com.squareup.x2.customers

/**
 * Customer details a buyer entered on a Square device's customer display, and whether they are for
 * a new customer or an edit.
 */
data class CustomerInfoWithState(
  val state: State
) {
  enum class State {
    CREATING,
    EDITING
  }
}
