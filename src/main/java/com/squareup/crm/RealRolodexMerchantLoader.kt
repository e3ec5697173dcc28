/*
 * Keeps the latest merchant fetched from the Rolodex service and refetches it on demand. Each
 * refresh() pushes into a relay; once onEnterScope has subscribed, each push starts a
 * getMerchant(true) request whose result is cached and replayed. A failed result is retried when
 * the internet reconnects.
 */
package com.squareup.crm

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.dagger.SingleInMainActivity
import com.squareup.internet.InternetState
import com.squareup.protos.client.rolodex.Merchant
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope

@SingleInMainActivity
class RealRolodexMerchantLoader @Inject constructor(
  private val connectivityMonitor: ConnectivityMonitor,
  private val rolodex: RolodexServiceHelper
) : RolodexMerchantLoader {

  /**
   * Replays the latest result to new subscribers and stays empty until the first response arrives.
   */
  private val merchant = BehaviorRelay.create<SuccessOrFailure<Merchant>>()
  private val onRefresh = PublishRelay.create<Unit>()

  override fun onEnterScope(scope: MortarScope) {
    // switchMapSingle drops a pending request's result when a newer refresh arrives, so only the
    // latest response is cached.
    onRefresh
        .switchMapSingle {
          rolodex.getMerchant(true)
              .map { response -> response.map { it.merchant } }
        }
        .subscribeWith(scope) { merchant.accept(it) }

    // Retry a failed request once the connection comes back.
    connectivityMonitor.internetState()
        .skip(1)
        .filter { it === InternetState.CONNECTED }
        .filter { merchant.value is SuccessOrFailure.ShowFailure<Merchant> }
        .subscribeWith(scope) { refresh() }
  }

  override fun onExitScope() {
  }

  /**
   * Fetches on subscribe only while nothing is cached; a refresh() before onEnterScope is lost
   * because the publish relay does not buffer.
   */
  override fun merchant(): Observable<SuccessOrFailure<Merchant>> =
      merchant.doOnSubscribe { if (!merchant.hasValue()) refresh() }

  override fun refresh() {
    onRefresh.accept(Unit)
  }
}
