package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the one background thread (and its schedulers and executors) for file IO. */
@Qualifier @Retention(RUNTIME)
annotation class FileThread
