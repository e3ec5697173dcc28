package com.squareup.ui.dsl

/**
 * Default item type check for a row spec: matches every item.
 */
internal val itemTypeBlock: (Any) -> Boolean = { true }
