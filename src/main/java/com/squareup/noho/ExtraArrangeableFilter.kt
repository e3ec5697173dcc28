/*
 * Predicate object that returns true only for providers that are NohoRow.ExtraArrangeable.
 */
package com.squareup.noho

private object ExtraArrangeableFilter : (NohoRow.ArrangeableProvider) -> Boolean {
  override fun invoke(provider: NohoRow.ArrangeableProvider): Boolean =
    provider is NohoRow.ExtraArrangeable
}
