/*
 * Forwards every BackgroundJobManager call to the job library's JobManager for the application,
 * keeping no state of its own beyond the Application.
 */
package com.squareup.backgroundjob;

import android.app.Application;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Set;

import javax.inject.Inject;

/** The job library's own manager, created for the application the first time it is needed. */
public class RealBackgroundJobManager implements BackgroundJobManager {
  private final Application application;

  @Inject public RealBackgroundJobManager(Application application) {
    this.application = application;
  }

  /**
   * The manager is looked up on each call instead of held in a field, so building this class does
   * not touch the job library, and JobManager.create runs every time.
   */
  private JobManager jobManager() {
    return JobManager.create(application);
  }

  @Override public void schedule(JobRequest jobRequest) {
    jobManager().schedule(jobRequest);
  }

  @Override public int cancelAllForTag(String tag) {
    // Returns the count the library reports of the jobs with that tag that it cancelled.
    return jobManager().cancelAllForTag(tag);
  }

  @Override public Set<JobRequest> getAllJobRequestsForTag(String tag) {
    return jobManager().getAllJobRequestsForTag(tag);
  }

  @Override public Set<Job> getAllJobsForTag(String tag) {
    return jobManager().getAllJobsForTag(tag);
  }

  @Override public void addJobCreator(JobCreator jobCreator) {
    jobManager().addJobCreator(jobCreator);
  }
}
