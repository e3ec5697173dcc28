package com.squareup.ui.dsl

/**
 * Default stable ID provider; fails until a real provider has been set.
 */
internal object UnsetStableIdProvider : (Any) -> Nothing {
  /**
   * Declared to return Nothing, so any call ends in an exception and never yields an ID.
   */
  override fun invoke(data: Any): Nothing =
    throw IllegalStateException("stableIdProvider not set.")
}
