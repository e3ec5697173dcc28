package com.squareup.util

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the version code of the product that carries the SDK, an increasing integer. */
@Qualifier @Retention(RUNTIME)
annotation class ProductVersionCode
