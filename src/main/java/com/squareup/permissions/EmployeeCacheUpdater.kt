package com.squareup.permissions

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.jailkeeper.JailKeeperService
import com.squareup.server.employees.EmployeesService
import com.squareup.thread.Computation
import com.squareup.thread.Main
import com.squareup.util.rx2.repeatWhen
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.util.concurrent.TimeUnit.MILLISECONDS
import javax.inject.Inject
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.retrofit.RetrofitError
import shadow.timber.log.Timber

@SingleIn(LoggedInScope::class)
open class EmployeeCacheUpdater @Inject constructor(
  private val employeeManagementModeDecider: EmployeeManagementModeDecider,
  private val employees: Employees,
  internal val service: EmployeesService,
  @Main internal val mainScheduler: Scheduler,
  @Computation internal val computationScheduler: Scheduler
) : Scoped,
    JailKeeperService {
  /**
   * BehaviorRelay keeps the last value, so a refresh requested before the repeat subscribes still
   * triggers one fetch.
   */
  private val refreshRequested = BehaviorRelay.create<Boolean>()
  private val forceRefreshRequested = BehaviorRelay.create<Unit>()

  open fun refresh() {
    refreshRequested.accept(true)
  }

  open fun forceRefresh() {
    forceRefreshRequested.accept(Unit)
  }

  /**
   * Completes once storage holds at least one active employee.
   */
  fun cacheHasActiveEmployees(): Completable {
    // Never completes while storage stays empty, so callers waiting on it block until a fetch
    // stores an active employee.
    return employees.activeEmployees()
        .filter { it.isNotEmpty() }
        .take(1)
        .ignoreElements()
  }

  override fun preload(): Completable {
    employeeManagementModeDecider.updateMode()

    // The mode is updated first so this check reads the current mode; when the mode has no
    // employee cache, preload finishes at once instead of waiting for employees that never arrive.
    return if (employeeManagementModeDecider.modeSupportsEmployeeCache()) {
      cacheHasActiveEmployees()
    } else {
      Completable.complete()
    }
  }

  /**
   * Reloading does nothing; fetches run from scope entry, refresh requests and the timer.
   */
  override fun reload(): Completable = Completable.complete()

  /**
   * Fetches and stores the list of employees when entering scope, again whenever [refresh] is
   * called, and every five minutes. [forceRefresh] triggers a forced fetch.
   */
  override fun onEnterScope(scope: MortarScope) {
    // Subscribing resets the refresh flag to false, so a refresh requested before or during this
    // fetch is cleared rather than replayed; each later true re-runs the fetch, and the timer
    // repeats it every 300000 ms (five minutes) on the main scheduler.
    fetchAndUpdateEmployees()
        .doOnSubscribe { refreshRequested.accept(false) }
        .repeatWhen(refreshRequested.toFlowable(LATEST), 0, 300000, MILLISECONDS, mainScheduler)
        .subscribe()
        .disposeOnExit(scope)

    // switchMapCompletable drops an in-flight forced fetch when a newer force request arrives, so
    // only the latest one runs to completion.
    forceRefreshRequested
        .switchMapCompletable { fetchAndUpdateEmployees(true) }
        .subscribe()
        .disposeOnExit(scope)
  }

  /**
   * Fetches the employees and replaces the stored set with them. Retrofit errors are logged and
   * swallowed; any other error is rethrown.
   */
  fun fetchAndUpdateEmployees(force: Boolean = false): Completable {
    return fetchEmployees(force)
        .map { it.toSet() }
        .flatMapCompletable { employees.updateStore(it) }
        .onErrorComplete {
          if (it is RetrofitError) {
            Timber.d("Retrofit error updating employee cache.")
            return@onErrorComplete true
          }

          // Only Retrofit errors complete quietly; anything else is wrapped and thrown from the
          // predicate, so the stream errors instead of swallowing it.
          throw OnErrorNotImplementedException(it)
        }
  }

  /**
   * Fetches all employees page by page, following the cursor of each response until the server
   * returns none. Results are delivered on the main scheduler.
   */
  private fun fetchEmployees(force: Boolean = false): Single<List<Employee>> {
    // The mode is read at subscription time, not when the Single is built, so each repeat checks
    // the current mode.
    return Single.fromCallable(employeeManagementModeDecider::modeSupportsEmployeeCache)
        .flatMap(FetchEmployeesMapper(this, force))
        .observeOn(mainScheduler)
  }

  override fun onExitScope() {}
}
