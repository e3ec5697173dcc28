@file:JvmName("Throwables")

package com.squareup.util

/**
 * Determines if a particular throwable is, or has a cause that matches
 * the given class name.
 */
fun matches(
  throwableClass: Class<out Throwable>,
  throwable: Throwable?
): Boolean {
  // Null input or a chain with no instance of the class gives false.
  return getThrowableOfType(throwableClass, throwable) != null
}

/**
 * Returns the throwable of a given type if found in the given chain of causes, or else throws IllegalArgumentException.
 *
 * @receiver the throwable or any of its causes to match
 * @return the throwable cast to the T type
 * @throws IllegalArgumentException in case there is no match
 */
@Throws(IllegalArgumentException::class)
inline fun <reified T : Throwable> Throwable?.getMatchingThrowable(): T {
  // Reified T lets callers write getMatchingThrowable<IOException>() instead of passing the class.
  return getMatchingThrowable(T::class.java, this)
}

/**
 * Returns the throwable of a given type if found in the given chain of causes, or else throws IllegalArgumentException.
 *
 * @param throwable the throwable or any of its causes to match
 * @param throwableClass the exception class being searched for
 * @return the throwable cast to the T type
 * @throws IllegalArgumentException in case there is no match
 */
@Throws(IllegalArgumentException::class)
fun <T : Throwable> getMatchingThrowable(
  throwableClass: Class<T>,
  throwable: Throwable?
): T {
  // Null input also ends in IllegalArgumentException, because the search over a null chain finds
  // nothing.
  return getThrowableOfType(throwableClass, throwable)
    ?: throw IllegalArgumentException("$throwable cast to $throwableClass")
}

/**
 * Returns the matching throwable from the given chain of causes.
 *
 * @param throwable the throwable or any of its causes to match
 * @param throwableClass the exception class being searched for
 * @return the throwable cast to the T type or null
 */
@Suppress("UNCHECKED_CAST")
private fun <T> getThrowableOfType(
  throwableClass: Class<T>,
  throwable: Throwable?
): T? {
  var throwable = throwable
  while (throwable != null) {
    // isInstance also matches subclasses, so searching for IOException returns a
    // FileNotFoundException found in the chain.
    if (throwableClass.isInstance(throwable)) {
      return throwable as T
    } else {
      // A cycle of causes longer than one step would keep this loop running forever.
      throwable = throwable.cause
    }
  }
  return null
}

/**
 * Will propagate Errors and RuntimeExceptions as-is. Otherwise, will wrap
 * in a RuntimeException.
 *
 * @param throwable The throwable to propagate.
 */
fun propagate(throwable: Throwable): RuntimeException {
  // Always throws, never returns; the RuntimeException return type lets callers write "throw
  // propagate(e)" so the compiler sees the branch end.
  if (throwable is RuntimeException) {
    throw (throwable as RuntimeException?)!!
  }
  if (throwable is Error) {
    throw (throwable as Error?)!!
  }
  // Checked exceptions are wrapped so they keep the original as their cause.
  throw RuntimeException(throwable)
}

/**
 * If the throwable has a cause, will return the bottom-most cause of it;
 * otherwise, will return the string description of the throwable.
 *
 * @receiver The throwable to return the root cause for.
 * @return The root cause or the throwable string.
 */
fun Throwable?.getRootCause(): String {
  // Null input gives an empty string instead of throwing.
  var cause = this ?: return ""
  // A throwable that is its own cause would otherwise loop forever.
  while (cause.cause != null &&
    cause.cause != cause
  ) {
    cause = cause.cause!!
  }
  return cause.toString()
}
