package com.squareup.receiving.retrofit

import java.lang.reflect.Type
import shadow.com.google.gson.Gson
import shadow.com.squareup.wire.Message
import shadow.okhttp3.RequestBody
import shadow.okhttp3.ResponseBody
import shadow.retrofit2.Converter
import shadow.retrofit2.Retrofit
import shadow.retrofit2.converter.gson.GsonConverterFactory
import shadow.retrofit2.http.Headers

/**
 * Reads and writes Wire messages as JSON, through the given Wire-aware Gson, for the service
 * methods whose headers ask for JSON (`Accept` or `Content-Type: application/json`). Other
 * methods and types are left to the next factory, so their Wire messages go as protobuf.
 */
class WireGsonConverterFactory(gson: Gson) : Converter.Factory() {
  private val gsonFactory = GsonConverterFactory.create(gson)

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
    if (!isWireMessage(type) || !asksForJson(annotations)) return null
    return gsonFactory.responseBodyConverter(type, annotations, retrofit)
  }

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? {
    if (!isWireMessage(type) || !asksForJson(methodAnnotations)) return null
    return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
  }

  private fun isWireMessage(type: Type) = Message::class.java.isAssignableFrom(getRawType(type))

  private fun asksForJson(annotations: Array<Annotation>) = annotations
      .filterIsInstance<Headers>()
      .flatMap { it.value.asList() }
      .any { header ->
        val name = header.substringBefore(':').trim()
        (name.equals("Accept", ignoreCase = true) || name.equals("Content-Type", ignoreCase = true)) &&
            header.substringAfter(':').contains("application/json", ignoreCase = true)
      }
}
