/*
 * Starts a video by id through an intent, and falls back to a web page for the same id when no
 * activity takes that intent.
 */
package com.squareup.ui.settings.paymentdevices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.squareup.util.RegisterIntents;
import com.squareup.util.Res;

/** Plays a help video: in the YouTube app when there is one, else in the browser. */
public class MovieLauncher {
  private final Context context;
  private final Res res;

  public MovieLauncher(Context context, Res res) {
    this.context = context;
    this.res = res;
  }

  public void launchYouTubeMovie(String videoId) {
    Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
    // The context may not be an activity, and starting an activity from a non-activity context
    // requires a new task.
    app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(app);
    } catch (ActivityNotFoundException e) {
      RegisterIntents.launchBrowser(context, "https://www.youtube.com/watch?v=" + videoId);
    }
  }
}
