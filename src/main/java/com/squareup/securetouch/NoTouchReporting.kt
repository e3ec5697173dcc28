/*
 * Implements TouchReporting by delegating all of its members to the object returned by
 * allMethodsThrowUnsupportedOperation().
 */
package com.squareup.securetouch

import com.squareup.util.allMethodsThrowUnsupportedOperation

object NoTouchReporting : TouchReporting by allMethodsThrowUnsupportedOperation()
