package com.squareup.loggedout

import android.app.Activity
import android.content.Context

/** Opens the signed-out screens (the sign-in) when the session ends. */
interface LoggedOutStarter {
  /** Shows the sign-in from [context]. */
  fun showLogin(context: Context)

  /** Replaces [activity] with the signed-out activity. */
  fun startLoggedOutActivity(activity: Activity)
}
