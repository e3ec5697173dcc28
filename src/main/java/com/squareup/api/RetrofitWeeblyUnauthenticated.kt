package com.squareup.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the Retrofit service creator used for unauthenticated Weebly requests.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitWeeblyUnauthenticated
