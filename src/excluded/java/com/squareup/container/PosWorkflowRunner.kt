package com.squareup.container

import shadow.mortar.MortarScope

/**
 * Throws IllegalArgumentException if this scope has no service under name.
 */
fun <W : PosWorkflowRunner<*>> MortarScope.getWorkflowRunner(name: String) =
    requireNotNull(getService<W>(name))
