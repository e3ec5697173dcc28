/*
 * Adapts a sink to another input type by transforming each value.
 */
package shadow.com.squareup.workflow

fun <T1, T2> Sink<T1>.contraMap(transform: (T2) -> T1): Sink<T2> {
  return object : Sink<T2> {
    override fun send(value: T2) {
      this@contraMap.send(transform(value))
    }
  }
}
