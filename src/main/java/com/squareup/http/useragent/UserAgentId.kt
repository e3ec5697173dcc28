package com.squareup.http.useragent

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Identifies the product's name at the head of the User-Agent, such as "Register". */
@Qualifier @Retention(RUNTIME)
annotation class UserAgentId
