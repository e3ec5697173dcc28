package com.squareup.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;

/**
 * The last row of a list that loads page by page: a spinner while the next page loads, a line of
 * text when it could not be loaded, nothing once all is loaded.
 */
public class LoadMoreRow extends FrameLayout {

  /** What the row shows. */
  public enum LoadMore {
    LOADING,
    FAILED,
    NONE
  }

  private final ProgressBar progress;
  private final TextView message;

  public LoadMoreRow(Context context) {
    super(context);
    int padding = getResources().getDimensionPixelSize(R.dimen.marin_gutter_half);
    setPadding(padding, padding, padding, padding);
    progress = new ProgressBar(context);
    addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    message = new TextView(context);
    message.setGravity(Gravity.CENTER);
    message.setText(R.string.load_more_failed);
    addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    setLoadMore(LoadMore.NONE);
  }

  public void setLoadMore(LoadMore loadMore) {
    progress.setVisibility(loadMore == LoadMore.LOADING ? VISIBLE : GONE);
    message.setVisibility(loadMore == LoadMore.FAILED ? VISIBLE : GONE);
  }
}
