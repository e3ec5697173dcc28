package com.squareup.http.useragent

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the whole User-Agent string that the app sends with its requests. */
@Qualifier @Retention(RUNTIME)
annotation class UserAgent
