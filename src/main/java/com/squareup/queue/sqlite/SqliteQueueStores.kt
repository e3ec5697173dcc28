package com.squareup.queue.sqlite

import com.squareup.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import shadow.com.squareup.sqlbrite3.BriteDatabase
import shadow.com.squareup.sqldelight.prerelease.RowMapper
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement

// Query helpers shared by the SQLite queue stores.

/**
 * The first row of [query] through [mapper] ([default] when there is none), again whenever its
 * tables change. One query runs for all subscribers and keeps the last value; it stops when
 * [disposables] is cleared. A failure is wrapped with [errorMessage].
 */
fun <T : Any> BriteDatabase.queryResults(
  query: SqlDelightQuery,
  default: T,
  scheduler: Scheduler,
  disposables: CompositeDisposable,
  errorMessage: String,
  mapper: RowMapper<T>
): Observable<T> =
  createQuery(query.tables, query)
      .map { result -> result.run()?.use { if (it.moveToFirst()) mapper.map(it) else default } ?: default }
      .wrapErrors(errorMessage)
      .subscribeOn(scheduler)
      .replay(1)
      .autoConnect(1) { disposables.add(it) }

/** Like [queryResults], with an empty [Optional] when [query] finds no row. */
fun <T : Any> BriteDatabase.queryOptionalResults(
  query: SqlDelightQuery,
  scheduler: Scheduler,
  disposables: CompositeDisposable,
  errorMessage: String,
  mapper: RowMapper<T>
): Observable<Optional<T>> =
  createQuery(query.tables, query)
      .map { result ->
        result.run()?.use { if (it.moveToFirst()) Optional.of(mapper.map(it)) else Optional.empty() }
            ?: Optional.empty()
      }
      .wrapErrors(errorMessage)
      .subscribeOn(scheduler)
      .replay(1)
      .autoConnect(1) { disposables.add(it) }

/**
 * The first value of [queryOptionalResults] for [query], once: the query runs for this subscriber
 * alone and stops after that value.
 */
fun <T : Any> BriteDatabase.fetchOptionalResult(
  query: SqlDelightQuery,
  scheduler: Scheduler,
  errorMessage: String,
  mapper: RowMapper<T>
): Observable<Optional<T>> =
  Observable.using<Optional<T>, CompositeDisposable>(
      { CompositeDisposable() },
      { queryDisposables ->
        queryOptionalResults(query, scheduler, queryDisposables, errorMessage, mapper).take(1)
      },
      { queryDisposables -> queryDisposables.dispose() }
  )

/** Each row of [query] as it is when subscribed to, head first, then completes. */
fun <T : Any> BriteDatabase.allEntriesAsStream(
  query: SqlDelightQuery,
  mapper: RowMapper<T>,
  scheduler: Scheduler,
  errorMessage: String
): Observable<T> =
  createQuery(query.tables, query)
      .take(1)
      .flatMapIterable { result ->
        val rows = ArrayList<T>()
        result.run()?.use { while (it.moveToNext()) rows.add(mapper.map(it)) }
        rows
      }
      .wrapErrors(errorMessage)
      .subscribeOn(scheduler)

/** The same as [BriteDatabase.allEntriesAsStream], called with the database first. */
@JvmName("allEntriesAsStreamOf")
fun <T : Any> allEntriesAsStream(
  db: BriteDatabase,
  query: SqlDelightQuery,
  mapper: RowMapper<T>,
  scheduler: Scheduler,
  errorMessage: String
): Observable<T> = db.allEntriesAsStream(query, mapper, scheduler, errorMessage)

/** The whole of [entries] as a list, read again each time [count] emits. */
fun <T : Any> allEntriesAsList(
  count: Observable<Int>,
  entries: Observable<T>
): Observable<List<T>> = count.switchMapSingle { entries.toList() }

/** The same as [allEntriesAsList], on the count stream. */
@JvmName("allEntriesAsListOn")
fun <T : Any> Observable<Int>.allEntriesAsList(entries: Observable<T>): Observable<List<T>> =
  allEntriesAsList(this, entries)

/**
 * The count that [query] gives, asked again each time this count emits; shared and kept like
 * [queryResults].
 */
fun Observable<Int>.ripenedCount(
  scheduler: Scheduler,
  disposables: CompositeDisposable,
  errorMessage: String,
  query: () -> Observable<Int>
): Observable<Int> =
  switchMap { query().take(1) }
      .wrapErrors(errorMessage)
      .subscribeOn(scheduler)
      .replay(1)
      .autoConnect(1) { disposables.add(it) }

/** Runs the delete [statement], telling the queries of its table; gives the rows deleted. */
fun BriteDatabase.delete(statement: SqlDelightStatement): Single<Int> =
  Single.fromCallable { executeUpdateDelete(statement.table, statement) }

/** Closes the database when subscribed to. */
fun BriteDatabase.closeReactive(): Completable = Completable.fromAction { close() }

private fun <T> Observable<T>.wrapErrors(errorMessage: String): Observable<T> =
  onErrorResumeNext { e: Throwable -> Observable.error(RuntimeException(errorMessage, e)) }
