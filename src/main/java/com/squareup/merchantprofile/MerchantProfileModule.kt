package com.squareup.merchantprofile

import com.squareup.ForLoggedIn

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import shadow.mortar.Scoped

/**
 * Binds [RealMerchantProfileUpdater] as the [MerchantProfileUpdater] and also registers it
 * as a [Scoped] in the logged-in scope.
 */
@Module
abstract class MerchantProfileModule {

  /**
   * Both bindings take the same RealMerchantProfileUpdater, so the updater and the logged-in
   * Scoped refer to one implementation type.
   */
  @Binds
  abstract fun bindProfileUpdater(updater: RealMerchantProfileUpdater): MerchantProfileUpdater

  /**
   * Joining the ForLoggedIn set of Scoped lets the updater receive enter and exit callbacks with
   * the logged-in scope.
   */
  @Binds
  @IntoSet
  @ForLoggedIn
  abstract fun bindUpdaterIntoLoggedIn(updater: RealMerchantProfileUpdater): Scoped
}
