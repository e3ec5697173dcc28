/*
 * Stores each print job as a row holding a JSON copy of the job plus its job id, target id and a
 * state of QUEUED or FAILED. The autoincrement seq column keeps insertion order, and every read
 * sorts by it. Jobs are written through insert or update and read back through query. The Gson
 * used here is set up to handle PrintablePayload, so the job JSON can be written and read back.
 */
package com.squareup.print;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.timber.log.Timber;

/**
 * Keeps the print jobs in a SQLite database in the print job directory, each job as JSON, so
 * queued and failed jobs outlive the process. Used on the file thread only.
 */
public class SqlitePrintJobQueue implements PrintJobQueue {
  private static final String TABLE = "print_jobs";
  private static final String QUEUED = "QUEUED";
  private static final String FAILED = "FAILED";

  private final SQLiteOpenHelper helper;
  private final Gson gson;

  public SqlitePrintJobQueue(Application context, File printjobDir, Gson gson) {
    printjobDir.mkdirs();
    // A derived Gson gets the PrintablePayload adapter, so the payload inside a job can round-trip
    // through JSON.
    this.gson = gson.newBuilder()
        .registerTypeAdapter(PrintablePayload.class, new PrintablePayload.JsonAdapter())
        .create();
    this.helper = new SQLiteOpenHelper(context, new File(printjobDir, "print_jobs.db").getPath(),
        null, 1) {
      @Override public void onCreate(SQLiteDatabase db) {
        // job_id is UNIQUE, so a second insert of the same id fails. seq grows with each insert
        // and gives queue order.
        db.execSQL("CREATE TABLE " + TABLE + " (seq INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " job_id TEXT NOT NULL UNIQUE, target_id TEXT NOT NULL, state TEXT NOT NULL,"
            + " job TEXT NOT NULL)");
      }

      @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
  }

  @Override public void enqueueNewJob(PrintJob job) {
    insert(job, QUEUED);
  }

  @Override public void reenqueueFailedJob(PrintJob job) {
    SQLiteDatabase db = helper.getWritableDatabase();
    // The row is deleted before the insert: the UNIQUE job_id would make insertOrThrow fail
    // otherwise, and the new row gets a new seq, which moves the job to the back of its target's
    // queue.
    db.delete(TABLE, "job_id = ?", new String[] {job.getJobId()});
    insert(job, QUEUED);
  }

  @Override public Map<String, PrintJob> retrieveHeadPrintJobPerPrintTarget() {
    Map<String, PrintJob> heads = new LinkedHashMap<>();
    for (PrintJob job : query("state = ?", new String[] {QUEUED})) {
      // Rows come sorted by seq, so the first QUEUED job seen for each target is its oldest.
      // Example: seq 1 (target A), 2 (B) and 3 (A) give heads A to seq 1 and B to seq 2.
      if (!heads.containsKey(job.getTargetId())) heads.put(job.getTargetId(), job);
    }
    return heads;
  }

  @Override public LinkedHashMap<String, PrintJob> retrieveAllFailedPrintJobs() {
    LinkedHashMap<String, PrintJob> failed = new LinkedHashMap<>();
    for (PrintJob job : query("state = ?", new String[] {FAILED})) {
      // Keyed by job id, in seq order.
      failed.put(job.getJobId(), job);
    }
    return failed;
  }

  @Override public List<PrintJob> retrieveAllPrintJobs() {
    return query(null, null);
  }

  @Override public void removeSuccessfulJob(String jobId) {
    // Deletes the row whatever its state.
    helper.getWritableDatabase().delete(TABLE, "job_id = ?", new String[] {jobId});
  }

  @Override public void updateJobAsFailed(PrintJob job) {
    ContentValues values = new ContentValues();
    values.put("state", FAILED);
    values.put("job", gson.toJson(job));
    // Keeps the row and its seq and rewrites the JSON, so changes to the job made since it was
    // queued are stored too.
    helper.getWritableDatabase().update(TABLE, values, "job_id = ?", new String[] {job.getJobId()});
  }

  @Override public void removeFailedJobs(Collection<PrintJob> failedJobs, String reason) {
    SQLiteDatabase db = helper.getWritableDatabase();
    for (PrintJob job : failedJobs) {
      Timber.d("Removing failed job %s: %s", job.getJobId(), reason);
      // Only FAILED rows are deleted, so a job that was re-enqueued in the meantime stays queued.
      db.delete(TABLE, "job_id = ? AND state = ?", new String[] {job.getJobId(), FAILED});
    }
  }

  private void insert(PrintJob job, String state) {
    ContentValues values = new ContentValues();
    values.put("job_id", job.getJobId());
    values.put("target_id", job.getTargetId());
    values.put("state", state);
    values.put("job", gson.toJson(job));
    // insertOrThrow raises an SQLException on a duplicate job id instead of skipping it.
    helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
  }

  private List<PrintJob> query(String selection, String[] args) {
    List<PrintJob> jobs = new ArrayList<>();
    try (Cursor cursor = helper.getReadableDatabase()
        .query(TABLE, new String[] {"job"}, selection, args, null, null, "seq")) {
      while (cursor.moveToNext()) {
        jobs.add(gson.fromJson(cursor.getString(0), PrintJob.class));
      }
    }
    return jobs;
  }

  @Override public void close() {
    helper.close();
  }
}
