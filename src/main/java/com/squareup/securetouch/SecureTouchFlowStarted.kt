/*
 * A single shared feature event that marks the secure-touch flow as started.
 */
package com.squareup.securetouch

object SecureTouchFlowStarted : SecureTouchFeatureEvent()
