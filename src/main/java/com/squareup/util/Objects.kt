@file:JvmName("Objects")

package com.squareup.util

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The identity check comes first, so two nulls are equal and a == b is never reached with a null
 * a.
 */
fun <T> equal(
  a: T?,
  b: T?
): Boolean = a === b || (a != null && a == b)

fun <T : Comparable<T>> compare(
  a: T?,
  b: T?
): Int {
  // Null sorts before any non-null value, and two nulls compare as equal.
  if (a == null) return if (b == null) 0 else -1
  return if (b == null) 1 else a.compareTo(b)
}

/**
 * Returns a hash code for `objects`.
 */
fun hashCode(vararg objects: Any?): Int {
  // Arrays.hashCode gives 1 for an empty array and 31 for a single null element.
  return java.util.Arrays.hashCode(objects)
}

/**
 * Invoke the given [Method.invoke] and rethrow any [InvocationTargetException] as the
 * underlying exception [InvocationTargetException.getTargetException].
 */
fun Method.invokeMethodRethrowing(
  receiver: Any?,
  args: Array<Any?>?
): Any? {
  try {
    // A null args array means no arguments, and the call goes through without spreading.
    return if (args == null) invoke(receiver) else invoke(receiver, *args)
  } catch (e: InvocationTargetException) {
    // The wrapped exception is thrown in place of InvocationTargetException, so callers see the
    // exception the method itself threw.
    throw e.targetException
  }
}

/**
 * Convenience method to set a private or package private field on [receiver].
 *
 * We're setting the field accessible for you here as well.
 */
fun setField(
  receiver: Any,
  objectClass: Class<*>,
  fieldName: String,
  value: Any
) = objectClass.getDeclaredField(fieldName).run {
  // getDeclaredField finds only fields declared on objectClass itself, not inherited ones, and
  // throws NoSuchFieldException otherwise.
  isAccessible = true
  set(receiver, value)
}

fun <T : Comparable<T>> eq(left: T?, right: T?): Boolean =
    if (left != null && right != null) {
        // compareTo is used instead of equals, so values that compare as 0 but differ under equals
        // count as equal here.
        left.compareTo(right) == 0
    } else {
        // At least one side is null, so this is true only when both are null.
        left == right
    }

/**
 * Returns a human-friendly class name for the given object. Generally, this
 * will be the simple class name, but for inner members this will also include
 * the outer class.
 */
fun getHumanClassName(obj: Any): String {
  val c = obj.javaClass
  var name = c.simpleName
  if (c.isMemberClass) {
    // Only one level of nesting is prefixed, so A.B.C is named "B.C".
    name = c.declaringClass.simpleName + '.' + name
  }
  return name
}

/**
 * Convenience function to determine if an object is annotated with an annotation.
 */
inline fun <reified T : Annotation> Any?.isAnnotated(): Boolean = isAnnotated(T::class.java)

/**
 * Convenience function to determine if an object is annotated with an annotation.
 */
fun Any?.isAnnotated(annotation: Class<out Annotation>): Boolean =  this?.javaClass?.isAnnotated(annotation) ?: false

/**
 * Convenience function to determine if a class is annotated with an annotation.
 */
inline fun <reified T : Annotation> Class<*>.isAnnotated(): Boolean = isAnnotated(T::class.java)

/**
 * Convenience function to determine if a class is annotated with an annotation.
 */
fun Class<*>.isAnnotated(annotation: Class<out Annotation>): Boolean = isAnnotationPresent(annotation)

/**
 * Get an annotation if it exists, otherwise null.
 */
inline fun <reified T : Annotation> Class<*>.getAnnotation() = getAnnotation(T::class.java)

/**
 * Convenience function to determine if an object is annotated with one or more annotations.
 * @return true if at least one of the annotations matches.
 */
fun Any?.isAnnotatedWithAny(vararg annotations: Class<out Annotation>) = this?.javaClass?.isAnnotatedWithAny(*annotations) ?: false

/**
 * Convenience function to determine if a class is annotated with one or more annotations.
 * @return true if at least one of the annotations matches.
 */
fun Class<*>.isAnnotatedWithAny(vararg annotations: Class<out Annotation>) = annotations.any { isAnnotated(it) }

/**
 * Returns true iff the given object is an instance of one or more of the given classes.
 */
fun Any?.isInstance(vararg types: Class<*>): Boolean = this != null && types.any { it.isInstance(this) }

/**
 * @return [Enum.name], or null if the [Enum] is null.
 */
fun <T : Enum<T>> T?.nameOrNull(): String? = this?.name

/**
 * Returns a new proxy object of the given type whose methods all throw [UnsupportedOperationException].
 *
 * A cause [Throwable] with a stack trace pointing to the call to [allMethodsThrowUnsupportedOperation] is added to the exception.
 */
inline fun <reified T> allMethodsThrowUnsupportedOperation(
  message: String? = null,
) = allMethodsThrowUnsupportedOperation(T::class.java, message)

/**
 * Returns a new proxy object of the given type whose methods all throw [UnsupportedOperationException].
 *
 * [includeCreatorInStackTrace] adds a cause [Throwable] to the exception with a stack trace pointing to the call to [allMethodsThrowUnsupportedOperation].
 */
@Suppress("UNCHECKED_CAST") // Guaranteed by Proxy.newProxyInstance and require.
@JvmOverloads
fun <T> allMethodsThrowUnsupportedOperation(
  klass: Class<T>,
  message: String? = null,
  includeCreatorInStackTrace: Boolean = true,
): T {
  // Proxy can only implement interfaces, so a class here would fail and would break the unchecked
  // cast.
  require(klass.isInterface) { "Expected klass to be an interface: ${klass.name}" }

  // The exception thrown by the handler only shows the invocation, so an exception created here
  // at proxy creation time is attached as its cause to show where the proxy came from.
  val proxyCreator = if (includeCreatorInStackTrace) ProxyCreatorTraceException() else null

  // The handler ignores the proxy and throws on every call, including toString, equals and
  // hashCode, so the proxy cannot be logged, compared or put in a hash set without throwing.
  return Proxy.newProxyInstance(
    klass.classLoader,
    arrayOf<Class<*>>(klass),
    InvocationHandler { _, method, args ->
      val msg = formatMethodDescription(klass, method, args)
      // When includeCreatorInStackTrace is false the cause is null, so the trace shows only the
      // call site.
      throw UnsupportedOperationException(
        message?.let { "$message – $msg" } ?: msg,
        proxyCreator,
      )
    },
  ) as T
}

/**
 * Returns a string that looks like this:
 *
 * ```text
 * my.Type.Name.methodName(argument1, argument2, ...)
 * ```
 */
private fun formatMethodDescription(
  type: Class<*>,
  method: Method,
  args: Array<out Any>?,
): String = buildString {
  append(type.name)
  append('.')
  append(method.name)
  append('(')
  // joinToString on null yields nothing, so a no-argument call formats as "Name.method()" rather
  // than "Name.method(null)".
  append(args?.joinToString())
  append(')')
}

/**
 * A shortcut for casting a supertype that's typically an [Object] to a subtype.
 *
 * There are situations where we store things as [Object]s to unify collections of mixed values,
 * but we never continue using the value in its raw form. Rather than putting @SuppressWarnings
 * in these places, consider using this function.
 */
@Suppress("UNCHECKED_CAST")
fun <T> cast(target: Any): T = target as T
