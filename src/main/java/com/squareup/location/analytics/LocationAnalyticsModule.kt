/*
 * Contributes LocationAnalyticsUpdater, as a Scoped, to the ForApp-qualified Dagger multibound set
 * of Scoped instances.
 */
package com.squareup.location.analytics

import com.squareup.ForApp
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import shadow.mortar.Scoped

@Module abstract class LocationAnalyticsModule {
    @Binds @IntoSet @ForApp
    abstract fun providesLocationAnalyticsUpdater(updater: LocationAnalyticsUpdater): Scoped
}
