package com.squareup.util

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the version name of the product that carries the SDK, such as "1.4.0". */
@Qualifier @Retention(RUNTIME)
annotation class ProductVersionName
