package com.squareup.checkoutflow.datamodels.payment

import javax.inject.Qualifier

/** The dangling authorization of e-money (Miryo) payments, kept apart from the bills' one. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DanglingMiryo
