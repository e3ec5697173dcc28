package com.squareup.util

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the app's version name, such as "5.30". */
@Qualifier @Retention(RUNTIME)
annotation class PosSdkVersionName
