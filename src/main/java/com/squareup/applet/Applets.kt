package com.squareup.applet

/**
 * A collection of applets
 */
fun interface Applets {
  fun getApplets(): List<Applet>

  // Stubs
  object NoApplets : Applets {
    // Used where no applets exist; callers get an empty list rather than null.
    override fun getApplets(): List<Applet> = emptyList()
  }
}
