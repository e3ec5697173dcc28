/*
 * Gson adapter that lets a value declared as a base type round-trip as its concrete subclass.
 * Serialize writes the fields of the runtime class and then adds the class name. Deserialize reads
 * that name back and hands the element to the context with the loaded class.
 */
package com.squareup

import java.lang.reflect.Type

import shadow.com.google.gson.JsonDeserializationContext
import shadow.com.google.gson.JsonDeserializer
import shadow.com.google.gson.JsonElement
import shadow.com.google.gson.JsonParseException
import shadow.com.google.gson.JsonSerializationContext
import shadow.com.google.gson.JsonSerializer

private const val CLASS_NAME = "@className"

/**
 * Serializes and deserializes sealed classes by storing the concrete class name
 * in the json under [CLASS_NAME].
 */
class SealedClassJsonAdapter<T : Any> : JsonDeserializer<T>, JsonSerializer<T> {

  override fun deserialize(
    jsonElement: JsonElement,
    type: Type,
    jsonDeserializationContext: JsonDeserializationContext
  ): T {
    val jsonObject = jsonElement.asJsonObject
    // The element must be a JSON object that carries the key; a missing key fails here, before any
    // class lookup.
    val className = jsonObject[CLASS_NAME].asString
    try {
      // Passing the concrete Class rather than type makes Gson build the subclass. The cast to T
      // is unchecked.
      return jsonDeserializationContext.deserialize(jsonElement, Class.forName(className)) as T
    } catch (e: ClassNotFoundException) {
      // Wrapping the error lets Gson callers see an unknown class name as a parse error.
      throw JsonParseException(e)
    }
  }

  override fun serialize(
    myKotlinSealedClass: T,
    type: Type,
    jsonSerializationContext: JsonSerializationContext
  ): JsonElement {
    // Serializing with the runtime class rather than type writes the subclass's own fields. The
    // result must be a JSON object for the next line to add the name.
    val jsonElement = jsonSerializationContext.serialize(myKotlinSealedClass, myKotlinSealedClass.javaClass)
    jsonElement.asJsonObject.addProperty(CLASS_NAME, myKotlinSealedClass.javaClass.getName())
    return jsonElement
  }
}
