package com.squareup.permissions

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Fetches every page of employees, starting without a cursor and following the cursor of each
 * response until the end sentinel arrives. Skips the fetch when the current mode has no employee
 * cache, unless [force] is set.
 */
internal class FetchEmployeesMapper(
  val updater: EmployeeCacheUpdater,
  private val force: Boolean
) : Function<Boolean, Single<List<Employee>>> {
  override fun apply(supportsEmployeeCache: Boolean): Single<List<Employee>> {
    // Without cache support an unforced fetch yields an empty list, and updateStore then receives
    // an empty set.
    if (!supportsEmployeeCache && !force) {
      return Single.just(emptyList())
    }

    val cursorRelay = PublishRelay.create<String>()
    // Each page's response pushes the next cursor into the relay; concatMap fetches pages one at a
    // time in order, and takeWhile stops the stream at the end sentinel so toList can emit.
    return cursorRelay
        .startWith("sentinel_start_value")
        .takeWhile { it != "sentinel_end_value" }
        .concatMap(FetchEmployeesCursorMapper(this, cursorRelay))
        .toList()
  }
}
