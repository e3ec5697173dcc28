package com.squareup.util

import java.lang.reflect.Proxy

/**
 * An implementation of [type] whose every method throws [UnsupportedOperationException] (with
 * [message], or the method's name), caused by a [ProxyCreatorTraceException] that shows where the
 * implementation was made.
 */
fun <T> allMethodsThrowUnsupportedOperation(
  type: Class<T>,
  message: String? = null
): T {
  val creatorTrace = ProxyCreatorTraceException()
  @Suppress("UNCHECKED_CAST")
  return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
    throw UnsupportedOperationException(
        message ?: "${type.simpleName}.${method.name} is not supported", creatorTrace
    )
  } as T
}
