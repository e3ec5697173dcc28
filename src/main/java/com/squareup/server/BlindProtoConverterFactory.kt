/*
 * Lets Retrofit send and receive raw byte arrays as protobuf bodies without parsing them. Each
 * method returns a converter only when the declared type is a GenericArrayType whose component is
 * primitive byte. For any other type it returns null, so Retrofit moves on to its next converter
 * factory.
 */
package com.squareup.server

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import shadow.okhttp3.RequestBody
import shadow.okhttp3.RequestBody.Companion.toRequestBody
import shadow.okhttp3.ResponseBody
import shadow.retrofit2.Converter
import shadow.retrofit2.Retrofit

class BlindProtoConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
    return (type as? GenericArrayType)?.let { arrayType ->
      if (arrayType.genericComponentType === Byte::class.javaPrimitiveType) {
        // The response body is read in full and returned as the unchanged bytes.
        object : Converter<ResponseBody, ByteArray> {
          override fun convert(body: ResponseBody): ByteArray {
            return body.bytes()
          }
        }
      } else {
        null
      }
    }
  }

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? {
    return (type as? GenericArrayType)?.let { arrayType ->
      if (arrayType.genericComponentType === Byte::class.javaPrimitiveType) {
        object : Converter<ByteArray, RequestBody> {
          override fun convert(source: ByteArray): RequestBody {
            // The whole array, from offset 0 to its size, is sent tagged with the protobuf media
            // type.
            return source.toRequestBody(MIME_TYPE, 0, source.size)
          }
        }
      } else {
        null
      }
    }
  }
}
