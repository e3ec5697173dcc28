/*
 * Maps a background job tag to the job that runs it: the quick and slow auto-capture tags both get
 * an AutoCaptureJob from the provider, and any other tag gets null.
 */
package com.squareup.autocapture;

import com.evernote.android.job.Job;
import com.squareup.backgroundjob.BackgroundJobCreator;
import com.squareup.backgroundjob.BackgroundJobManager;

import javax.inject.Inject;
import javax.inject.Provider;

/** Builds an {@link AutoCaptureJob} for the quick and slow auto-capture tags. */
public class AutoCaptureJobCreator extends BackgroundJobCreator {
  private final Provider<AutoCaptureJob> autoCaptureJobProvider;

  @Inject public AutoCaptureJobCreator(BackgroundJobManager backgroundJobManager,
      Provider<AutoCaptureJob> autoCaptureJobProvider) {
    super(backgroundJobManager);
    this.autoCaptureJobProvider = autoCaptureJobProvider;
  }

  @Override public Job create(String tag) {
    if (AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG.equals(tag)
        || AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG.equals(tag)) {
      return autoCaptureJobProvider.get();
    }
    // Null tells the caller this creator does not handle the tag.
    return null;
  }
}
