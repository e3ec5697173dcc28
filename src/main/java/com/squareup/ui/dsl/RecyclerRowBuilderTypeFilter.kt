package com.squareup.ui.dsl

/**
 * Default type check for a row built in place: matches items of the reified type [S].
 */
inline fun <reified S : Any> rowBuilderTypeFilter(): (Any) -> Boolean = { it is S }
