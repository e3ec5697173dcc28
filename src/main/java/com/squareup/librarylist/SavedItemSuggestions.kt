/*
 * Runtime-retained javax.inject qualifier that tells apart bindings of the same type.
 */
package com.squareup.librarylist

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class SavedItemSuggestions
