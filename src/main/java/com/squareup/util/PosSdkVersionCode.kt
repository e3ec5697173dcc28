package com.squareup.util

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the app's version code. */
@Qualifier @Retention(RUNTIME)
annotation class PosSdkVersionCode
