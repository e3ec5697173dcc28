package com.squareup.user

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Qualifies the token of the signed-in user (the merchant unit) where it is injected as a string. */
@Qualifier
@Retention(RUNTIME)
annotation class UserToken
