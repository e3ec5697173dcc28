/*
 * Picks the fresher valid location between a persisted cache and the continuous monitor's best
 * last known fix, writing the monitor's fix back to the cache when it wins. Validity is decided by
 * the comparer, and age by isOlderThan.
 */
package com.squareup.location

import android.location.Location
import com.squareup.core.location.LastBestLocationStore
import com.squareup.core.location.comparer.LocationComparer
import com.squareup.core.location.monitors.ContinuousLocationMonitor
import javax.inject.Inject

class ValidatedLocationCacheProvider @Inject constructor(
    private val locationMonitor: ContinuousLocationMonitor,
    private val lastBestLocationStore: LastBestLocationStore,
    private val comparer: LocationComparer
) {

    val latestLocation: Location?
        get() {
            val cachedLocation = lastBestLocationStore.get()
            val lastKnownLocation = locationMonitor.bestLastKnownLocation
            // The cached value wins only if it is valid and the live fix is either invalid or
            // strictly older. Equal ages fall through to the live fix.
            if (comparer.isValidLocation(cachedLocation)) {
                when {
                    !comparer.isValidLocation(lastKnownLocation) -> return cachedLocation
                    requireNotNull(lastKnownLocation)
                        .isOlderThan(requireNotNull(cachedLocation)) -> return cachedLocation
                }
            }

            if (comparer.isValidLocation(lastKnownLocation)) {
                // Persisting here makes this fix the cached one on the next read. Null is returned
                // only when neither location is valid.
                lastBestLocationStore.set(lastKnownLocation)
                return lastKnownLocation
            }
            return null
        }

    // Compares by elapsed realtime when both locations have it, otherwise by wall-clock time.
    private fun Location.isOlderThan(other: Location): Boolean {
        return if (elapsedRealtimeNanos != ZERO_ELAPSED_REALTIME_NANOS &&
            other.elapsedRealtimeNanos != ZERO_ELAPSED_REALTIME_NANOS
        ) {
            elapsedRealtimeNanos < other.elapsedRealtimeNanos
        } else {
            time < other.time
        }
    }

    private companion object {
        const val ZERO_ELAPSED_REALTIME_NANOS = 0L
    }
}
