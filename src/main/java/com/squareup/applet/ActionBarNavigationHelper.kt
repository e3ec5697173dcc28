package com.squareup.applet

import com.squareup.marin.widgets.MarinActionBar

/** Sets up the action bar of an applet's activation screen, with or without the drawer button. */
interface ActionBarNavigationHelper {
  val hasDrawerButton: Boolean

  fun makeActionBarForAppletActivationScreen(
    actionBar: MarinActionBar,
    name: String,
    applet: Applet
  )
}
