package com.squareup.backgroundjob;

import com.evernote.android.job.Job;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;

/** A job of the job library that tells its notification manager when it runs. */
public abstract class BackgroundJob extends Job {
  private final BackgroundJobNotificationManager notificationManager;

  protected BackgroundJob(BackgroundJobNotificationManager notificationManager) {
    this.notificationManager = notificationManager;
  }

  @Override protected Result onRunJob(Params params) {
    JobParams jobParams = new JobParams(params);
    notificationManager.showNotification(jobParams);
    return runJob(jobParams);
  }

  public abstract Result runJob(JobParams params);
}
