/*
 * Passes a throwable to the client's cacheAndNotify at error severity, marked as an unhandled
 * exception.
 */
package shadow.com.bugsnag.android

fun Client.cacheAndNotifyUnhandled(exception: Throwable) {
  cacheAndNotify(exception, Severity.ERROR, null, "unhandledException", null)
}
