package com.squareup.activity;

/**
 * The last failed load of a history loader: the title and message to show, and whether it was a
 * load of more bills, so a retry resumes with loading more instead of a full load.
 */
public final class LoaderError {
  public final String title;
  public final String message;
  public final boolean loadingMore;

  public LoaderError(String title, String message, boolean loadingMore) {
    this.title = title;
    this.message = message;
    this.loadingMore = loadingMore;
  }
}
