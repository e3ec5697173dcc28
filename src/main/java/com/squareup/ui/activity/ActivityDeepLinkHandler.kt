/*
 * Maps external deep links onto the Activity applet, returning either the injected applet as the
 * link target or an unrecognized status.
 */
package com.squareup.ui.activity

import android.net.Uri
import com.squareup.deeplinks.DeepLinkHandler
import com.squareup.deeplinks.DeepLinkResult
import com.squareup.deeplinks.DeepLinkStatus
import javax.inject.Inject

class ActivityDeepLinkHandler @Inject constructor(
  private val activityApplet: ActivityApplet
) : DeepLinkHandler {
  override fun handleExternal(uri: Uri): DeepLinkResult {
    val path = uri.path

    if (ACTIVITY == uri.host) {
      // For host "activity", a path of "/" opens the applet, while a path like "/sales" falls
      // through to the unrecognized result.
      if (path.isNullOrEmpty() || path == "/") {
        return DeepLinkResult(activityApplet)
      }
    }

    return DeepLinkResult(DeepLinkStatus.UNRECOGNIZED)
  }

  companion object {
    private const val ACTIVITY = "activity"
  }
}
