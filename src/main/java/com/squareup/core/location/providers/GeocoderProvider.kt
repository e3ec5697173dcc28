/*
 * Looks up an address for a coordinate or a place name through the platform Geocoder and wraps the
 * outcome in AddressProvider.Result. Both public methods feed one private builder. It returns a
 * Single that does the lookup on a scheduler owned by this provider and delivers the result on the
 * main scheduler. I/O failures become NotResolved rather than errors.
 */
package com.squareup.core.location.providers

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.squareup.thread.executor.Executors
import com.squareup.util.Main
import java.io.IOException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import shadow.timber.log.Timber

/**
 * [AddressProvider] implementation using the [Geocoder] API.
 *
 * @see AddressProvider
 * @see Geocoder
 */
class GeocoderProvider(
  private val context: Context,
  @Main private val mainScheduler: Scheduler
) : AddressProvider {

  /**
   * Created once per provider, so every lookup from this instance shares this scheduler.
   */
  private val geocoderScheduler = Schedulers.from(Executors.newSingleThreadExecutor("geocoder-provider"))

  override fun getAddress(location: Location): Single<out AddressProvider.Result> {
    return getAddressImpl(location, null)
  }

  override fun getAddressFromName(name: String): Single<out AddressProvider.Result> {
    return getAddressImpl(null, name)
  }

  private fun getAddressImpl(location: Location?, locationName: String?): Single<out AddressProvider.Result> {
    // Without a Geocoder backend the result is NotResolved at once, with no thread hop.
    if (!Geocoder.isPresent()) {
      return Single.just(AddressProvider.Result.NotResolved)
    }

    val geocoder = Geocoder(context)

    // The chain is cached, so subscribing again to the same returned Single reuses the first
    // result instead of geocoding again.
    return Single.create<AddressProvider.Result> { emitter ->
      try {
        val addresses = if (location != null) {
          geocoder.getFromLocation(location.latitude, location.longitude, 1)
        } else {
          @Suppress("DEPRECATION")
          geocoder.getFromLocationName(locationName, 1)
        }

        // Only one result is requested, and an empty or null list yields NotResolved.
        val address = addresses?.singleOrNull()

        val result = if (address != null) {
          AddressProvider.Result.Resolved(address)
        } else {
          AddressProvider.Result.NotResolved
        }

        emitter.onSuccess(result)
      } catch (e: IOException) {
        // Report NotResolved instead of an error when geocoding fails.
        Timber.d(e, "Failed to resolve address from location %s", location)
        emitter.onSuccess(AddressProvider.Result.NotResolved)
      }
    }
      .cache()
      .subscribeOn(geocoderScheduler)
      .observeOn(mainScheduler)
  }
}
