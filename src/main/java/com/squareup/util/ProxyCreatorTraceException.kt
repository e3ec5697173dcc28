package com.squareup.util

/**
 * Exception whose stack trace skips the leading frames whose method name contains
 * "allMethodsThrowUnsupportedOperation", so the trace starts at the caller.
 */
class ProxyCreatorTraceException : RuntimeException(null, null, false, true) {
  init {
    val oldStack = stackTrace

    var outside = false
    val newStack = ArrayList<StackTraceElement>()

    for (ste in oldStack) {
      if (outside) {
        newStack.add(ste)
      } else {
        // Only the leading run is skipped; later frames with the same name are kept once the first
        // outside frame is seen.
        if (!ste.methodName.contains("allMethodsThrowUnsupportedOperation")) {
          newStack.add(ste)
          outside = true
        }
      }
    }

    stackTrace = newStack.toTypedArray<StackTraceElement>()
  }
}
