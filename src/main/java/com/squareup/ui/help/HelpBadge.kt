package com.squareup.ui.help

import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/** The count of unseen help items shown on the help button, kept up while the main activity runs. */
interface HelpBadge : Scoped {

  /** For builds without a help applet: there is nothing to count. */
  class NoHelpBadge @Inject constructor() : HelpBadge {
    override fun onEnterScope(scope: MortarScope) {
    }

    override fun onExitScope() {
    }
  }
}
