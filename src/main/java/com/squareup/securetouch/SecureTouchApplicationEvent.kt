/*
 * Declares a sealed base type with no state, so application events are told apart only by their
 * subclass.
 */
package com.squareup.securetouch

sealed class SecureTouchApplicationEvent
