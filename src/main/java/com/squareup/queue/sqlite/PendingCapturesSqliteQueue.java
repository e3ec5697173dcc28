/*
 * Stores capture tasks in a SQLite-backed queue and exposes them as counts, the oldest task and
 * bill history. Writes go through the delegate queue via the base class, while reads combine the
 * delegate's size stream with the store's query streams, and PendingCapturesConverter turns stored
 * bytes back into tasks. Each queue method here first confines the caller to the main thread, and
 * add accepts only CaptureTask entries. PendingCapturesLogger watches the count stream and sends a
 * remote warning when three or more captures are waiting.
 */
package com.squareup.queue.sqlite;

import android.text.TextUtils;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueueConverter;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Optional;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Times;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** Loads and saves capture tasks. */
public class PendingCapturesSqliteQueue extends DelegatingSqliteQueue<RetrofitTask>
    implements PendingCapturesMonitor {
  public static class PendingCapturesLogger implements Scoped {
    /**
     * Counts of 3 or more pass the filter, so 2 waiting captures stay silent while 3 trigger a
     * warning.
     */
    private static final int CLOGGED_COUNT = 3;
    private final PendingCapturesMonitor pendingCapturesMonitor;
    private final QueueServiceStarter queueServiceStarter;
    private final LocalSetting<Long> lastQueueServiceStart;

    @Inject PendingCapturesLogger(PendingCapturesMonitor pendingCapturesMonitor,
        QueueServiceStarter queueServiceStarter,
        LocalSetting<Long> lastQueueServiceStart) {
      this.pendingCapturesMonitor = pendingCapturesMonitor;
      this.queueServiceStarter = queueServiceStarter;
      this.lastQueueServiceStart = lastQueueServiceStart;
    }

    @Override public void onEnterScope(MortarScope scope) {
      // unsubscribeOnExit ends the subscription when the scope exits, which is why onExitScope has
      // nothing to release.
      MortarScopesRx1.unsubscribeOnExit(scope, pendingCapturesMonitor.pendingCapturesCount()
          .filter(size -> size >= CLOGGED_COUNT)
          .subscribe(this::logClogged));
    }

    private void logClogged(int count) {
      // While paused, no warning is sent; nothing is remembered, so the next count emission is
      // checked afresh.
      if (queueServiceStarter.isPaused()) {
        return;
      }

      // -1 is the default for an unset setting and prints as NEVER; any other value is formatted
      // as an ISO 8601 time.
      long lastQueueServiceStartMillis = lastQueueServiceStart.get(-1L);
      String lastQueueServiceStart = lastQueueServiceStartMillis != -1
          ? Times.asIso8601(new Date(lastQueueServiceStartMillis))
          : "NEVER";

      // The exception only carries a message and stack trace into the remote log; it is never
      // thrown.
      RemoteLog.w(new IllegalStateException("Clogged capture queue, size="
          + count + ", last queue start=" + lastQueueServiceStart));
    }

    @Override public void onExitScope() {
    }
  }

  public static final class PendingCapturesConverter
      implements SqliteQueueConverter<PendingCapturesEntry, RetrofitTask> {
    FileObjectQueue.Converter<RetrofitTask> converter;

    public PendingCapturesConverter(FileObjectQueue.Converter<RetrofitTask> converter) {
      this.converter = converter;
    }

    @Override public PendingCapturesEntry toStoreEntry(RetrofitTask entry) {
      // Declared outside the try so the catch blocks can report whether serialization finished:
      // null means it failed before toByteArray.
      byte[] entryBytes = null;
      try {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        converter.toStream(entry, stream);
        entryBytes = stream.toByteArray();

        // The cast comes after serializing, so a non-CaptureTask reaches the ClassCastException
        // branch with its bytes reported as non-null.
        CaptureTask asCapture = (CaptureTask) entry;
        return PendingCapturesEntry.newPendingCapturesEntry(
            asCapture.getAuthorizationId(),
            asCapture.getTime(), entryBytes);
      } catch (IOException e) {
        throw new RuntimeException(
            captureTaskMessage(entry, entryBytes, "Unable to convert pending capture task to stream"), e);
      } catch (NullPointerException e) {
        throw new RuntimeException(
            captureTaskMessage(entry, entryBytes, "Unable to convert pending capture task to entry"), e);
      } catch (ClassCastException e) {
        throw new RuntimeException(
            captureTaskMessage(entry, entryBytes, "Unable to cast entry as CaptureTask"), e);
      }
    }

    @Override public RetrofitTask toQueueEntry(PendingCapturesEntry entry) {
      try {
        // A read failure becomes an unchecked exception, so one unreadable row fails the caller's
        // stream.
        return converter.from(entry.data());
      } catch (IOException e) {
        throw new RuntimeException(
            entry.logAs("Unable to convert entry to pending capture task"), e);
      }
    }

    @Override public List<RetrofitTask> toQueueEntries(List<? extends PendingCapturesEntry> storeEntries) {
      List<RetrofitTask> queueEntries = new ArrayList<>();
      for (PendingCapturesEntry entry : storeEntries) {
        try {
          RetrofitTask task = converter.from(entry.data());
          // Unlike toQueueEntry, a null decode result is skipped, so the returned list can be
          // shorter than storeEntries; an IOException on any entry still aborts the whole list.
          if (task != null) {
            queueEntries.add(task);
          }
        } catch (IOException e) {
          throw new RuntimeException(
              entry.logAs("Unable to convert entry to pending capture task"), e);
        }
      }
      return queueEntries;
    }

    private String captureTaskMessage(RetrofitTask entry, byte[] entryBytes, String actionMessage) {
      // A null entry gets its own message because idOf and timeOf have no task to read; the bytes
      // are reported only as null or non-null.
      return entry == null
          ? String.format(Locale.US, "Unable to create entry from null pending capture task: bytes = %s",
          entryBytes == null ? "null" : "non-null")
          : String.format(Locale.US, "%s: pending capture task authorization id %s, pending capture task timestamp %d, bytes = %s",
              actionMessage, idOf(entry), timeOf(entry), entryBytes == null ? "null" : "non-null");
    }

    String idOf(RetrofitTask entry) {
      if (entry instanceof CaptureTask) {
        String authorizationId = ((CaptureTask) entry).getAuthorizationId();
        // Null or empty ids become EMPTY_ID, so the message always shows a value.
        return TextUtils.isEmpty(authorizationId) ? SqliteQueues.EMPTY_ID : authorizationId;
      } else {
        return SqliteQueues.EMPTY_ID;
      }
    }

    long timeOf(RetrofitTask entry) {
      return entry instanceof CaptureTask ? ((CaptureTask) entry).getTime() : SqliteQueues.EMPTY_TIME;
    }
  }

  private final PendingCapturesConverter converter;
  private final PendingCapturesSqliteStore store;
  private final SqliteQueue<RetrofitTask> queueDelegate;

  private final ThreadEnforcer mainThreadEnforcer;

  public PendingCapturesSqliteQueue(SqliteQueue<RetrofitTask> queueDelegate,
      PendingCapturesSqliteStore store, FileObjectQueue.Converter<RetrofitTask> converter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    super(queueDelegate);
    this.queueDelegate = queueDelegate;
    this.store = store;
    this.converter = new PendingCapturesConverter(converter);
    this.mainThreadEnforcer = mainThreadEnforcer;
  }

  @Override public Completable add(RetrofitTask entry) {
    mainThreadEnforcer.confine();
    // Rejects other task types before the delegate sees them; the converter's toStoreEntry casts
    // to CaptureTask as well.
    Preconditions.checkState(entry instanceof CaptureTask,
        "Pending captures queue only permits CaptureTask entries");
    return super.add(entry);
  }

  @Override public Observable<Integer> pendingCapturesCount() {
    mainThreadEnforcer.confine();
    // The store and delegate streams are RxJava 2 and are bridged to RxJava 1; with ERROR, a
    // subscriber that falls behind receives an error instead of buffered items.
    return RxJavaInterop.toV1Observable(queueDelegate.size(), BackpressureStrategy.ERROR);
  }

  @Override public Observable<Integer> ripenedPendingCapturesCount() {
    mainThreadEnforcer.confine();
    return RxJavaInterop.toV1Observable(store.ripenedCount(), BackpressureStrategy.ERROR);
  }

  @Override public Observable<Optional<RetrofitTask>> oldestPendingCapture() {
    mainThreadEnforcer.confine();
    return RxJavaInterop.toV1Observable(
        store.oldestEntry().map(optional -> optional.map(converter::toQueueEntry)),
        BackpressureStrategy.ERROR);
  }

  @Override public Observable<List<BillHistory>> allPendingCapturesAsBillHistory(Res res) {
    mainThreadEnforcer.confine();

    // Each size emission restarts a subscription to the full entry stream and buffers that many
    // converted entries: size 3 yields lists of 3 bills, and size 0 yields one empty list.
    return pendingCapturesCount().compose(SqliteQueues.convertStreamAndBuffer(
        RxJavaInterop.toV1Observable(store.allEntriesAsStream(), BackpressureStrategy.ERROR),
        new SqliteQueues.ToBillHistory<>(res, converter)));
  }

  @Override public Single<Optional<BillHistory>> fetchTransaction(Res res, String entryId) {
    mainThreadEnforcer.confine();

    return RxJavaInterop.toV1Single(
        store.fetchEntry(entryId).map(optional ->
            optional.map(new SqliteQueues.ToBillHistory<>(res, converter)::call)));
  }
}
