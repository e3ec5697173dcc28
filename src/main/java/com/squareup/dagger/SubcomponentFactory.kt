/*
 * Builds a child component by reflectively calling a no-argument method on the parent, rethrowing
 * reflection failures as unchecked exceptions.
 */
package com.squareup.dagger

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class SubcomponentFactory(
  private val subcomponentFactoryMethod: Method
) : ComponentFactory {
  override fun create(parentComponent: Any): Any {
    return try {
      // The non-null assertion throws if the method returns null.
      subcomponentFactoryMethod.invoke(parentComponent)!!
    } catch (e: IllegalAccessException) {
      throw RuntimeException(e)
    } catch (e: InvocationTargetException) {
      throw RuntimeException(e.cause)
    }
  }
}
