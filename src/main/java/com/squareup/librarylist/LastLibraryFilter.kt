package com.squareup.librarylist

import javax.inject.Qualifier

/** The setting that keeps the checkout library list's last state. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LastLibraryFilter
