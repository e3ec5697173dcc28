/*
 * Singleton feature event that carries no data.
 */
package com.squareup.securetouch

object SecureTouchCanceled : SecureTouchFeatureEvent()
