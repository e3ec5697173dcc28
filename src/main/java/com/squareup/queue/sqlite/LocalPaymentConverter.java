/*
 * Converts Retrofit tasks to and from rows of the local payments SQLite table. Serialization is
 * delegated to the tape converter. toStoreEntry writes the task into a byte array and pairs it
 * with an id and a timestamp read from LocalPaymentRetrofitTask, while toQueueEntry and
 * toQueueEntries parse the stored bytes back into tasks. Failures surface as RuntimeException with
 * a message naming the task or entry.
 */
package com.squareup.queue.sqlite;

import android.text.TextUtils;

import com.squareup.queue.LocalPaymentRetrofitTask;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.shared.SqliteQueueConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shadow.com.squareup.tape.FileObjectQueue;

/**
 * Helper for converting {@link RetrofitTask} to/from {@link LocalPaymentEntry}.
 */
public final class LocalPaymentConverter
    implements SqliteQueueConverter<LocalPaymentEntry, RetrofitTask> {

  private final FileObjectQueue.Converter<RetrofitTask> converter;

  public LocalPaymentConverter(FileObjectQueue.Converter<RetrofitTask> converter) {
    this.converter = converter;
  }

  @SuppressWarnings("deprecation")
  @Override public LocalPaymentEntry toStoreEntry(RetrofitTask task) {
    String entryId = idOf(task);
    long timestamp = timeOf(task);
    // Left null until serialization succeeds, so the error message can tell whether the failure
    // came before or after the bytes were produced.
    byte[] bytes = null;

    try {
      ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
      converter.toStream(task, bytesOut);
      bytes = bytesOut.toByteArray();
      return LocalPaymentEntry.newLocalPaymentEntry(entryId, timestamp, bytes);
    } catch (IOException e) {
      String message = taskMessage(task, bytes, "Unable to convert task to stream");
      throw new RuntimeException(message, e);
    } catch (NullPointerException e) {
      String message = taskMessage(task, bytes, "Unable to convert task to entry");
      throw new RuntimeException(message, e);
    }
  }

  @Override public RetrofitTask toQueueEntry(LocalPaymentEntry entry) {
    try {
      return converter.from(entry.data());
    } catch (IOException e) {
      throw new RuntimeException(entry.logAs("Unable to convert entry to task"), e);
    }
  }

  /**
   * Unlike toQueueEntry, a null result from the converter is dropped here rather than returned.
   * One unreadable entry aborts the whole list.
   */
  @Override public List<RetrofitTask> toQueueEntries(
      List<? extends LocalPaymentEntry> entries) {
    List<RetrofitTask> tasks = new ArrayList<>();
    for (LocalPaymentEntry entry : entries) {
      try {
        RetrofitTask task = converter.from(entry.data());
        if (task != null) {
          tasks.add(task);
        }
      } catch (IOException e) {
        throw new RuntimeException(entry.logAs("Unable to convert entry to task"), e);
      }
    }
    return tasks;
  }

  /**
   * Any task that is not a LocalPaymentRetrofitTask, or that has an empty uuid, gets the
   * placeholder id "none", so ids in the table need not be unique.
   */
  String idOf(RetrofitTask task) {
    if (task instanceof LocalPaymentRetrofitTask) {
      String paymentId = ((LocalPaymentRetrofitTask) task).getUuid();
      return TextUtils.isEmpty(paymentId) ? "none" : paymentId;
    }
    return "none";
  }

  /**
   * Tasks other than LocalPaymentRetrofitTask get 0, which still passes the table's timestamp_ms
   * >= 0 check.
   */
  long timeOf(RetrofitTask task) {
    if (task instanceof LocalPaymentRetrofitTask) {
      return ((LocalPaymentRetrofitTask) task).getTime();
    }
    return 0L;
  }

  private String taskMessage(RetrofitTask task, byte[] bytes, String prologue) {
    if (task == null) {
      return String.format(Locale.US, "Unable to create entry from null task: bytes = %s",
          (bytes != null ? "non-null" : "null"));
    }

    return String.format(Locale.US, "%s: task id %s, task timestamp %d, bytes = %s",
        prologue, idOf(task), timeOf(task), (bytes != null ? "non-null" : "null"));
  }
}
