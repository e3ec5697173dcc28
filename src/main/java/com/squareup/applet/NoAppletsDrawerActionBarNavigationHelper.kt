/*
 * Used where there is no applet drawer: the activation screen shows the applet name as a plain
 * title without an up button, and hasDrawerButton reports false.
 */
package com.squareup.applet

import com.squareup.dagger.SingleInMainActivity
import com.squareup.marin.widgets.MarinActionBar
import javax.inject.Inject

@SingleInMainActivity
class NoAppletsDrawerActionBarNavigationHelper @Inject constructor(
) : ActionBarNavigationHelper {

  override val hasDrawerButton: Boolean = false

  override fun makeActionBarForAppletActivationScreen(
    actionBar: MarinActionBar,
    name: String,
    applet: Applet
  ) {
    actionBar.config = actionBar.config.buildUpon()
        .setTitleNoUpButton(name)
        .build()
  }
}
