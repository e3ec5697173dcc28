package com.squareup.backgroundjob;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobRequest;

import java.util.Set;

/** Schedules, finds and cancels background jobs, and holds the creators that build them. */
public interface BackgroundJobManager {
  void schedule(JobRequest jobRequest);

  int cancelAllForTag(String tag);

  Set<JobRequest> getAllJobRequestsForTag(String tag);

  Set<Job> getAllJobsForTag(String tag);

  void addJobCreator(JobCreator jobCreator);
}
