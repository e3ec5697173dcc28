/*
 * Brings an SQLite queue back in line with its Tape file queue when a scope is entered, then hands
 * the Tape queue to a listener that starts the queue service for new tasks. If a corrupt Tape
 * queue was recorded, SQLite is wiped. Otherwise the sizes are compared on the executor: equal
 * sizes finish at once, while unequal ones clear SQLite and let Tape replay its entries through
 * onAdd so each is re-added. finish registers the TapeQueueListener and sets conformed to true,
 * and onExitScope detaches the listener and drops pending work.
 */
package com.squareup.queue.redundant;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.queue.sqlite.shared.SqliteQueue;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.Preconditions;
import com.squareup.util.rx.RxBlockingSupport;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.SerialDisposable;

import java.util.Locale;

import rx.Observable;

import shadow.com.squareup.tape.ObjectQueue;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** Ensures that {@link ObjectQueue}s are in sync with their {@link SqliteQueue} shims. */
@SuppressWarnings("NullableProblems")
public abstract class QueueConformer<T> implements ObjectQueue.Listener<T>, Scoped {

  /**
   * Starts false and is set true by finish; conformed() exposes it with repeated values dropped.
   */
  private final BehaviorRelay<Boolean> conformed = BehaviorRelay.create(false);
  final SerialDisposable addDisposable = new SerialDisposable();
  final SerialDisposable removeAllDisposable = new SerialDisposable();
  private final DeferredFinish deferredFinish = new DeferredFinish();

  private final SqliteQueue<T> sqliteQueue;
  private final ObjectQueue<T> tapeQueue;
  private final CorruptQueueRecorder corruptQueueRecorder;
  private final SerialExecutor queueExecutor;
  private final TapeQueueListener<T> tapeQueueListener;

  private int tapeQueueSize = 0;
  private int entriesAddedCount = 0;

  QueueConformer(ObjectQueue<T> tapeQueue, SqliteQueue<T> sqliteQueue,
      TapeQueueListener<T> tapeQueueListener, SerialExecutor executor,
      CorruptQueueRecorder corruptQueueRecorder) {
    this.tapeQueue = tapeQueue;
    this.sqliteQueue = sqliteQueue;
    this.tapeQueueListener = tapeQueueListener;
    this.queueExecutor = executor;
    this.corruptQueueRecorder = corruptQueueRecorder;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // When a corrupt Tape queue was recorded, SQLite is emptied instead of compared, and
    // conforming is skipped.
    if (clearSqliteQueueBecauseTapeIsCorrupt()) {
      return;
    }
    // The flag is raised around the executor call so that TapeQueueListener.onAdd picks
    // startWaitingForForeground over start for adds it sees while the flag is set.
    tapeQueueListener.setEnteringScope(true);
    queueExecutor.execute(this::conformQueuesIfNeeded);
    tapeQueueListener.setEnteringScope(false);
  }

  private boolean clearSqliteQueueBecauseTapeIsCorrupt() {
    boolean hasCorruptQueue = corruptQueueRecorder.hasCorruptQueue();
    if (hasCorruptQueue) {
      queueExecutor.execute(this::clearSqliteQueueAndFinish);
    }
    return hasCorruptQueue;
  }

  void clearSqliteQueueAndFinish() {
    int sqliteQueueSize = RxBlockingSupport.getValueOrThrow(
        RxJavaInterop.toV1Observable(sqliteQueue.size(), BackpressureStrategy.LATEST));
    // With SQLite already empty there is nothing to remove, so the listener starts right away.
    if (sqliteQueueSize == 0) {
      finish();
    } else {
      removeAllDisposable.set(sqliteQueue.removeAll()
          .subscribe(removed -> {
            // The removal count must equal the size read above, or verifyRemovedAll throws before
            // finish runs.
            verifyRemovedAll(removed, sqliteQueueSize);
            finish();
          }));
    }
  }

  void conformQueuesIfNeeded() {
    // Kept in a field because delegateToTapeQueueListenerOnceConformed counts re-added entries
    // against it. Example: with Tape at 3 and SQLite at 1, the mismatch is logged and the 1 SQLite
    // entry is cleared. Three onAdd replays then bring SQLite to 3 and trigger finish.
    tapeQueueSize = tapeQueue.size();
    int sqliteQueueSize = RxBlockingSupport.getValueOrThrow(
        RxJavaInterop.toV1Observable(sqliteQueue.size(), BackpressureStrategy.LATEST));

    // Emits false on a mismatch, so watchers see the queues as out of sync until finish sets true.
    conformed.call(tapeQueueSize == sqliteQueueSize);

    if (conformed.getValue()) {
      finish();
    } else {
      logMismatch(tapeQueueSize, sqliteQueueSize);
      clearSqliteQueueAndCopyItemsFromTapeQueue(tapeQueueSize, sqliteQueueSize);
    }
  }

  private void clearSqliteQueueAndCopyItemsFromTapeQueue(int tapeQueueSize, int sqliteQueueSize) {
    removeAllDisposable.set(sqliteQueue.removeAll()
        .subscribe(removed -> {
          verifyRemovedAll(removed, sqliteQueueSize);

          // With Tape empty there is nothing to copy, so finish runs straight after the wipe.
          if (tapeQueueSize > 0) {
            // Will get synchronous callback for each one of these entries.
            tapeQueue.setListener(this);
          } else {
            finish();
          }
        }));
  }

