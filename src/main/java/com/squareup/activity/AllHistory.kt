/*
 * Injection qualifier marking the TransactionsHistoryLoader binding that loads all history.
 */
package com.squareup.activity

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
internal annotation class AllHistory
