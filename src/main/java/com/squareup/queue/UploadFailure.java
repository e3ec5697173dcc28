/*
 * Each subclass stores a PII-stripped copy of a failed Capture or SettleBill, supplies a message
 * prefix and injects itself. execute serializes that copy with Gson and writes it in full to
 * OhSnapLogger under CAPTURE_FAILURE. It then reports a CaptureFailureException remotely and calls
 * back with success. gson and ohSnapLogger are transient, so inject must run before execute.
 */
package com.squareup.queue;

import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;

/**
 * Logs a task that could not be uploaded to the server, then reports it as handled.
 */
public abstract class UploadFailure<T extends RetrofitTask> implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;
  /**
   * This is the stripped copy, not the original task, so both the serialized task and the logged
   * JSON hold only that copy.
   */
  private T failure;

  /**
   * The constructor is private, so only the classes nested in this file can extend UploadFailure.
   */
  private UploadFailure(T failure) {
    this.failure = failure;
  }

  T getFailure() {
    return failure;
  }

  @Inject transient Gson gson;
  @Inject transient OhSnapLogger ohSnapLogger;

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    final String message = getMessagePrefix() + gson.toJson(failure);
    ohSnapLogger.logFull(OhSnapLogger.EventType.CAPTURE_FAILURE, message);

    // Log it to remote logging, too.
    RemoteLog.w(new CaptureFailureException());

    // Mark the task as successful.
    callback.call(new SimpleResponse(true));
  }

  abstract String getMessagePrefix();

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  public static final class ForCapture extends UploadFailure<Capture> {
    public ForCapture(Capture capture) {
      super(capture.secureCopyWithoutPIIForLogs());
    }

    @Override public void inject(TransactionTasksComponent component) {
      component.inject(this);
    }

    @Override String getMessagePrefix() {
      return "FAILED TO PROCESS CAPTURE: ";
    }
  }

  public static final class ForSettle extends UploadFailure<SettleBill> {
    public ForSettle(SettleBill settle) {
      super(settle.secureCopyWithoutPIIForLogs());
    }

    @Override public void inject(TransactionTasksComponent component) {
      component.inject(this);
    }

    @Override String getMessagePrefix() {
      return "FAILED TO PROCESS SETTLE: ";
    }
  }

  /**
   * The same exception type is reported for settle failures as well as capture failures.
   */
  public static class CaptureFailureException extends RuntimeException {
    private static final long serialVersionUID = 1L;
  }
}
