package com.squareup.ui.dsl

/**
 * Default type check for a row added through another row overload: matches items of the
 * reified type [S].
 */
inline fun <reified S : Any> inlinedRowTypeFilter(): (Any) -> Boolean = { it is S }