  @Override public final void onAdd(ObjectQueue<T> queue, T entry) {
    // Copies each replayed Tape entry into SQLite and counts it only once that add completes.
    addDisposable.replace(sqliteQueue.add(entry)
        .subscribe(this::delegateToTapeQueueListenerOnceConformed));
  }

  /**
   * The conformer is the Tape listener only during a copy pass, so a removal then means Tape
   * changed under the copy and is reported as an illegal state.
   */
  @Override public void onRemove(ObjectQueue<T> queue) {
    throw new IllegalStateException(
        String.format(Locale.US,
            "%s should never be listening to Tape queue (%s, size = %d) while entries are removed",
            getClass().getName(), queue, queue.size()));
  }

  private void delegateToTapeQueueListenerOnceConformed() {
    // Throws if more SQLite adds complete than Tape entries were counted for this pass.
    Preconditions.checkState(entriesAddedCount < tapeQueueSize,
        "QueueConformer::delegateToTapeQueueListenerOnceConformed entries >= tape queue size");

    entriesAddedCount++;
    if (entriesAddedCount == tapeQueueSize) {
      // Reset the count for the next conforming pass.
      entriesAddedCount = 0;
      // Posts finish to the executor instead of calling it from inside this completion, which also
      // lets onExitScope cancel it before it runs.
      deferredFinish.finish();
    }
  }

  @Override public void onExitScope() {
    queueExecutor.execute(() -> tapeQueueListener.stopListeningTo(tapeQueue));
    addDisposable.dispose();
    removeAllDisposable.dispose();
    deferredFinish.cancel();
  }

  Observable<Boolean> conformed() {
    return conformed.distinctUntilChanged();
  }

  void finish() {
    // Hands the Tape queue to TapeQueueListener, which replaces this conformer as its listener.
    tapeQueueListener.startListeningTo(tapeQueue);
    conformed.call(true);
  }

  private void logMismatch(int tapeQueueSize, int sqliteQueueSize) {
    String msg = "Mismatch between Tape and SQLite queues. %s Tape queue has %d entries, but %s "
        + "SQLite queue has %d entries.";
    if (sqliteQueueSize <= 0) {
      msg += " (May be due to ordinary course version upgrade.)";
    }
    // Logged as a warning wrapped in a RuntimeException, with a note added when SQLite holds no
    // entries.
    RemoteLog.w(new RuntimeException(String.format(
        Locale.US, msg,
        tapeQueue.getClass().getName(), tapeQueueSize,
        sqliteQueue.getClass().getName(), sqliteQueueSize)));
  }

  private void verifyRemovedAll(int removed, int expected) {
    if (removed != expected) {
      throw new IllegalStateException(
          String.format(Locale.US, "Expected to remove all %d entry(ies) from SQLite queue, "
              + "but removed %d", expected, removed));
    }
  }

  class DeferredFinish {
    /**
     * Held as one instance so cancel() removes the same Runnable that finish() posted; a fresh
     * method reference may be a different object.
     */
    private final Runnable runnable = QueueConformer.this::finish;
    private boolean canceled = false;

    void finish() {
      // Once cancelled, later finish requests are ignored, so a copy that completes after scope
      // exit posts nothing.
      if (canceled) return;
      queueExecutor.post(runnable);
    }

    void cancel() {
      canceled = true;
      queueExecutor.cancel(runnable);
    }
  }

  public static class TapeQueueListener<T> implements ObjectQueue.Listener<T> {
    private final QueueServiceStarter queueServiceStarter;
    private final ThreadEnforcer threadEnforcer;

    /**
     * Volatile so a value set by onEnterScope is visible to whichever thread runs onAdd.
     */
    private volatile boolean enteringScope;

    // Track the entries already in the tape queue when listening starts; the queue service is
    // only started once all of them have been reported.
    private int initialQueueSize;
    private int initializedEntryCount;
    private boolean initialized;

    public TapeQueueListener(QueueServiceStarter queueServiceStarter,
        ThreadEnforcer threadEnforcer) {
      this.queueServiceStarter = queueServiceStarter;
      this.threadEnforcer = threadEnforcer;
    }

    void setEnteringScope(boolean enteringScope) {
      this.enteringScope = enteringScope;
    }

    void startListeningTo(ObjectQueue<T> tapeQueue) {
      threadEnforcer.confine();
      initialQueueSize = tapeQueue.size();
      initializedEntryCount = 0;
      // An empty queue has nothing to replay, so the listener counts as initialized at once.
      initialized = (initialQueueSize == 0);
      tapeQueue.setListener(this);
    }

    void stopListeningTo(ObjectQueue<T> tapeQueue) {
      threadEnforcer.confine();
      tapeQueue.setListener(null);
    }

    @Override public void onAdd(ObjectQueue<T> queue, T entry) {
      threadEnforcer.confine();

      // Example: with 3 initial entries, the first two onAdd calls start nothing. The third sets
      // initialized and starts the service, and each later add starts it again.
      if (!initialized) {
        initializedEntryCount++;
        initialized = (initializedEntryCount == initialQueueSize);
      }

      if (initialized) {
        if (enteringScope) {
          queueServiceStarter.startWaitingForForeground("Task added to queue, entering scope");
        } else {
          queueServiceStarter.start("Task added to queue");
        }
      }
    }

    @Override public void onRemove(ObjectQueue<T> queue) {
      threadEnforcer.confine();
    }
  }
}
