/*
 * The response counts as a success when its Wire-annotated public Status field is present and its
 * success flag is true. A null status counts as failure. A response class without such a field
 * throws IllegalArgumentException.
 */
package com.squareup.server

import com.squareup.protos.client.Status

import java.lang.reflect.Field
import java.lang.reflect.Modifier

import shadow.com.squareup.wire.WireField

/**
 * [StandardResponse] whose success is read from the public wire field of type [Status]
 * declared on the response proto.
 */
class StatusResponse<T : Any>(factory: StandardResponse.Factory<T>) : StandardResponse<T>(factory) {

  override fun isSuccessful(response: T): Boolean {
    // Only fields declared on the runtime class itself are searched, not fields inherited from
    // superclasses.
    val field = findField(response!!::class.java)
    if (field == null) {
      throw IllegalArgumentException(
          "When using ${StatusResponse::class.java.simpleName}, the proto of type T must provide a " +
              "public field of type ${Status::class.java.name}."
      )
    }

    // If the field is null, or its success flag is null, the safe-call and elvis return false.
    val status = field.get(response) as Status?
    return status?.success ?: false
  }

  private fun findField(clazz: Class<out T>): Field? {
    // getDeclaredFields has no guaranteed order, so if more than one field matches, which one wins
    // is unspecified.
    for (f in clazz.declaredFields) {
      if (Modifier.isPublic(f.modifiers) &&
          f.type == Status::class.java &&
          f.annotations.any { it.annotationClass == WireField::class }
      ) {
        return f
      }
    }
    return null
  }
}
