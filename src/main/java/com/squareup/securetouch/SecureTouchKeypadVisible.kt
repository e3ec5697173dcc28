/*
 * An application event carrying one rectangle for each secure key when the keypad is visible.
 */
package com.squareup.securetouch

import android.graphics.Rect

data class SecureTouchKeypadVisible(val coordinates: Map<SecureKey, Rect>) :
    SecureTouchApplicationEvent()
