package com.squareup.backgroundjob;

import com.evernote.android.job.JobCreator;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * A creator of jobs that adds itself to the job manager, so the jobs of its tags can run. The app
 * and logged-in scopes hold their creators as {@link Scoped} services, so a creator lives as long
 * as the scope that made it; it is added to the manager when built.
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
