/*
 * Holds the screen key for the V2 keypad, built from this object's JVM class name.
 */
package com.squareup.securetouch

import kotlin.reflect.jvm.jvmName

import shadow.com.squareup.workflow.legacy.Screen

object SecureTouchKeypadV2 {
  val KEY = Screen.Key<SecureTouchScreenData, SecureTouchEvent>(
      SecureTouchKeypadV2::class.jvmName
  )
}
