package com.squareup.datafetch

/** Why a loader's fetch failed. */
sealed class LoaderError {
  /** The fetch threw [throwable] (a network or server failure). */
  data class ThrowableError(val throwable: Throwable) : LoaderError()
}
