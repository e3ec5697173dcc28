package com.squareup.checkoutflow.installments

import shadow.com.squareup.workflow.ScreenViewFactory

/**
 * Adds no members to ScreenViewFactory; it gives the installments view factory its own injectable
 * type.
 */
interface InstallmentsViewFactory : ScreenViewFactory
