package com.squareup.ui.activity

/** Opens the Activity applet from the main activity; apps without the applet use [NotSupported]. */
interface ActivityAppletStarter {

  interface ParentComponent {
    fun activityAppletStarter(): ActivityAppletStarter
  }

  /** Bound where the Activity applet is absent. */
  object NotSupported : ActivityAppletStarter
}
