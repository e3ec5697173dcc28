package com.squareup.util

import javax.inject.Qualifier

/** Marks the executor, handler thread and thread enforcer of the audio thread. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AudioThread
