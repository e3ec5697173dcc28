package com.squareup.accessibility.pin

/**
 * Where the accessible PIN tutorial stands: on a page, on the quit dialog over a page, or done.
 */
sealed class AccessiblePinTutorialState

object DisplayingTutorialDone : AccessiblePinTutorialState()
