/*
 * Implements Batcher.Scheduler on android-job's JobManager. setBatcher must be called first: it
 * stores the single batcher and registers a JobCreator that answers only to this scheduler's tag.
 * Every later schedule call enqueues a job under that same tag, and the created job calls back
 * into the batcher. Because requests set updateCurrent, a new request replaces a pending job with
 * the same tag. cancel and shutdown remove all jobs for the tag, and shutdown also unregisters the
 * creator.
 */
package shadow.com.squareup.tape.batcher;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobPreconditions;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class JobBatchScheduler implements Batcher.Scheduler {
  private static final String EXTRA_BATCHER_NAME = "batcher-name";

  private static final long IMMEDIATELY_MS = 1;
  private static final long DELAY_MS = TimeUnit.MINUTES.toMillis(1);
  private static final long RETRY_MS = TimeUnit.MINUTES.toMillis(5);
  // Length of the window in which a scheduled job may start.
  private static final long EXECUTION_WINDOW_DURATION_MS = TimeUnit.MINUTES.toMillis(5);
  /**
   * The tag is identifier + ":" + package name + ":eventstream-job", so schedulers built with
   * different identifiers do not cancel or replace each other's jobs.
   */
  private static final String LABEL_TAG_SUFFIX =
      ":" + JobBatchScheduler.class.getPackage().getName() + ":eventstream-job";

  private final String jobCreatorTag;
  private final JobManager jobManager;

  private Batcher<?> batcher;
  private JobCreator jobCreator;

  public JobBatchScheduler(Context context, String identifier) {
    this.jobCreatorTag = identifier + LABEL_TAG_SUFFIX;
    this.jobManager = JobManager.create(context.getApplicationContext());
    // JobConfig is static, so this turns off the library's logcat output for every JobManager user
    // in the process.
    JobConfig.setLogcatEnabled(false);
  }

  /**
   * Register a new {@link Batcher}.
   * <p>Used to ensure only one Batcher can be associated to a JobBatchScheduler.
   *
   * @param batcher Batcher to set.
   */
  @Override
  public void setBatcher(Batcher<?> batcher) {
    // A second call throws even if it passes the same batcher.
    if (this.batcher != null) {
      throw new RuntimeException("Batcher can only be set once.");
    }

    this.batcher = batcher;
    this.jobCreator = new EventStreamJobCreator(batcher, jobCreatorTag);
    // The creator stays registered with JobManager until shutdown removes it.
    jobManager.addJobCreator(jobCreator);
  }

  // Starts a job immediately.
  @Override
  public void startNow(Batcher<?> batcher) {
    PersistableBundleCompat extras = new PersistableBundleCompat();
    extras.putString(EXTRA_BATCHER_NAME, batcher.serviceName());
    scheduleJob(IMMEDIATELY_MS, extras);
  }

  @Override
  public void schedule(Batcher<?> batcher) {
    PersistableBundleCompat extras = new PersistableBundleCompat();
    extras.putString(EXTRA_BATCHER_NAME, batcher.serviceName());
    scheduleJob(DELAY_MS, extras);
  }

  @Override
  public void scheduleRetry(Batcher<?> batcher, int attempt) {
    PersistableBundleCompat extras = new PersistableBundleCompat();
    extras.putString(EXTRA_BATCHER_NAME, batcher.serviceName());
    // The created job reads this attempt back and passes it to process. For example,
    // scheduleRetry(batcher, 1) leads to process(1), and Batcher stops retrying once the next
    // attempt would exceed retryCount.
    extras.putInt(
        EvernoteBackgroundJob.EventstreamBackgroundJobCreator.EventstreamBackgroundJob.EXTRA_ATTEMPT,
        attempt);
    scheduleJob(RETRY_MS, extras);
  }

  @Override
  public void cancel(Batcher<?> batcher) {
    // The batcher argument is not consulted; every job under this scheduler's tag is cancelled.
    cancelJobs();
  }

  @Override
  public void shutdown() {
    cancelJobs();
    jobManager.removeJobCreator(jobCreator);
  }

  private void cancelJobs() {
    jobManager.cancelAllForTag(jobCreatorTag);
  }

  /**
   * The job may start anywhere from delayMs to delayMs plus five minutes. For a retry that is 5 to
   * 10 minutes after the call; for startNow it is 1 ms to about 5 minutes. Requirements are
   * enforced, so the job also waits for a network connection.
   */
  private void scheduleJob(long delayMs, PersistableBundleCompat extras) {
    // Scheduling before setBatcher throws here, so no job is queued under a tag that no creator
    // answers.
    JobPreconditions.checkNotNull(batcher, "Batcher must be set.");

    new JobRequest.Builder(jobCreatorTag)
        // Start within the execution window after the delay.
        .setExecutionWindow(delayMs, delayMs + EXECUTION_WINDOW_DURATION_MS)
        // Only run when connected.
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        // Don't require the device to be idle.
        .setRequiresDeviceIdle(false)
        // Include the batcher name as an extra.
        .setExtras(extras)
        .setRequirementsEnforced(true)
        // If a job is in jobManager with the same tag, update it with the new parameters.
        .setUpdateCurrent(true)
        .build()
        .schedule();
  }

  private static final class EventStreamJobCreator implements JobCreator {
    /**
     * A weak reference keeps the registered creator from holding the batcher alive after the rest
     * of the app drops it.
     */
    private final WeakReference<Batcher<?>> weakBatcher;
    private final String jobCreatorTag;

    EventStreamJobCreator(Batcher<?> batcher, String jobCreatorTag) {
      this.weakBatcher = new WeakReference<>(batcher);
      this.jobCreatorTag = jobCreatorTag;
    }

    @Override
    public Job create(String tag) {
      // Returning null tells JobManager this creator does not handle other tags.
      if (jobCreatorTag.equals(tag)) {
        return EvernoteBackgroundJob.EventstreamBackgroundJobCreator.of(weakBatcher);
      }

      return null;
    }
  }
}
