package com.squareup.crm

import com.squareup.protos.client.rolodex.Merchant
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable
import shadow.mortar.Scoped

/**
 * Requests and caches a [Merchant] model object from [RolodexServiceHelper].
 */
interface RolodexMerchantLoader : Scoped {
  /**
   * A stream of emissions from [Merchant] requests. New subscribers will receive the current value,
   * if one has been fetched.
   */
  fun merchant(): Observable<SuccessOrFailure<Merchant>>

  /**
   * Refreshes data regardless of if previously requested.
   */
  fun refresh()
}
