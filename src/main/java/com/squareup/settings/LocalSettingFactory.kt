/*
 * Creates a LocalSetting for a value type, a key and an optional default.
 */
package com.squareup.settings

interface LocalSettingFactory {
  fun <T> create(
    clazz: Class<T>,
    key: String,
    defaultValue: T? = null
  ): LocalSetting<T>
}
