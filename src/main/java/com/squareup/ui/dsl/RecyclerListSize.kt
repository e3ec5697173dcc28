/*
 * Function reference returning the element count of any given list.
 */
package com.squareup.ui.dsl

internal val listSize = List<*>::size
