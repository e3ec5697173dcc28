package com.squareup.ui.dsl

/**
 * Default bind block; does nothing.
 */
internal object NoOpBindBlock :
    (Int, Any) -> Unit {
  /**
   * Shared default that leaves a row unchanged whatever its position or item.
   */
  override fun invoke(position: Int, item: Any) { /* no-op*/ }
}
