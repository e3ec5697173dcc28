package com.squareup.ui.dsl

/**
 * Default type check for the extra item: matches items of the reified type [S].
 */
inline fun <reified S : Any> extraItemTypeFilter(): (Any) -> Boolean = { it is S }
