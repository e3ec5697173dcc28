package com.squareup.container

import shadow.mortar.MortarScope

/** A key that registers its services in its own scope once the scope is entered. */
interface RegistersInScope {
  fun register(scope: MortarScope)
}
