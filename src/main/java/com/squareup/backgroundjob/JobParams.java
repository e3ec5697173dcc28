package com.squareup.backgroundjob;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;

/** What a background job runs with: its tag, id and the extras of its request. */
public class JobParams {
  private final Job.Params params;

  public JobParams(Job.Params params) {
    this.params = params;
  }

  public String getTag() {
    return params.getTag();
  }

  public int getId() {
    return params.getId();
  }

  public PersistableBundleCompat getExtras() {
    return params.getExtras();
  }
}
