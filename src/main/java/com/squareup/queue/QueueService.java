/*
 * Runs queued server tasks one at a time as an Android service. Each start command checks the app
 * scope, the pause flag and whether a task is already running, and cancels pending restart jobs.
 * It then walks the queues in priority order and executes the head of the first non-empty one. The
 * result reaches TaskCallback through a wrapper that clears runningTask first and calls
 * delayClose(false) afterward. Success or a non-retryable client error removes the task and
 * restarts the service; other failures schedule a background job and stop it, and runningTask
 * keeps a second start from running a task alongside the first.
 */
package com.squareup.queue;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobRequest;
import com.squareup.MortarLoggedIn;
import com.squareup.account.AccountEvents;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dagger.Components;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.http.ClientErrors;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLogger;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.CancelableSquareCallback;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;
import com.squareup.util.Objects;
import com.squareup.util.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

/**
 * Processes the queues of tasks. Note that the queue service starts when the phone is booted (see
 * {@link BootReceiver}), and also whenever {@link #restart} is called.
 */
public class QueueService extends Service {
  /** Name of the extra holding the reason the service was started, used in logs. */
  private static final String REASON_FOR_STARTING = "reason";

  /**
   * Flag values passed to RetrofitQueue.delayClose: true just before a task executes, false once
   * its result has been handed to TaskCallback.
   */
  private static final boolean EXECUTING_TASK = true;
  private static final boolean NOT_EXECUTING_TASK = false;

  @Inject BadEventSink eventSink;
  @Inject Clock clock;
  @Inject Gson gson;
  @Inject LegacyAuthenticator authenticator;
  @Inject RemoteLogger remoteLogger;
  @Inject OhSnapLogger ohSnapLogger;
  /**
   * App-scoped queue, so it is tried even when no user is logged in.
   */
  @Inject RetrofitQueue storeAndForwardQueue;
  /**
   * Watcher for the app-scoped store-and-forward queue; the logged-in queues share
   * loggedInTaskWatcher instead.
   */
  @Inject TaskWatcher loggedOutTaskWatcher;
  @Inject ConnectivityMonitor connectivityMonitor;
  @Inject Features features;
  @Inject ForegroundServiceStarter foregroundServiceStarter;
  @Inject QueueServiceStarter queueServiceStarter;
  @Inject BackgroundJobManager jobManager;
  /**
   * Set to the clock time on every start command that gets past the app-scope check, including
   * ones that are then skipped as paused or already running.
   */
  @Inject LocalSetting<Long> lastQueueServiceStart;

  /**
   * Binds a queue to the scope and watcher its task runs under, so the priority loop can try each
   * queue the same way; taskName is only used in the log line.
   */
  private final class RetrofitQueueStarter {
    private final MortarScope scope;
    private final RetrofitQueue queue;
    private final TaskWatcher taskWatcher;
    private final String taskName;

    RetrofitQueueStarter(MortarScope scope, RetrofitQueue queue, TaskWatcher taskWatcher, String taskName) {
      this.scope = scope;
      this.queue = queue;
      this.taskWatcher = taskWatcher;
      this.taskName = taskName;
    }

    /**
     * True when the queue had a task and its execution was begun, false when the queue was empty.
     */
    boolean startNextTask() {
      return startTaskFrom(scope, queue, taskWatcher);
    }
  }

  /**
   * Obtained from the logged-in component, so these queues exist only while a user is logged in.
   */
  public static class LoggedInDependencies {
    final RetrofitQueue captureQueue;
    final RetrofitQueue taskQueue;
    final RetrofitQueue localPaymentsQueue;
    final TaskWatcher loggedInTaskWatcher;

    @Inject
    LoggedInDependencies(RetrofitQueue captureQueue, RetrofitQueue taskQueue,
        RetrofitQueue localPaymentsQueue, TaskWatcher loggedInTaskWatcher) {
      this.captureQueue = captureQueue;
      this.taskQueue = taskQueue;
      this.localPaymentsQueue = localPaymentsQueue;
      this.loggedInTaskWatcher = loggedInTaskWatcher;
    }
  }

