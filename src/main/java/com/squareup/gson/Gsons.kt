package com.squareup.gson

import java.io.Reader
import shadow.com.google.gson.Gson
import shadow.com.google.gson.reflect.TypeToken

/**
 * Makes it easier to deserialize objects from json.
 */
inline fun <reified T : Any> Gson.fromJson(json: String): T? =
  fromJson<T?>(json, object : TypeToken<T?>() {}.type)

/**
 * Makes it easier to deserialize objects from json.
 */
inline fun <reified T : Any> Gson.fromJson(reader: Reader): T? =
  fromJson(reader, T::class.java)
