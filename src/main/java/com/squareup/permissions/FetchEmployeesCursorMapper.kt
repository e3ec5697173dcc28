package com.squareup.permissions

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.util.rx2.Rx2RetryStrategies
import com.squareup.util.toV2Observable
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Fetches the page of employees at a cursor and publishes the next cursor to [cursorRelay].
 */
internal class FetchEmployeesCursorMapper(
  private val mapper: FetchEmployeesMapper,
  private val cursorRelay: PublishRelay<String>
) : Function<String, Observable<Employee>> {
  override fun apply(cursor: String): Observable<Employee> {
    // The start sentinel means the first page, requested without a cursor.
    val actualCursor: String? = when (cursor) {
      "sentinel_start_value" -> null
      else -> cursor
    }

    // Each page asks for up to 10000 employees and retries three times with exponential backoff
    // (factor 2, in seconds) before failing the whole fetch.
    return mapper.updater.service.getEmployees(actualCursor, 10000)
        .toV2Observable()
        .retryWhen(
            Rx2RetryStrategies.exponentialBackoffThenError(
                3,
                2,
                TimeUnit.SECONDS,
                mapper.updater.mainScheduler
            )
        )
        .doOnNext { response ->
          cursorRelay.accept(response.cursor ?: "sentinel_end_value")
        }
        .observeOn(mapper.updater.computationScheduler)
        // Flatten the response into a stream of employee entities to send downstream.
        .flatMapIterable { it.employees }
        // Convert each entity, with defaults filled in, to an [Employee].
        .map { Employee.fromEmployeesEntity(it.populateDefaults()) }
  }
}
