package com.squareup.applet

/** What an [AppletBanner] shows: nothing, or a call to action with a subtitle under it. */
sealed class BannerVisibility {
  object HideBanner : BannerVisibility()

  data class ShowBanner(
    val title: String,
    val subtitle: String
  ) : BannerVisibility()
}
