package com.squareup.container.layer

/** A key that may ask for the master pane to be hidden while it shows. */
interface HidesMaster {
  val hideMaster: Boolean
}
