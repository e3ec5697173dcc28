/*
 * Tutorial state holding the page number of the tutorial being displayed.
 */
package com.squareup.accessibility.pin

data class DisplayingTutorial(val page: Int) : AccessiblePinTutorialState()
