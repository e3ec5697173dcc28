/*
 * Keeps stored payments in one SQLite table under the user directory and exposes it through
 * SqlBrite as Rx streams. The constructor builds each read stream once: counts, first and oldest
 * entry, distinct entries and distinct ids. Reads and writes are scheduled on the file scheduler.
 * create() builds the store and calls preload, whose subscriptions live in disposables until
 * close() clears them and then closes the database.
 */
package com.squareup.queue.sqlite

import android.app.Application
import android.database.sqlite.SQLiteException
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.FileThread
import com.squareup.user.UserDirectory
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

@SingleIn(LoggedInScope::class)
class StoredPaymentsSqliteStore(
  context: Application,
  @UserDirectory userDir: File,
  sqlBrite: SqlBrite,
  @FileThread private val fileScheduler: Scheduler
) :
  SqliteQueueStore<StoredPaymentsEntry> {

  /**
   * Collects the preload subscriptions and is handed to the query helpers. close() clears it.
   */
  val disposables = CompositeDisposable()

  private val db: BriteDatabase
  private val count: Observable<Int>
  private val distinctCount: Observable<Int>
  private val firstEntry: Observable<Optional<StoredPaymentsEntry>>
  private val oldestEntry: Observable<Optional<StoredPaymentsEntry>>
  private val allDistinctEntries: Observable<StoredPaymentsEntry>
  private val allDistinctEntryIds: Observable<List<String>>

  private val insert: StoredPaymentsModel.InsertEntry
  private val deleteFirst: StoredPaymentsModel.DeleteFirstEntry
  private val deleteAll: StoredPaymentsModel.DeleteAllEntries

  init {
    // The database file sits inside userDir, so each user directory gets its own
    // store-and-forward.db.
    val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(
          File(
              userDir, "store-and-forward.db"
          ).path
        )
        .callback(DatabaseCallback())
        .build()
    db = sqlBrite.wrapDatabaseHelper(
        FrameworkSQLiteOpenHelperFactory().create(configuration), fileScheduler
    )

    // distinctUntilChanged drops repeats. Counts of 3, 3, 4 reach subscribers as 3, 4.
    count = db.queryResults(
        StoredPaymentsEntry.FACTORY.count(),
        0,
        fileScheduler,
        disposables,
        "Unable to fetch count",
        StoredPaymentsModel.COUNT_MAPPER
    )
        .distinctUntilChanged()
    distinctCount = db.queryResults(
        StoredPaymentsEntry.FACTORY.distinctCount(),
        0,
        fileScheduler,
        disposables,
        "Unable to fetch distinct count",
        StoredPaymentsModel.DISTINCT_COUNT_MAPPER
    )
        .distinctUntilChanged()
    firstEntry = db.queryOptionalResults(
        StoredPaymentsEntry.FACTORY.firstEntry(),
        fileScheduler,
        disposables,
        "Unable to fetch first entry",
        StoredPaymentsModel.FIRST_ENTRY_MAPPER
    )
    oldestEntry = db.queryOptionalResults(
        StoredPaymentsEntry.FACTORY.oldestEntry(),
        fileScheduler,
        disposables,
        "Unable to fetch oldest entry",
        StoredPaymentsModel.OLDEST_ENTRY_MAPPER
    )
    // Entries are pulled from allDistinctEntries only when subscribed. preload does not subscribe
    // to it.
    allDistinctEntries = allEntriesAsStream<StoredPaymentsEntry>(
        db, StoredPaymentsEntry.FACTORY.allDistinctEntries(),
        StoredPaymentsEntry.ALL_DISTINCT_ENTRIES_MAPPER, fileScheduler,
        "Unable to fetch all distinct entries"
    )
    allDistinctEntryIds = db.queryResults(
        StoredPaymentsEntry.FACTORY.allDistinctEntryIds(), emptyList(),
        fileScheduler, disposables, "Unable to fetch all distinct entry ids",
        StoredPaymentsModel.ALL_DISTINCT_ENTRY_IDS_MAPPER
    )

    // The three statements are compiled once against the writable database and reused on every
    // call. Fetching writableDatabase here also opens the file, which runs
    // DatabaseCallback.onCreate when the table does not exist yet.
    insert = StoredPaymentsModel.InsertEntry(db.writableDatabase)
    deleteFirst = StoredPaymentsModel.DeleteFirstEntry(db.writableDatabase)
    deleteAll = StoredPaymentsModel.DeleteAllEntries(db.writableDatabase)
  }

  override fun count() = count

  fun distinctCount(): Observable<Int> = distinctCount

  override fun firstEntry() = firstEntry

  /**
   * singleOrError turns the first emission into the result. It errors if the stream completes
   * empty or emits a second item before completing.
   */
  override fun fetchEntry(entryId: String): Single<Optional<StoredPaymentsEntry>> {
    return db.fetchOptionalResult(
        StoredPaymentsEntry.FACTORY.getEntry(entryId),
        fileScheduler,
        "Unable to fetch entry with entryId: $entryId",
        StoredPaymentsModel.FETCH_ENTRY_RESULT_MAPPER
    )
        .singleOrError()
        .subscribeOn(fileScheduler)
  }

  fun oldestEntry(): Observable<Optional<StoredPaymentsEntry>> = oldestEntry

  fun allDistinctEntriesAsStream(): Observable<StoredPaymentsEntry> {
    return allDistinctEntries
  }

  /**
   * The shared insert statement is rebound on every call, so bind and execute must stay together
   * inside this one callable.
   */
  override fun insert(entry: StoredPaymentsEntry): Single<Boolean> {
    return Single
      .fromCallable {
        try {
          insert.bind(entry.entry_id(), entry.timestamp_ms(), entry.data())
          // executeInsert returns the new row id, or -1 when the row was not inserted. So true
          // means a row was written.
          return@fromCallable db.executeInsert(insert.table, insert) >= 0
        } catch (e: SQLiteException) {
          // A constraint failure lands here and is rethrown with the entry's own log text. One
          // example is a negative timestamp_ms, which the CHECK rejects.
          throw RuntimeException(entry.logAs("Unable to insert entry"), e)
        }
      }
      .subscribeOn(fileScheduler)
  }

  fun allDistinctEntryIds(): Observable<List<String>> = allDistinctEntryIds

  override fun deleteFirstEntry(): Single<Int> {
    return db.delete(deleteFirst)
        .subscribeOn(fileScheduler)
  }

  override fun deleteAllEntries(): Single<Int> {
    return db.delete(deleteAll)
        .subscribeOn(fileScheduler)
  }

  /**
   * The subscriptions are cleared before the close is requested. clear() leaves the container
   * usable, unlike dispose().
   */
  override fun close(): Completable {
    disposables.clear()
    return db.closeReactive()
        .subscribeOn(fileScheduler)
  }

  /**
   * Builds the list from allDistinctEntries, with distinctCount passed alongside to
   * allEntriesAsList.
   */
  override fun allEntries(): Observable<List<StoredPaymentsEntry>> {
    return allEntriesAsList(distinctCount, allDistinctEntries)
  }

  /**
   * Subscribes without handlers to five of the cached streams. The subscriptions are held until
   * close().
   */
  private fun preload() {
    disposables.add(count.subscribe())
    disposables.add(distinctCount.subscribe())
    disposables.add(firstEntry.subscribe())
    disposables.add(oldestEntry.subscribe())
    disposables.add(allDistinctEntryIds.subscribe())
  }

  /**
   * Schema version 1. entry_id may repeat across rows, which is why the counts and entry queries
   * come in distinct variants.
   */
  private class DatabaseCallback : SupportSQLiteOpenHelper.Callback(1) {

    override fun onCreate(db: SupportSQLiteDatabase) {
      db.execSQL(
          "CREATE TABLE stored_payments (\n  -- Alias for ROWID.\n  _id INTEGER PRIMARY KEY,\n\n  -- Identifier associated with the stored payment represented by this entry. Possibly non-unique.\n  entry_id TEXT NOT NULL,\n\n  -- Timestamp of the stored payment, in milliseconds since epoch.\n  timestamp_ms INTEGER NOT NULL CHECK (timestamp_ms >= 0),\n\n  -- Binary representation of the stored payment.\n  data BLOB NOT NULL\n)"
      )
    }

    override fun onUpgrade(
      db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int
    ) {
      // No migration exists, so opening a file stored at an older schema version fails here.
      throw UnsupportedOperationException()
    }
  }

  companion object {

    /**
     * Unlike calling the constructor directly, this path uses a default SqlBrite and preloads the
     * streams before returning.
     */
    @JvmStatic fun create(
      context: Application,
      @UserDirectory userDir: File,
      @FileThread fileScheduler: Scheduler
    ): StoredPaymentsSqliteStore {
      val store = StoredPaymentsSqliteStore(context, userDir, SqlBrite.Builder().build(), fileScheduler)
      store.preload()
      return store
    }
  }
}
