/*
 * Holds one mutable SecureTouchMode per logged-in scope, starting as RegularMode; entering the
 * scope changes nothing.
 */
package com.squareup.securetouch

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Keeps track of the current SecureTouchMode
 */
@SingleIn(LoggedInScope::class)
class CurrentSecureTouchMode
@Inject constructor() : Scoped {
  var secureTouchMode: SecureTouchMode = SecureTouchMode.RegularMode

  override fun onEnterScope(scope: MortarScope) {
  }

  // Resetting here keeps a later logged-in scope from inheriting the previous mode.
  override fun onExitScope() {
    secureTouchMode = SecureTouchMode.RegularMode
  }
}
