package com.squareup.backgroundjob;

import com.evernote.android.job.JobCreator;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * A creator of jobs that adds itself to the job manager, so the jobs of its tags can run. It may be
 * registered in the scope whose services its jobs use; it stays with the job manager either way.
 */
public abstract class BackgroundJobCreator implements JobCreator, Scoped {
  protected BackgroundJobCreator(BackgroundJobManager backgroundJobManager) {
    backgroundJobManager.addJobCreator(this);
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }
}