  /** The queues in the order in which they are tried. */
  private class PrioritizedQueues implements Iterable<RetrofitQueueStarter> {

    /**
     * Rebuilt on each iteration, so login state and the feature flag are read fresh on every
     * start. For example, logged out gives only store-and-forward; logged in with the flag off
     * gives capture, store-and-forward, then non-capture.
     */
    @Override
    public Iterator<RetrofitQueueStarter> iterator() {
      LoggedInDependencies dependencies = getLoggedInDependenciesIfLoggedIn();
      List<RetrofitQueueStarter> starters = new ArrayList<>();
      if (dependencies != null) {
        starters.add(new RetrofitQueueStarter(MortarLoggedIn.getLoggedInScope(),
            dependencies.captureQueue, dependencies.loggedInTaskWatcher, "Capture task"));
      }
      starters.add(new RetrofitQueueStarter(appScope, storeAndForwardQueue,
          loggedOutTaskWatcher, "Store and forward task"));
      if (dependencies != null) {
        if (features.isEnabled(Features.Feature.USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS)) {
          starters.add(new RetrofitQueueStarter(MortarLoggedIn.getLoggedInScope(), dependencies.localPaymentsQueue,
              dependencies.loggedInTaskWatcher, "Local Payments task"));
        }
        starters.add(new RetrofitQueueStarter(MortarLoggedIn.getLoggedInScope(),
            dependencies.taskQueue, dependencies.loggedInTaskWatcher, "Non-capture task"));
      }
      return starters.iterator();
    }
  }

  private final PrioritizedQueues prioritizedQueues = new PrioritizedQueues();

  private MortarScope appScope;
  /**
   * Description of the most recent task; it survives runningTask being cleared so later skip
   * messages can still name it.
   */
  private String lastTaskLog;

  // Non-null when a task is executing
  RetrofitTask runningTask;

  @Override public void onCreate() {
    super.onCreate();
    // May be null when there is no app scope, in which case onStartCommand returns early on every
    // start.
    appScope = MortarScope.getScope(AppContextWrapper.appContext());
    boolean isJUnit = RuntimeEnvironment.isInstrumentationTest();
    // Injection is skipped only when there is no app scope during instrumentation tests.
    if (appScope != null || !isJUnit) {
      Components.component(appScope, QueueRootModule.Component.class).inject(this);
    }
  }

  @Override public int onStartCommand(Intent intent, @SuppressWarnings("UnusedParameters") int flags,
      int startId) {
    // A restarted sticky service can receive a null intent, which is logged with the placeholder
    // reason.
    String reason = intent != null ? intent.getStringExtra(REASON_FOR_STARTING) : "null intent";
    // Without a live app scope the injected members cannot be relied on, so the command returns
    // without stopping the service or touching any queue.
    if (appScope == null || appScope.isDestroyed()) {
      Timber.d("App scope destroyed, skip execute task=%s - Started because [%s]", lastTaskLog,
          reason);
      return Service.START_STICKY;
    }

    lastQueueServiceStart.set(clock.getCurrentTimeMillis());

    if (intent != null) {
      // Only a real intent can carry the foreground request, so a null intent skips promotion.
      foregroundServiceStarter.maybePromoteToForeground(this, intent);
    }

    if (queueServiceStarter.isPaused()) {
      log("Queue processing paused, skip execute task=%s - Started because [%s]", lastTaskLog,
          reason);
      return Service.START_STICKY;
    }

    // A start that arrives while a task is in flight only logs. The callback wrapper clears
    // runningTask before TaskCallback runs, so the restart that TaskCallback triggers is not
    // skipped here.
    if (runningTask != null) {
      log("Already running, skip execute task=%s - Started because [%s]", lastTaskLog, reason);
      return Service.START_STICKY;
    }
    // The service is running now, so pending restart jobs are redundant; they are logged first
    // because cancelling removes them from the manager.
    logAllCanceledForTag(QueueJobCreator.StartQueueServiceJob.START_TAG);
    jobManager.cancelAllForTag(QueueJobCreator.StartQueueServiceJob.START_TAG);

    if (connectivityMonitor.isConnected()) {
      // Already connected, so jobs waiting for the network are no longer needed.
      logAllCanceledForTag(QueueJobCreator.StartQueueServiceJob.START_WITH_NETWORK_TAG);
      jobManager.cancelAllForTag(QueueJobCreator.StartQueueServiceJob.START_WITH_NETWORK_TAG);
    }

    // The first queue that yields a task wins. Later queues wait until that task finishes and
    // restart() brings the service back through this loop.
    for (RetrofitQueueStarter queueStarter : prioritizedQueues) {
      if (queueStarter.startNextTask()) {
        log("%s %s - Started because [%s]", "Action:", queueStarter.taskName, reason);
        return Service.START_STICKY;
      }
    }

    // No queue had a task; stopSelf(startId) stops only if no newer start command has arrived
    // since this one.
    stopSelf(startId);

    log("%s Stopped - Started because [%s]", "Action:", reason);

    return Service.START_STICKY;
  }

