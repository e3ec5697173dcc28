/*
 * Looks up at most one address for a Location or a place name through the platform Geocoder and
 * returns a Single of Resolved or NotResolved. Both public methods share one implementation, which
 * picks the lookup by whichever argument is non-null. The blocking lookup runs on a dedicated
 * single thread, and its result is delivered on the main scheduler.
 */
package com.squareup.location

import android.app.Application
import android.location.Geocoder
import android.location.Location
import com.squareup.core.location.providers.AddressProvider
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.Main
import com.squareup.thread.executor.Executors
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import shadow.timber.log.Timber

/**
 * Wrapper around platform geo address lookup APIs.
 */
@SingleIn(AppScope::class)
class AndroidGeoAddressProvider @Inject constructor(
    private val app: Application,
    @Main private val mainScheduler: Scheduler
) : AddressProvider {
  /**
   * Geocoding blocks, so it runs on its own single threaded scheduler.
   */
  private val geocoderScheduler = Schedulers.from(
      Executors.newSingleThreadExecutor("geocoder-provider"))

  override fun getAddress(location: Location) = getAddressImpl(location, null)
  override fun getAddressFromName(name: String) = getAddressImpl(null, name)

  private fun getAddressImpl(location: Location?, locationName: String?): Single<out AddressProvider.Result> {
    // Devices without a geocoder backend get NotResolved at once, and no work is scheduled.
    if (!Geocoder.isPresent()) {
      return Single.just(AddressProvider.Result.NotResolved)
    }
    val geocoder = Geocoder(app)

    // cache runs the lookup once, on the first subscription, and replays its result to any later
    // subscribers.
    return Single.create<AddressProvider.Result> { emitter ->
      try {
        // Asks for one result; singleOrNull also turns a null or empty list into null, which leads
        // to NotResolved.
        val address = when {
          location != null -> geocoder.getFromLocation(location.latitude, location.longitude, 1)
          else -> geocoder.getFromLocationName(locationName, 1)
        }?.singleOrNull()

        if (address != null) {
          emitter.onSuccess(AddressProvider.Result.Resolved(address))
        } else {
          emitter.onSuccess(AddressProvider.Result.NotResolved)
        }
      } catch (e: IOException) {
        // An IOException is logged and reported as NotResolved instead of reaching subscribers as
        // an error.
        Timber.d(e, "Failed to resolve address from location %s", location)
        emitter.onSuccess(AddressProvider.Result.NotResolved)
      }
    }
        .cache()
        .subscribeOn(geocoderScheduler)
        .observeOn(mainScheduler)
  }
}
