/*
 * Shows content at most once, tracked by a Boolean LocalSetting, and only when canShowTutorial()
 * allows it.
 */
package com.squareup.ui.main;

import com.squareup.settings.LocalSetting;

/**
 * Shows tutorial content once, the first time showing it is allowed.
 */
public abstract class ReaderTutorialLauncher<T> implements ForceableContentLauncher<T> {
  private final LocalSetting<Boolean> contentViewed;

  public ReaderTutorialLauncher(LocalSetting<Boolean> contentViewed) {
    this.contentViewed = contentViewed;
  }

  @Override public boolean attemptToShowContent(T t) {
    if (!contentViewed.get().booleanValue()) {
      if (canShowTutorial()) {
        // The flag is stored before showContent runs, so the content is not offered again even if
        // showing it throws.
        contentViewed.set(true);
        showContent(t);
        return true;
      }
    }
    return false;
  }

  protected abstract boolean canShowTutorial();
}
