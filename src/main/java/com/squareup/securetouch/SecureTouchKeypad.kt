/*
 * Holds the screen key for the first keypad version, built from this object's JVM class name.
 */
package com.squareup.securetouch

import kotlin.reflect.jvm.jvmName

import shadow.com.squareup.workflow.legacy.Screen

object SecureTouchKeypad {
  val KEY = Screen.Key<SecureTouchScreenData, SecureTouchEvent>(
      SecureTouchKeypad::class.jvmName
  )
}
