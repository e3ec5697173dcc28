package com.squareup.container.layer

/** A screen that may hide the status bar while it shows. */
interface MayHideStatusBar {
  fun hideStatusBar(): Boolean
}
