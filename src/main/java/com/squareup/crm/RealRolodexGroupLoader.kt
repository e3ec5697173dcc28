/*
 * Keeps Rolodex groups, a failure flag, a progress flag and the merchant's customer count in
 * relays that callers observe, and refreshes them while a Mortar scope is active. onEnterScope
 * must run first, because it joins refresh signals with a two-minute timer and throttles them. It
 * then issues a list-groups request for each tick, plus a get-merchant request when counts are
 * enabled. Regaining connectivity triggers a refresh only if the last group load failed, and
 * contact or group changes reported by the service helper also trigger one.
 */
package com.squareup.crm

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.dagger.SingleInMainActivity
import com.squareup.internet.InternetState
import com.squareup.internet.InternetState.CONNECTED
import com.squareup.protos.client.rolodex.AudienceType
import com.squareup.protos.client.rolodex.GetMerchantResponse
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.ListGroupsResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.util.Optional
import com.squareup.util.mapIfPresent
import com.squareup.util.rx2.Observables
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope

/**
 * Group data provider.
 *
 * Loads groups from Rolodex periodically and on demand, and retries a failed load once the
 * network is connected.
 */
@SingleInMainActivity
class RealRolodexGroupLoader @Inject constructor(
  connectivityMonitor: ConnectivityMonitor,
  @Main private val mainScheduler: Scheduler,
  @Main private val threadEnforcer: ThreadEnforcer,
  private val rolodex: RolodexServiceHelper
) : RolodexGroupLoader {
  private val internetState: Observable<InternetState> =
    connectivityMonitor.internetState()

  /**
   * Read on each tick and when each request is built, so a change takes effect only at the next
   * tick and does not itself trigger a refresh.
   */
  private var includeCounts: Boolean = false

  private val allCustomersCount = BehaviorRelay.create<Int>()
  private val success = BehaviorRelay.create<List<Group>>()
  /**
   * Starts false, so failure() emits false before any load and retryIfLastError does nothing until
   * a load has failed.
   */
  private val failure = BehaviorRelay.createDefault(false)
  /**
   * Has no initial value, so progress() emits nothing until the first list-groups request is
   * subscribed.
   */
  private val progress = BehaviorRelay.create<Boolean>()

  /**
   * A publish relay keeps nothing, so refresh signals sent before onEnterScope subscribes are
   * lost.
   */
  private val refresh = PublishRelay.create<Unit>()

  override fun onEnterScope(scope: MortarScope) {
    // Each CONNECTED emission calls retryIfLastError, which refreshes only while the failure flag
    // is set.
    internetState.filter { it == CONNECTED }.subscribeWith(scope) { retryIfLastError() }

    // Emits 0 at once and then every two minutes on the main scheduler.
    val timer = Observable.interval(0, REFRESH_INTERVAL_MINUTES, TimeUnit.MINUTES, mainScheduler)
    // combineLatest emits only after both refresh and the timer have emitted, so no load starts
    // until the first refresh signal. After that, every timer tick or refresh signal emits,
    // throttleFirst drops emissions within 200 ms of the last accepted one, and switchMapSingle
    // drops a still-running request when a new tick arrives.
    Observables.combineLatest(refresh, timer)
        .throttleFirst(REFRESH_THROTTLE_MS, TimeUnit.MILLISECONDS, mainScheduler)
        .switchMapSingle { doListGroupsRequest() }
        .subscribeWith(scope) { result ->
          threadEnforcer.confine()
          when (result) {
            is SuccessOrFailure.HandleSuccess -> {
              // A success clears the failure flag before the groups are published, while a failure
              // leaves the last published groups in place.
              failure.accept(false)
              success.accept(result.response.group)
            }
            is SuccessOrFailure.ShowFailure -> failure.accept(true)
          }
        }

    // Has its own throttle and its own subscription to the timer, so it runs apart from the group
    // stream above.
    val interval = Observables.combineLatest(refresh, timer)
        .throttleFirst(REFRESH_THROTTLE_MS, TimeUnit.MILLISECONDS, mainScheduler)
    // Ticks that arrive while counts are off are dropped, not delayed.
    interval.filter { includeCounts }
        .switchMapSingle {
          threadEnforcer.confine()
          doGetMerchantRequest()
        }
        .subscribeWith(scope) { result ->
          threadEnforcer.confine()
          // A failed merchant request is ignored, and the last count stays published.
          if (result is SuccessOrFailure.HandleSuccess) {
            onRolodexResponse(result.response)
          }
        }

    rolodex.onContactsAddedOrRemoved()
        .mergeWith(rolodex.onGroupsAddedOrRemoved())
        .subscribeWith(scope, refresh::accept)
  }

  override fun setIncludeCounts(value: Boolean) {
    includeCounts = value
  }

  override fun allCustomersCount(): Observable<Int> = allCustomersCount.distinctUntilChanged()

  override fun success(): Observable<List<Group>> = success

  override fun success(groupToken: String): Observable<Group> =
      groupOrEmpty(groupToken)
          // Completes the first time the group is absent, and does not resume if it appears later.
          .takeWhile { it.isPresent }
          .mapIfPresent()

  /**
   * Unlike success(groupToken), has no takeWhile, so it does not complete when the group is
   * absent.
   */
  override fun group(groupToken: String): Observable<Group> = groupOrEmpty(groupToken).mapIfPresent()

  /**
   * Picks the first group with the given audience type and completes as soon as a group list lacks
   * one. Without distinctUntilChanged, every new list emits the group again.
   */
  override fun success(audienceType: AudienceType): Observable<Group> {
    return success
        .map { groups -> Optional.ofNullable(groups.firstOrNull { it.audience_type == audienceType }) }
        .takeWhile { it.isPresent }
        .mapIfPresent()
  }

  override fun failure() = failure.distinctUntilChanged()

  override fun progress() = progress.distinctUntilChanged()

  override fun onExitScope() {
    // Nothing to do
  }

  override fun refresh() {
    // Must be called on the main thread.
    threadEnforcer.confine()
    refresh.accept(Unit)
  }

  private fun groupOrEmpty(groupToken: String): Observable<Optional<Group>> {
    // distinctUntilChanged stops a new group list from emitting again when it leaves this group
    // equal to the last one.
    return success.map(GroupOrEmptyMapper(groupToken)).distinctUntilChanged()
  }

  private fun retryIfLastError() {
    threadEnforcer.confine()
    if (failure.value == true) {
      refresh.accept(Unit)
    }
  }

  private fun doGetMerchantRequest(): Single<SuccessOrFailure<GetMerchantResponse>> {
    return rolodex.getMerchant(includeCounts)
  }

  private fun doListGroupsRequest(): Single<SuccessOrFailure<ListGroupsResponse>> {
    return rolodex.listGroups(includeCounts)
        .doOnSubscribe {
          threadEnforcer.confine()
          progress.accept(true)
        }
        .doOnTerminate {
          threadEnforcer.confine()
          progress.accept(false)
        }
  }

  private fun onRolodexResponse(response: GetMerchantResponse) {
    // A response without a merchant leaves the count unchanged, and a merchant without
    // num_customers publishes -1.
    if (response.merchant != null) {
      if (response.merchant.num_customers != null) {
        allCustomersCount.accept(response.merchant.num_customers)
      } else {
        allCustomersCount.accept(TOTAL_COUNT_UNDEFINED)
      }
    }
  }

  companion object {
    private const val REFRESH_INTERVAL_MINUTES = 2L
    private const val REFRESH_THROTTLE_MS = 200L
    private const val TOTAL_COUNT_UNDEFINED = -1

    /**
     * Returns the first group whose token matches, or empty if none does.
     */
    private class GroupOrEmptyMapper(private val groupToken: String) : Function<List<Group>, Optional<Group>> {
      override fun apply(groups: List<Group>): Optional<Group> =
          Optional.ofNullable(groups.firstOrNull { it.group_token == groupToken })
    }
  }
}
