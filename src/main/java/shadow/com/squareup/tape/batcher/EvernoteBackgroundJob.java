/*
 * Wraps a one-shot callback in an android-job Job; the callback runs at most once per job
 * instance, and the job reports SUCCESS either way. The nested creator builds jobs that look up a
 * batcher through a weak reference. Each job calls the batcher's process with the attempt number
 * taken from the job extras.
 */
package shadow.com.squareup.tape.batcher;

import com.evernote.android.job.Job;

import java.lang.ref.WeakReference;

abstract class EvernoteBackgroundJob extends Job {
  private EvernoteBackgroundJob.BackgroundJobRunnable runnable;

  EvernoteBackgroundJob(BackgroundJobRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  protected final Result onRunJob(Params params) {
    if (runnable != null) {
      runnable.run(params);
      // Clearing the runnable makes a repeated onRunJob on the same instance a no-op and drops the
      // job's reference to the callback.
      runnable = null;
    }

    return Result.SUCCESS;
  }

  interface BackgroundJobRunnable {
    void run(Params params);
  }

  static class EventstreamBackgroundJobCreator {
    /**
     * Creates a job that makes the batcher, if still referenced, process with the attempt
     * taken from the job extras.
     */
    public static EventstreamBackgroundJob of(final WeakReference<Batcher<?>> weakBatcher) {
      return new EventstreamBackgroundJob(new EvernoteBackgroundJob.BackgroundJobRunnable() {
        @Override
        public void run(Params params) {
          Batcher<?> batcher = weakBatcher.get();
          // The batcher may already have been garbage-collected, since only a weak reference is
          // kept; the job then does nothing.
          if (batcher == null) {
            return;
          }
          // Jobs from startNow and schedule carry no attempt extra, so they process with attempt
          // 0.
          int attempt = params.getExtras().getInt(EventstreamBackgroundJob.EXTRA_ATTEMPT, 0);
          batcher.process(attempt);
        }
      });
    }

    static class EventstreamBackgroundJob extends EvernoteBackgroundJob {
      static final String EXTRA_ATTEMPT = "attempt";

      EventstreamBackgroundJob(EvernoteBackgroundJob.BackgroundJobRunnable runnable) {
        super(runnable);
      }
    }
  }
}
