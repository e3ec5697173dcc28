/*
 * Converts StandardResponse response bodies by delegating to whichever converter Retrofit has for
 * the response type that findResponseType finds. The body is therefore decoded as that inner type
 * rather than as the StandardResponse.
 */
package com.squareup.receiving.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import shadow.okhttp3.RequestBody
import shadow.okhttp3.ResponseBody
import shadow.retrofit2.Converter
import shadow.retrofit2.Retrofit

/**
 * Converts response bodies of [com.squareup.server.StandardResponse] types with the converter
 * registered for their response type.
 */
class StandardResponseConverterFactory : Converter.Factory(), StandardResponseHelper {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
    // Types that are not StandardResponse return null so Retrofit asks the next factory, and
    // abstract ones throw.
    if (!isExpectedType(type)) return null
    return retrofit.responseBodyConverter<Any>(findResponseType(type), annotations)
  }

  override fun Type.getRawTypeHelper(): Class<*> {
    return getRawType(this)
  }

  override fun ParameterizedType.getParameterUpperBound() = getParameterUpperBound(0, this)

  /**
   * Request bodies are never handled here.
   */
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? = null
}
