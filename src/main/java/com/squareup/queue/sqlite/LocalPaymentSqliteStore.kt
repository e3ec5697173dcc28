/*
 * Keeps local payment entries in a SQLite database file under the user directory and serves them
 * as reactive streams and one-shot calls, all on the main scheduler. Count, ripened count and
 * first entry are each one shared, replayed query whose connection lands in disposables. The
 * ripened count and the all-entries list are read again whenever the count changes. Build it with
 * create, which preloads those shared queries. close clears the connections before closing the
 * database.
 */
package com.squareup.queue.sqlite

import android.app.Application
import android.database.SQLException
import com.squareup.queue.sqlite.LocalPaymentEntry.ALL_ENTRIES_MAPPER
import com.squareup.queue.sqlite.LocalPaymentEntry.FACTORY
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
 * Stores [LocalPaymentEntry]s (the payments taken on this device alone) in a SQLite database, the
 * local payments queue's file.
 */
class LocalPaymentSqliteStore(
  context: Application,
  clock: Clock,
  @UserDirectory userDir: File,
  sqlBrite: SqlBrite,
  @LegacyMainScheduler private val mainScheduler: Scheduler
) : SqliteQueueStore<LocalPaymentEntry> {
  /**
   * autoConnect adds the connections of count, ripenedCount and firstEntry here. Clearing it in
   * close stops those queries.
   */
  val disposables = CompositeDisposable()
  private val db: BriteDatabase
  private val count: Observable<Int>
  private val ripenedCount: Observable<Int>
  private val firstEntry: Observable<Optional<LocalPaymentEntry>>
  private val allEntries: Observable<LocalPaymentEntry>
  private val insert: LocalPaymentModel.InsertEntry
  private val deleteFirst: LocalPaymentModel.DeleteFirstEntry
  private val deleteAll: LocalPaymentModel.DeleteAllEntries

  init {
    val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
      .name(File(userDir, "local-payment-tasks.db").path)
      .callback(DatabaseCallback())
      .build()

    // Writes also go through this BriteDatabase, so it re-runs the queries on the tables those
    // writes touch.
    db = sqlBrite.wrapDatabaseHelper(FrameworkSQLiteOpenHelperFactory().create(configuration), mainScheduler)

    // distinctUntilChanged lets a new value through only when the number differs. A write that
    // leaves the row count the same therefore does not refresh ripenedCount or allEntries().
    count = db.queryResults(FACTORY.count(), 0, mainScheduler, disposables, "Unable to fetch count") { cursor ->
      cursor.getInt(0)
    }
        .distinctUntilChanged()

    // The cutoff is taken each time the count emits, not as time passes. At clock 10000 the query
    // uses 8000, and that result stays until the next count change.
    ripenedCount = count.ripenedCount(mainScheduler, disposables, "Unable to fetch ripened count") {
      // Only entries at least 2000 ms old count as ripened.
      FACTORY.ripenedCount(clock.currentTimeMillis - 2000)
          .let { db.createQuery(it.tables, it) }
          .map { query ->
            query.run()!!.use { cursor ->
              cursor.moveToFirst()
              cursor.getInt(0)
            }
          }
    }

    // Emits an empty Optional while the table has no rows.
    firstEntry = db.queryOptionalResults(
        FACTORY.firstEntry(), mainScheduler, disposables, "Unable to fetch first entry"
    ) { ALL_ENTRIES_MAPPER.map(it) }
    // Cold stream: each subscriber runs the query once, gets the rows head first, and then it
    // completes.
    allEntries = db.allEntriesAsStream(FACTORY.allEntries(), ALL_ENTRIES_MAPPER, mainScheduler, "Unable to fetch all entries")

    insert = LocalPaymentModel.InsertEntry(db.writableDatabase)
    deleteFirst = LocalPaymentModel.DeleteFirstEntry(db.writableDatabase)
    deleteAll = LocalPaymentModel.DeleteAllEntries(db.writableDatabase)
  }

  override fun count(): Observable<Int> = count

  fun ripenedCount(): Observable<Int> = ripenedCount

  override fun firstEntry(): Observable<Optional<LocalPaymentEntry>> = firstEntry

  /**
   * Uses its own throwaway disposables and takes one result, so it does not touch the shared
   * cached streams.
   */
  override fun fetchEntry(entryId: String): Single<Optional<LocalPaymentEntry>> = Single
      .fromObservable(
          db.fetchOptionalResult(
              FACTORY.getEntry(entryId), mainScheduler, "Unable to fetch entry with entryId: $entryId"
          ) { ALL_ENTRIES_MAPPER.map(it) }
      )
      .subscribeOn(mainScheduler)

  fun allLocalPaymentEntriesAsStream(): Observable<LocalPaymentEntry> = allEntries

  /**
   * Each count emission re-reads the whole table; switchMapSingle drops a read still running when
   * the count changes again.
   */
  override fun allEntries(): Observable<List<LocalPaymentEntry>> = count.allEntriesAsList(allEntries)

  override fun insert(entry: LocalPaymentEntry): Single<Boolean> = Single
      .fromCallable {
        // This shared compiled statement is rebound with the entry's values on each call, just
        // before it runs.
        insert.bind(entry.entry_id(), entry.timestamp_ms(), entry.data())
        try {
          // Android's executeInsert returns the new row id, or -1 when no row is written, which
          // gives false here.
          return@fromCallable db.executeInsert(insert.table, insert) >= 0
        } catch (e: SQLException) {
          // The message carries the entry's id and timestamp but not its data, and reaches the
          // caller as the Single's error.
          throw RuntimeException(failedInsertMessage(entry), e)
        }
      }
      .subscribeOn(mainScheduler)

  override fun deleteFirstEntry(): Single<Int> = db.delete(deleteFirst).subscribeOn(mainScheduler)

  override fun deleteAllEntries(): Single<Int> = db.delete(deleteAll).subscribeOn(mainScheduler)

  /**
   * The shared queries stop as soon as close is called. The database itself closes only when the
   * returned Completable is subscribed.
   */
  override fun close(): Completable {
    disposables.clear()
    return db.closeReactive().subscribeOn(mainScheduler)
  }

  private fun preload() {
    disposables.add(count.subscribe())
    disposables.add(ripenedCount.subscribe())
    disposables.add(firstEntry.subscribe())
  }

  private fun failedInsertMessage(entry: LocalPaymentEntry): String {
    // A blank id is logged as "none", so an id of "" gives "id none".
    val entryId = entry.entry_id().ifBlank { "none" }
    return "Unable to insert entry: id $entryId, timestamp ${entry.timestamp_ms()}"
  }

  /**
   * Schema version 1. Opening a file with any other stored version reaches onUpgrade, which
   * throws.
   */
  private class DatabaseCallback : SupportSQLiteOpenHelper.Callback(1) {
    override fun onCreate(db: SupportSQLiteDatabase) {
      db.execSQL(LocalPaymentModel.CREATE_TABLE)
    }

    override fun onUpgrade(
      db: SupportSQLiteDatabase,
      oldVersion: Int,
      newVersion: Int
    ) {
      throw UnsupportedOperationException()
    }
  }

  companion object {
    @JvmStatic
    fun create(
      context: Application,
      clock: Clock,
      @UserDirectory userDir: File,
      @LegacyMainScheduler mainScheduler: Scheduler
    ): LocalPaymentSqliteStore {
      val sqlBrite = SqlBrite.Builder().build()
      // Preload subscribes to the cached streams right after construction, so the count, ripened
      // count and first entry start querying before any caller subscribes.
      return LocalPaymentSqliteStore(context, clock, userDir, sqlBrite, mainScheduler).also(LocalPaymentSqliteStore::preload)
    }
  }
}
