/*
 * A single shared feature event that marks the secure-touch flow as finished.
 */
package com.squareup.securetouch

object SecureTouchFlowFinished : SecureTouchFeatureEvent()
