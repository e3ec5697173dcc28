package com.squareup.receiving.retrofit

import com.squareup.server.StandardResponse
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Common operations used by our StandardResponse converter and adapter.  */
interface StandardResponseHelper {
  /** Throw an exception, ending execution.  */
  fun fail(message: String): Nothing {
    // An IllegalArgumentException here surfaces while Retrofit builds the adapter or converter for
    // a service method.
    throw IllegalArgumentException(message)
  }

  fun ParameterizedType.getParameterUpperBound(): Type

  fun Type.getRawTypeHelper(): Class<*>

  /** Answers true if the type is a [StandardResponse]; fails if that type is abstract.  */
  fun isExpectedType(type: Type): Boolean {
    val rawType = type.getRawTypeHelper()
    if (!StandardResponse::class.java.isAssignableFrom(rawType)) {
      return false
    }

    // Abstract subtypes cannot be constructed, so they fail loudly rather than fall through to
    // another factory.
    if (Modifier.isAbstract(rawType.modifiers)) {
      fail("$type should not be abstract")
    }

    return true
  }

  /**
   * Finds the upper bound of the first type argument of the nearest parameterized type, walking
   * up the superclasses of the given type.
   */
  fun findResponseType(type: Type): Type {
    // For class Foo : StandardResponse<Bar>, Foo is not parameterized, so the loop moves to
    // StandardResponse<Bar> and returns Bar.
    var t: Type = type
    while (true) {
      if (t is ParameterizedType) {
        return t.getParameterUpperBound()
      }

      // Reaching Any means no parameterized supertype exists anywhere in the hierarchy.
      if (t == Any::class.java) {
        fail("Couldn't find response type")
      }

      t = t.getRawTypeHelper().genericSuperclass!!
    }
  }
}