  /**
   * A non-null task also snapshots its class name and PII-stripped JSON into lastTaskLog; null
   * clears only runningTask and keeps the last description for logs.
   */
  final void setRunningTask(RetrofitTask task) {
    if (task == null) {
      runningTask = null;
    } else {
      runningTask = task;
      lastTaskLog = Objects.getHumanClassName(task) + gson.toJson(task.secureCopyWithoutPIIForLogs());
    }
  }

  /**
   * Null when logged out, which makes PrioritizedQueues leave out every logged-in queue.
   */
  private LoggedInDependencies getLoggedInDependenciesIfLoggedIn() {
    if (!authenticator.isLoggedIn()) {
      log("logged out");
      return null;
    }

    TransactionTasksComponent component =
        MortarLoggedIn.getLoggedInComponent(TransactionTasksComponent.class);
    return component.queueServiceLoggedInDependencies();
  }

  /**
   * Executes the next task of the queue, returning true if there was one to execute.
   */
  private boolean startTaskFrom(MortarScope scope, final RetrofitQueue queue,
      final TaskWatcher watcher) {
    log("looking at queue %s: Approximate size: %s", queue, queue.size());

    // peek leaves the task in the queue; only TaskCallback.removeTask drops it, so a retry or a
    // stop keeps it at the head for the next run.
    final RetrofitTask task = queue.peek();

    if (task == null) {
      return false;
    }

    // Set before execution starts, so start commands arriving meanwhile take the already-running
    // branch.
    setRunningTask(task);

    log("Executing %s. Approximately %d tasks remaining including this one", lastTaskLog,
        queue.size());

    queue.delayClose(EXECUTING_TASK);

    final TaskCallback callback = new TaskCallback(queue, task, watcher);

    // Execution waits for the watcher's startTask to complete; the subscription is disposed when
    // the given scope exits.
    MortarScopes.disposeOnExit(scope, watcher.startTask(task)
        .subscribe(() -> {
          // Every outcome follows the same order: clear runningTask, let TaskCallback handle the
          // result, then call delayClose(false) to pair with the earlier delayClose(true).
          SquareCallback<SimpleResponse> squareCallback = new SquareCallback<SimpleResponse>() {
            private void before() {
              setRunningTask(null);
            }

            private void after() {
              queue.delayClose(NOT_EXECUTING_TASK);
            }

            @Override public void call(SimpleResponse result) {
              before();
              callback.call(result);
              after();
            }

            @Override public void sessionExpired() {
              before();
              callback.sessionExpired();
              after();
            }

            @Override public void clientError(SimpleResponse response, int statusCode) {
              before();
              callback.clientError(response, statusCode);
              after();
            }

            @Override public void serverError(int statusCode) {
              before();
              callback.serverError(statusCode);
              after();
            }

            @Override public void networkError() {
              before();
              callback.networkError();
              after();
            }

            @Override public void unexpectedError(Throwable throwable) {
              before();
              callback.unexpectedError(throwable);
              after();
            }
          };
          CancelableSquareCallback<SimpleResponse> cancelableCallback =
              new CancelableSquareCallback<>(squareCallback);
          cancelableCallback.cancelWhenScopeExits(scope);

          task.execute(cancelableCallback);
        }));
    return true;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Formats once, then sends the text to the OhSnap log prefixed with this instance's hex hash
   * code, and to Timber.
   */
  private void log(String message, Object... args) {
    String logMessage = String.format(message, args);
    ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, Integer.toHexString(hashCode()) + " " + logMessage);
    Timber.d("%s %s", toString(), logMessage);
  }

