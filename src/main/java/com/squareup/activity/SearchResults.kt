/*
 * Injection qualifier marking the TransactionsHistoryLoader binding that loads search results.
 */
package com.squareup.activity

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
internal annotation class SearchResults
