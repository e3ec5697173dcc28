@file:JvmName("LocalSettingFactoryKt")

package com.squareup.settings

/**
 * Convenience method for usage from Kotlin.
 */
inline fun <reified T : Any> LocalSettingFactory.create(
  key: String,
  defaultValue: T? = null
): LocalSetting<T> {
  // The reified T supplies the Class, so Kotlin callers need not pass it.
  return create(T::class.java, key, defaultValue)
}
