/*
 * Sets up the activation-screen action bar with a burger glyph beside the applet name. Its up
 * button toggles the applet drawer through the shared AppletsDrawerRunner rather than navigating
 * back, matching hasDrawerButton being true.
 */
package com.squareup.applet

import com.squareup.dagger.SingleInMainActivity
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.MarinActionBar
import javax.inject.Inject

@SingleInMainActivity
class AppletsDrawerActionBarNavigationHelper @Inject constructor(
  private val drawerRunner: AppletsDrawerRunner
) : ActionBarNavigationHelper {
  override val hasDrawerButton: Boolean = true

  override fun makeActionBarForAppletActivationScreen(
    actionBar: MarinActionBar,
    name: String,
    applet: Applet
  ) {
    actionBar.config = actionBar.config.buildUpon()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.BURGER, name)
        .showUpButton({ drawerRunner.toggleDrawer() })
        .build()
  }
}
