package com.squareup.settings.server;

import android.net.Uri;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.Strings;

import java.util.List;

/** The help videos the account status points at. */
public class VideoUrlSettings {
  private final AccountStatusResponse statusResponse;

  VideoUrlSettings(AccountStatusResponse statusResponse) {
    this.statusResponse = statusResponse;
  }

  /**
   * The YouTube id of the R12 getting-started video: the {@code v} parameter of a watch url, else
   * the last path segment (youtu.be and embed urls); null when the account status names no video.
   */
  public String getR12GettingStartedVideoYoutubeId() {
    String url = statusResponse.r12_getting_started_video_url;
    if (Strings.isBlank(url)) return null;
    Uri uri = Uri.parse(url);
    String id = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
    if (Strings.isBlank(id)) {
      List<String> segments = uri.getPathSegments();
      id = segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }
    return id;
  }
}
