package com.squareup.ui.dsl

/**
 * Default type check for a row: matches items of the reified type [S].
 */
inline fun <reified S : Any> rowTypeFilter(): (Any) -> Boolean = { it is S }
