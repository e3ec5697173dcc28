package com.squareup.ui.main;

/** Shows a piece of content (a tutorial, a notice) when the moment is right for it. */
public interface ContentLauncher<T> {
  /** Shows the content if it should be shown now; answers whether it was. */
  boolean attemptToShowContent(T t);
}
