/*
 * Builds typed settings over the device SharedPreferences, choosing the setting class from the
 * requested value class.
 */
package com.squareup.settings

import android.content.SharedPreferences

import javax.inject.Inject

import kotlin.NotImplementedError

class RealLocalSettingFactory @Inject constructor(
  @DeviceSettings private val prefs: SharedPreferences
) : LocalSettingFactory {

  override fun <T> create(clazz: Class<T>, key: String, defaultValue: T?): LocalSetting<T> {
    // The keys are boxed classes, so a primitive class object falls to the else branch and throws
    // NotImplementedError.
    val setting = when (clazz) {
      Boolean::class.javaObjectType -> BooleanLocalSetting(prefs, key, defaultValue as Boolean)
      Int::class.javaObjectType -> IntegerLocalSetting(prefs, key, defaultValue as Int)
      Long::class.javaObjectType -> LongLocalSetting(prefs, key, defaultValue as Long)
      String::class.java -> StringLocalSetting(prefs, key, defaultValue as String)
      else -> throw NotImplementedError("Can't handle $clazz")
    }

    // The branch picked by clazz matches T, which the compiler cannot verify.
    @Suppress("UNCHECKED_CAST")
    return setting as LocalSetting<T>
  }
}
