/*
 * Decides which container screens may show during checkout: anything in the tender or buyer scope,
 * plus the permission-denied screen.
 */
@file:JvmName("CheckoutflowReactorKt")

package com.squareup.checkoutflow

import com.squareup.container.ContainerTreeKey
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.permissions.PermissionDeniedScreen
import com.squareup.ui.tender.TenderScope

internal fun ContainerTreeKey.allowedInCheckoutflow() =
  isInScopeOf(TenderScope::class.java) ||
  isInScopeOf(BuyerScope::class.java) ||
    this == PermissionDeniedScreen
