/*
 * Lets Retrofit produce Optional response bodies. The factory looks up the converter registered
 * for the Optional's type argument and wraps each converted value with ofNullable.
 */
package com.squareup.receiving.retrofit

import com.squareup.util.Optional
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import shadow.okhttp3.RequestBody
import shadow.okhttp3.ResponseBody
import shadow.retrofit2.Converter
import shadow.retrofit2.Retrofit

/**
 * Converts response bodies of [Optional] types by delegating to the converter for the type
 * argument and wrapping its result.
 */
class OptionalConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, Any>? {
    // Returning null tells Retrofit to try the next factory, and a raw Optional without a type
    // argument is declined as well.
    if (getRawType(type) != Optional::class.java) return null
    if (type !is ParameterizedType) return null

    val converter = retrofit.responseBodyConverter<Any?>(
      getParameterUpperBound(0, type), annotations
    ) ?: return null

    return Converter { body -> Optional.ofNullable(converter.convert(body)) }
  }

  /**
   * Request bodies are never handled by this factory.
   */
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? = null
}
