package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the schedulers and dispatchers meant for CPU-bound work. */
@Qualifier @Retention(RUNTIME)
annotation class Computation
