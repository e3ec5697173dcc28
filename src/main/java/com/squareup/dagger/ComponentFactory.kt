package com.squareup.dagger

/**
 * Creates a child component from the given parent component.
 */
internal interface ComponentFactory {
  /**
   * Returns the child component built from the given parent component instance.
   */
  fun create(parentComponent: Any): Any
}
