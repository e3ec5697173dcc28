@file:JvmName("RealCheckoutWorkflowKt")

package com.squareup.checkoutflow

import com.squareup.container.ContainerTreeKey
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.permissions.PermissionDeniedScreen
import com.squareup.ui.tender.TenderScope

// Screens that may be shown while the checkout flow is running.
internal fun allowedInCheckoutflow(screen: ContainerTreeKey): Boolean = when {
    // A screen counts as allowed if it matches any of these checks; any other screen ends
    // checkout.
    screen.isInScopeOf(TenderScope::class.java) -> true
    screen.isInScopeOf(BuyerScope::class.java) -> true
    // Compared by equality with the single permission-denied key, not by scope.
    screen == PermissionDeniedScreen -> true
    else -> false
}
