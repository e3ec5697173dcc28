package com.squareup.noho

/**
 * The array order matches the index read from XML, so reordering it changes what each XML value
 * means.
 */
private val CHECK_TYPES_FROM_XML = arrayOf<CheckType>(CheckType.RADIO, CheckType.CHECK, CheckType.SWITCH)

/**
 * The state set for a checked view, with android's state_checked as its only entry.
 */
val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
