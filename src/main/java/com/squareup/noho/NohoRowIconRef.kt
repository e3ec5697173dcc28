/*
 * Returns a reference to the given row's icon property, bound to that row.
 */
package com.squareup.noho

private fun iconRef(row: NohoRow) = row::icon
