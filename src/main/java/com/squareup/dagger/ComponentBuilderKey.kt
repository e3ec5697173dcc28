/*
 * Data-class equality and hashing over the parent and child component class pair.
 */
package com.squareup.dagger

internal data class ComponentBuilderKey(
  private val parentComponent: Class<*>,
  private val childComponent: Class<*>
)
