package com.squareup.backgroundjob;

import com.evernote.android.job.JobCreator;

/** A creator of jobs that adds itself to the job manager, so the jobs of its tags can run. */
public abstract class BackgroundJobCreator implements JobCreator {
  protected BackgroundJobCreator(BackgroundJobManager backgroundJobManager) {
    backgroundJobManager.addJobCreator(this);
  }
}
