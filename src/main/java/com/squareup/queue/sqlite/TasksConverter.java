/*
 * Converts between RetrofitTask objects and rows of the tasks table by serializing a task with a
 * tape FileObjectQueue converter into the row's data bytes and reading it back. Only
 * LocalPaymentRetrofitTask instances carry a real id and time and set the local-payment flag;
 * other tasks are stored with id "none" and time 0.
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

public final class TasksConverter implements SqliteQueueConverter<TasksEntry, RetrofitTask> {
    private final FileObjectQueue.Converter<RetrofitTask> converter;

    public TasksConverter(FileObjectQueue.Converter<RetrofitTask> converter) {
        this.converter = converter;
    }

    /**
     * See {@link SqliteQueueConverter#toStoreEntry(Object)}.
     *
     * @throws RuntimeException if NullPointerException occurs while building the TasksEntry.
     */
    @Override public TasksEntry toStoreEntry(RetrofitTask task) {
        // Computed before the try because idOf and timeOf tolerate null: instanceof is false for
        // null, giving "none" and 0 without throwing.
        String id = idOf(task);
        long timestamp = timeOf(task);

        // Stays null until serialization succeeds, so the error message can tell whether bytes
        // were produced.
        byte[] data = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            converter.toStream(task, bos);
            data = bos.toByteArray();

            // This flag becomes the is_local_payment column that the local-payment queries filter
            // on.
            boolean localPayment = task instanceof LocalPaymentRetrofitTask;
            return TasksEntry.newTasksEntry(id, timestamp, localPayment, data);
        } catch (IOException e) {
            throw new RuntimeException(
                    taskMessage(task, data, "Unable to convert task to stream"), e);
        } catch (NullPointerException e) {
            throw new RuntimeException(
                    taskMessage(task, data, "Unable to convert task to entry"), e);
        }
    }

    @Override public RetrofitTask toQueueEntry(TasksEntry tasksEntry) {
        try {
            return converter.from(tasksEntry.data());
        } catch (IOException e) {
            throw new RuntimeException(tasksEntry.logAs("Unable to convert entry to task"), e);
        }
    }

    @Override public List<RetrofitTask> toQueueEntries(List<? extends TasksEntry> tasksEntries) {
        List<RetrofitTask> tasks = new ArrayList<>();
        for (TasksEntry entry : tasksEntries) {
            try {
                RetrofitTask task = converter.from(entry.data());
                // Null parses are skipped, while one IOException stops the whole conversion.
                if (task != null) {
                    tasks.add(task);
                }
            } catch (IOException e) {
                throw new RuntimeException(
                        entry.logAs("Unable to convert entry to task"), e);
            }
        }
        return tasks;
    }

    String idOf(RetrofitTask task) {
        if (task instanceof LocalPaymentRetrofitTask) {
            String id = ((LocalPaymentRetrofitTask) task).getUuid();
            // TextUtils.isEmpty treats null and "" alike, so either becomes "none" and entry_id
            // stays non-null as the schema requires.
            return TextUtils.isEmpty(id) ? "none" : id;
        }
        return "none";
    }

    long timeOf(RetrofitTask task) {
        if (task instanceof LocalPaymentRetrofitTask) {
            return ((LocalPaymentRetrofitTask) task).getTime();
        }
        // 0 passes the table's timestamp_ms >= 0 check.
        return 0;
    }

    private String taskMessage(RetrofitTask task, byte[] data, String prefix) {
        if (task == null) {
            return String.format(Locale.US,
                    "Unable to create entry from null task: bytes = %s",
                    data != null ? "non-null" : "null");
        }
        // Locale.US fixes how %d formats the timestamp regardless of device locale.
        return String.format(Locale.US, "%s: task id %s, task timestamp %d, bytes = %s",
                prefix, idOf(task), timeOf(task), data != null ? "non-null" : "null");
    }
}
