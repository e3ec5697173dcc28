/*
 * Takes a snapshot for logs of two task queues and the stored last payment ids. dump replaces
 * every queued task with its secureCopyWithoutPIIForLogs copy in a TaskEnvelope that records the
 * task's class name. It bundles both lists with the current setting values and the user id. The
 * queues are only read through asList, and the user id is fetched from its provider at dump time,
 * not at construction.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class QueueDumper {

  private final RetrofitQueue capturesQueue;
  private final RetrofitQueue tasksQueue;
  private final LocalSetting<String> lastLocalPaymentServerId;
  private final LocalSetting<String> lastCaptureId;
  private final Provider<String> userId;

  /**
   * Both queues have the same type, and so do both settings, so the arguments are told apart only
   * by position; only lastLocalPaymentServerId carries a qualifier here.
   */
  @Inject public QueueDumper(RetrofitQueue qCaptures, RetrofitQueue qTasks,
      @LastLocalPaymentServerId LocalSetting<String> lastLocalPaymentServerId,
      LocalSetting<String> lastCaptureId, Provider<String> userId) {
    this.capturesQueue = qCaptures;
    this.tasksQueue = qTasks;
    this.lastLocalPaymentServerId = lastLocalPaymentServerId;
    this.lastCaptureId = lastCaptureId;
    this.userId = userId;
  }

  public Dump dump(String dumpId) {
    List<TaskEnvelope> capturesCopy = copyTasks(capturesQueue);
    List<TaskEnvelope> tasksCopy = copyTasks(tasksQueue);
    // Dump takes its arguments in a different order from its fields: lastCaptureId comes second,
    // the user id fourth, where it becomes merchantId, and lastLocalPaymentServerId fifth.
    return new Dump(dumpId, lastCaptureId.get(), capturesCopy, userId.get(),
        lastLocalPaymentServerId.get(), tasksCopy);
  }

  private List<TaskEnvelope> copyTasks(RetrofitQueue queue) {
    List<TaskEnvelope> copiedList = new ArrayList<>();
    for (RetrofitTask task : queue.asList()) {
      // Each copy is made at dump time, so tasks added or removed later do not change the returned
      // list.
      copiedList.add(new TaskEnvelope(task.secureCopyWithoutPIIForLogs()));
    }
    return copiedList;
  }

  public static class Dump {
    public final String dumpId;
    public final String lastCaptureId;
    public final String lastLocalPaymentServerId;
    public final List<TaskEnvelope> qCaptures;
    public final List<TaskEnvelope> qTasks;
    public final String merchantId;

    /**
     * Keep the parameter order in step with the call in dump, since lastCaptureId, merchantId and
     * lastLocalPaymentServerId are all Strings and the compiler cannot catch a swap.
     */
    public Dump(String dumpId, String lastCaptureId, List<TaskEnvelope> qCaptures, String merchantId,
        String lastLocalPaymentServerId, List<TaskEnvelope> tasksCopy) {
      this.dumpId = dumpId;
      this.lastCaptureId = lastCaptureId;
      this.lastLocalPaymentServerId = lastLocalPaymentServerId;
      this.qCaptures = qCaptures;
      this.qTasks = tasksCopy;
      this.merchantId = merchantId;
    }
  }

  public static class TaskEnvelope {
    public final String className;
    public final Object task;

    /**
     * task must not be null, since getClass on null throws NullPointerException. The class name is
     * stored because the masked copy is held only as Object.
     */
    public TaskEnvelope(Object task) {
      this.className = task.getClass().getName();
      this.task = task;
    }
  }
}
