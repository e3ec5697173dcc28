package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the main thread scheduler that runs work at once when already on the main thread. */
@Qualifier @Retention(RUNTIME)
annotation class LegacyMainScheduler
