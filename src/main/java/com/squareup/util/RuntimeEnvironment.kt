package com.squareup.util

/**
 * Look for a class on "our" path, e.g. to determine whether
 * the Robolectric runtime is available (for the JVM) or whether
 * the JUnit runtime is available (for a non-Android JVM or for
 * Android instrumentation tests).
 */
private fun probeClass(className: String): Boolean = try {
  // Loading also initializes the class. Only ClassNotFoundException is caught, so other loading
  // errors still propagate.
  Class.forName(className); true
} catch (x: ClassNotFoundException) {
  false
}

/** Determine the type of the runtime environment based on available probes. */
object RuntimeEnvironment {

  // If Robolectric is available, then we're not an Android runtime.
  private val isRobolectricAvailable = probeClass("org.robolectric.RobolectricTestRunner")

  // JUnit on the class path means we're running some kind of test.
  private val isJunitAvailable = probeClass("org.junit.Test")

  @JvmStatic
  val isAndroid: Boolean = !isRobolectricAvailable && (
      System.getProperty("java.vm.vendor") == "The Android Project" ||
          System.getProperty("java.vm.name") == "Dalvik"
      )

  @JvmStatic
  val isJvm: Boolean = !isAndroid

  @JvmStatic
  val isJvmTest = isJvm && isJunitAvailable

  @JvmStatic
  val isInstrumentationTest = isAndroid && isJunitAvailable

  @JvmStatic
  val isAnyTest = isJvmTest || isInstrumentationTest
}
