package com.squareup.checkoutflow.emoney

import javax.inject.Qualifier

/** Names what the e-money payment processing screens are built with (their inflater). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EmoneyPaymentProcessing
