/*
 * Tutorial state holding a page number while the quit dialog is shown.
 */
package com.squareup.accessibility.pin

data class DisplayingQuitDialog(val page: Int) : AccessiblePinTutorialState()
