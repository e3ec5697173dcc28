/*
 * Returns a reference to the given row's action property, bound to that row.
 */
package com.squareup.noho

private fun actionRef(row: NohoRow) = row::action