  /**
   * Same as log, except the throwable goes to the remote logger as a warning instead of the
   * message going to Timber.
   */
  private void logError(Throwable e, String message, Object... args) {
    String logMessage = String.format(message, args);
    ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, Integer.toHexString(hashCode()) + " " + logMessage);
    remoteLogger.w(e);
  }

  /**
   * Handles the result of a task: logs it, then either removes the task and restarts the
   * service, or schedules a retry.
   */
  class TaskCallback extends SquareCallback<SimpleResponse> {

    private final RetrofitTask task;
    private final RetrofitQueue taskQueue;
    private final TaskWatcher taskWatcher;

    TaskCallback(RetrofitQueue taskQueue, RetrofitTask task, TaskWatcher taskWatcher) {
      this.task = task;
      this.taskQueue = taskQueue;
      this.taskWatcher = taskWatcher;
    }

    /**
     * Any response reaching call removes the task, whether or not it reports success; a failed
     * response is only logged as failed.
     */
    @Override public void call(SimpleResponse response) {
      log("%s %s.", lastTaskLog, response.isSuccessful() ? "succeeded" : "failed");
      removeTask();
      restart("task handled");
    }

    /**
     * Neither removes the task nor schedules a retry: the task stays at the head and the service
     * stops until something starts it again.
     */
    @Override public void sessionExpired() {
      log("Stopping task queue.");
      eventSink.post(new AccountEvents.SessionExpired());
      stopSelf();
    }

    @Override public void networkError() {
      log("Got network error.");
      retryLater(ErrorType.NETWORK);
    }

    @Override public void clientError(SimpleResponse simpleResponse, int statusCode) {
      // The finally block makes the remove-or-retry decision run even if building the log message
      // throws.
      try {
        String taskName = task.getClass().getSimpleName();
        logError(new IllegalStateException("got client error"),
            "Client Error %d executing %s! %s %s", statusCode, taskName, simpleResponse,
            lastTaskLog);
      } finally {
        // A retryable status keeps the task for a later attempt; any other status drops it so it
        // no longer sits at the head and blocks the queue.
        if (ClientErrors.isRetryableClientError(statusCode)) {
          retryLater(ErrorType.CLIENT);
        } else {
          removeTask();
          restart("client error");
        }
      }
    }

    @Override public void serverError(int statusCode) {
      log("got server error %s", statusCode);
      retryLater(ErrorType.SERVER);
    }

    @Override public void unexpectedError(Throwable error) {
      logError(error, "Error executing %s!", lastTaskLog);
      retryLater(ErrorType.UNEXPECTED);
    }

    /**
     * Removes the queue's head, the task startTaskFrom peeked, then tells the watcher it
     * completed.
     */
    void removeTask() {
      taskQueue.remove();
      taskWatcher.taskCompleted();
    }

    /**
     * Notifies the watcher first, then the outer retryLater, which schedules a job and stops the
     * service.
     */
    void retryLater(ErrorType errorType) {
      taskWatcher.taskRequiresRetry();
      QueueService.this.retryLater(errorType);
    }
  }


  public void restart(String reason) {
    queueServiceStarter.start(reason);
  }

  private enum ErrorType {
    SERVER,
    CLIENT,
    NETWORK,
    UNEXPECTED
  }

  private void retryLater(ErrorType errorType) {
    log("Stopping task queue, retrying later.");
    // Network errors get the request variant built for network availability, which onStartCommand
    // cancels once connected; every other error type gets the plain start request.
    JobRequest jobRequest = errorType == ErrorType.NETWORK
        ? QueueJobCreator.StartQueueServiceJob.startQueueServiceRequestWithNetwork("Retrying later")
        : QueueJobCreator.StartQueueServiceJob.startQueueServiceRequest("Retrying later");
    jobManager.schedule(jobRequest);
    log("Scheduling background job request: id=%d, tag=%s, scheduled_at=%d", jobRequest.getJobId(),
        jobRequest.getTag(), jobRequest.getScheduledAt());
    // The task is not removed, so when the scheduled job restarts the service the same task is
    // tried again.
    stopSelf();
    eventSink.post(new TaskRequiresRetry());
  }

  /**
   * Posted when the queue service stops and schedules a retry of the task queue for later.
   */
  public static class TaskRequiresRetry {
  }

  /**
   * Logs all the canceled jobs for a given tag. A single timestamp is used as canceled_at for
   * all of them.
   */
  private void logAllCanceledForTag(String tag) {
    // Called just before cancelAllForTag, so these are the requests about to be cancelled;
    // canceledAt is read once from the job library's clock and shared by every entry.
    Set<JobRequest> jobRequests = jobManager.getAllJobRequestsForTag(tag);
    long canceledAt = JobConfig.getClock().currentTimeMillis();
    for (JobRequest canceled : jobRequests) {
      log(
          "Canceling background job request: id=%d, tag=%s, scheduled_at=%d, canceled_at=%d",
          canceled.getJobId(),
          canceled.getTag(),
          canceled.getScheduledAt(),
          canceledAt
      );
    }
    for (Job canceled : jobManager.getAllJobsForTag(tag)) {
      // Jobs that already finished are not being cancelled, so they are left out of the log.
      if (!canceled.isFinished()) {
        log("Canceling background job: %s, canceled_at=%d", canceled.toString(), canceledAt);
      }
    }
  }

  public static class BootReceiver extends BroadcastReceiver {
    @Inject QueueServiceStarter queueServiceStarter;

    /**
     * Injects itself on each broadcast, then starts the service with the boot reason.
     */
    @Override public void onReceive(Context context, Intent intent) {
      QueueRootModule.Component component =
          Components.component(AppContextWrapper.appContext(), QueueRootModule.Component.class);
      component.inject(this);
      queueServiceStarter.start("Device booted");
    }
  }

  public static class Starter implements QueueServiceStarter {
    private final Context context;
    private final ForegroundServiceStarter foregroundServiceStarter;

    /**
     * Consulted only when isDebugBuild returns true, which the shown implementation never does.
     */
    boolean paused;

    @Inject
    public Starter(Application context, ForegroundServiceStarter foregroundServiceStarter) {
      this.context = context;
      this.foregroundServiceStarter = foregroundServiceStarter;
      paused = false;
    }

    @Override
    public void start(String reason) {
      // When pausing is in effect, start requests are dropped silently rather than queued.
      if (isDebugBuild() && paused) {
        return;
      }

      Intent intent = createQueueServiceIntent(reason);
      foregroundServiceStarter.startInForeground(intent);
    }

    @Override
    public void startWaitingForForeground(String reason) {
      if (isDebugBuild() && paused) {
        return;
      }
      Intent intent = createQueueServiceIntent(reason);
      foregroundServiceStarter.startWaitingForForeground(intent);
    }

    private Intent createQueueServiceIntent(String reason) {
      Intent intent = new Intent(context, QueueService.class);
      intent.putExtra(REASON_FOR_STARTING, reason);
      return intent;
    }

    @Override
    public boolean isPaused() {
      // Outside a debug build the queue is never reported as paused, whatever the paused field
      // holds.
      if (!isDebugBuild()) {
        return false;
      }
      return paused;
    }

    @Override
    public void pause() {
      if (!isDebugBuild()) {
        return;
      }
      paused = true;
    }

    /**
     * In a debug build, clears the flag and starts the service at once so queued work resumes;
     * otherwise does nothing.
     */
    @Override
    public void resume() {
      if (!isDebugBuild()) {
        return;
      }
      paused = false;
      start("Resumed");
    }

    /**
     * Package-private and non-final, so a subclass can override it to make pause, resume and
     * isPaused take effect.
     */
    boolean isDebugBuild() {
      return false;
    }
  }
}
