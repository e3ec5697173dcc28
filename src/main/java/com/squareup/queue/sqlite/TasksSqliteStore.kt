/*
 * Keeps a per-user queue of task rows in a SQLite file named tasks.db, opened through SqlBrite so
 * queries can be observed as streams. The constructor builds every query stream and compiled
 * statement once, and the public methods either hand those shared objects out or run a statement
 * on the main scheduler. The create factory builds the store and then subscribes to the count,
 * local-payment count, ripened count and first-entry streams. close() clears every subscription
 * held in disposables before closing the database.
 */
package com.squareup.queue.sqlite

import android.app.Application
import android.database.sqlite.SQLiteException
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.LegacyMainScheduler
import com.squareup.user.UserDirectory
import com.squareup.util.Clock
import com.squareup.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import shadow.androidx.sqlite.db.SupportSQLiteDatabase
import shadow.androidx.sqlite.db.SupportSQLiteOpenHelper
import shadow.androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import shadow.com.squareup.sqlbrite3.BriteDatabase
import shadow.com.squareup.sqlbrite3.SqlBrite

/**
 * An on-disk store of [TasksEntry]s, based on SQLite.
 *
 * This store has only one table of [TasksEntry] rows.
 */
@SingleIn(LoggedInScope::class)
class TasksSqliteStore(
  context: Application,
  clock: Clock,
  @UserDirectory userDir: File,
  sqlBrite: SqlBrite,
  @LegacyMainScheduler private val mainScheduler: Scheduler
) : SqliteQueueStore<TasksEntry> {

  /**
   * Holds the subscriptions made by preload() and the one passed into the query helpers below;
   * close() clears it.
   */
  val disposables = CompositeDisposable()

  private val db: BriteDatabase

  /**
   * Each stream is built once in init, so every caller of the matching method shares the same
   * instance.
   */
  private val count: Observable<Int>
  private val localPaymentsCount: Observable<Int>
  private val ripenedLocalPaymentCount: Observable<Int>
  private val firstEntry: Observable<Optional<TasksEntry>>
  private val allLocalPaymentEntries: Observable<TasksEntry>
  private val allEntries: Observable<TasksEntry>

  /**
   * Compiled statements on the writable database; insert is rebound with each entry's values right
   * before it is executed.
   */
  private val insert: TasksModel.InsertEntry
  private val deleteFirst: TasksModel.DeleteFirstEntry
  private val deleteAll: TasksModel.DeleteAllEntries

  init {
    // The database path sits under the user directory, so each user gets a separate tasks file.
    val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
      .name(File(userDir, "tasks.db").path)
      .callback(DatabaseCallback())
      .build()
    db =
      sqlBrite.wrapDatabaseHelper(FrameworkSQLiteOpenHelperFactory().create(configuration),
          mainScheduler)

    // distinctUntilChanged drops repeated values, so counts of 3, 3, 4 reach subscribers as 3, 4.
    count = db.queryResults(
        TasksEntry.FACTORY.count(),
        0,
        mainScheduler,
        disposables,
        "Unable to fetch count",
        { TasksEntry.COUNT_MAPPER.map(it).toInt() })
        .distinctUntilChanged()
    localPaymentsCount = db.queryResults(
        TasksEntry.FACTORY.localPaymentsCount(),
        0,
        mainScheduler,
        disposables,
        "Unable to fetch local payments count",
        { TasksEntry.COUNT_MAPPER.map(it).toInt() })
        .distinctUntilChanged()
    // The cutoff is computed inside the block from the clock, so each run of the block uses the
    // current time; at 10000 ms the query receives 8000.
    ripenedLocalPaymentCount = count.ripenedCount(
        mainScheduler,
        disposables,
        "Unable to fetch ripened local payments count"
    ) {
      // Only local payments older than RIPEN_DURATION are counted as ripened.
      val query = TasksEntry.FACTORY.ripenedLocalPaymentsCount(clock.currentTimeMillis - RIPEN_DURATION)
      db.createQuery(query.tables, query)
          .map { result ->
            result.run()!!.use { cursor ->
              cursor.moveToFirst()
              TasksEntry.COUNT_MAPPER.map(cursor).toInt()
            }
          }
    }

    firstEntry = db.queryOptionalResults(
        TasksEntry.FACTORY.firstEntry(),
        mainScheduler,
        disposables,
        "Unable to fetch first entry",
        { TasksEntry.ALL_ENTRIES_MAPPER.map(it) })

    allLocalPaymentEntries = db.allEntriesAsStream(
        TasksEntry.FACTORY.allLocalPaymentEntries(),
        TasksEntry.ALL_LOCAL_PAYMENT_ENTRIES_MAPPER,
        mainScheduler,
        "Unable to fetch all local payment entries")

    allEntries = db.allEntriesAsStream(
        TasksEntry.FACTORY.allEntries(),
        TasksEntry.ALL_ENTRIES_MAPPER,
        mainScheduler,
        "Unable to fetch all task entries")

    // Reading writableDatabase opens the database during construction, which runs
    // DatabaseCallback.onCreate when the file is new.
    insert = TasksModel.InsertEntry(db.writableDatabase)
    deleteFirst = TasksModel.DeleteFirstEntry(db.writableDatabase)
    deleteAll = TasksModel.DeleteAllEntries(db.writableDatabase)
  }

  override fun count(): Observable<Int> = count

  fun localPaymentsCount(): Observable<Int> = localPaymentsCount

  fun ripenedLocalPaymentsCount(): Observable<Int> = ripenedLocalPaymentCount

  override fun firstEntry(): Observable<Optional<TasksEntry>> = firstEntry

  override fun fetchEntry(entryId: String): Single<Optional<TasksEntry>> =
    Single.fromObservable(
        db.fetchOptionalResult(
            TasksEntry.FACTORY.getEntry(entryId),
            mainScheduler,
            "Unable to fetch entry with entryId: $entryId",
            { TasksEntry.ALL_ENTRIES_MAPPER.map(it) }))
        .subscribeOn(mainScheduler)

  fun allLocalPaymentEntriesAsStream(): Observable<TasksEntry> =
    allLocalPaymentEntries

  override fun allEntries(): Observable<List<TasksEntry>> =
    allEntriesAsList(count, allEntries)

  override fun insert(entry: TasksEntry): Single<Boolean> {
    // executeInsert returns -1 if the row could not be inserted.
    return Single
      .fromCallable {
        insert.bind(entry.entry_id(), entry.timestamp_ms(), entry.is_local_payment(), entry.data())
        try {
          // A SQLiteException is rewrapped with a message naming the entry, while a -1 result
          // becomes false rather than an error.
          db.executeInsert(insert.table, insert) >= 0
        } catch (e: SQLiteException) {
          throw RuntimeException(failedInsertMessage(entry), e)
        }
      }
      .subscribeOn(mainScheduler)
  }

  override fun deleteFirstEntry(): Single<Int> =
    db
      .delete(deleteFirst)
      .subscribeOn(mainScheduler)

  override fun deleteAllEntries(): Single<Int> =
    db
      .delete(deleteAll)
      .subscribeOn(mainScheduler)

  override fun close(): Completable {
    // Subscriptions are cleared before the close is built, so the preloaded queries stop before
    // the database shuts. Clearing rather than disposing leaves the container reusable.
    disposables.clear()
    return db
      .closeReactive()
      .subscribeOn(mainScheduler)
  }

  /**
   * Subscribes with no handlers so these four queries start running as soon as the store is
   * created. The subscriptions stay in disposables until close().
   */
  private fun preload() {
    disposables.add(count.subscribe())
    disposables.add(localPaymentsCount.subscribe())
    disposables.add(ripenedLocalPaymentCount.subscribe())
    disposables.add(firstEntry.subscribe())
  }

  private fun failedInsertMessage(entry: TasksEntry): String {
    // An empty or whitespace-only id is shown as "none" in the error message.
    val id = entry.entry_id().takeUnless { it.isBlank() } ?: "none"
    return "Unable to insert entry: id $id, timestamp ${entry.timestamp_ms()}, " +
        "isLocalPayment ${entry.is_local_payment()}"
  }

  /**
   * Schema version is 1. Because onUpgrade throws, raising this number without adding an upgrade
   * path makes opening an existing file fail.
   */
  private class DatabaseCallback : SupportSQLiteOpenHelper.Callback(1) {
    override fun onCreate(db: SupportSQLiteDatabase) {
      // The CHECK constraints reject negative timestamps and is_local_payment values other than 0
      // or 1. Such inserts raise a SQLiteException, which insert() rewraps.
      db.execSQL(
          "CREATE TABLE tasks (\n  -- Alias for ROWID.\n  _id INTEGER PRIMARY KEY,\n\n" +
              "  /*\n   * Identifier associated with the task represented by this entry (currently for logging purposes\n" +
              "   * only).\n   */\n  entry_id TEXT NOT NULL,\n\n" +
              "  -- Timestamp of the task, in milliseconds since epoch.\n" +
              "  timestamp_ms INTEGER NOT NULL CHECK (timestamp_ms >= 0),\n\n" +
              "  -- True (i.e., 1) if the task represents a local payment.\n" +
              "  is_local_payment INTEGER NOT NULL CHECK (is_local_payment IN (0, 1)),\n\n" +
              "  -- Binary representation of the task.\n  data BLOB NOT NULL\n)")
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
      throw UnsupportedOperationException()
    }
  }

  companion object {
    /**
     * Age in milliseconds a local payment must exceed to count as ripened.
     */
    private const val RIPEN_DURATION = 2000L

    /**
     * Builds its own SqlBrite and calls preload(); constructing the class directly skips the
     * preload.
     */
    @JvmStatic fun create(
      context: Application,
      clock: Clock,
      @UserDirectory userDir: File,
      @LegacyMainScheduler mainScheduler: Scheduler
    ): TasksSqliteStore =
      TasksSqliteStore(
          context, clock, userDir, SqlBrite.Builder().build(), mainScheduler)
          .also { it.preload() }
  }
}
