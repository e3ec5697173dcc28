/*
 * Describes an applet by a title and an intent screen extra, gives it value equality over those
 * two strings, and round-trips it through an Android Bundle under fixed keys.
 */
package com.squareup.statusbar.event

import android.os.Bundle

/**
 * Represents a switcher applet.
 *
 * @param title User-visible applet title.
 * @param intentScreenExtra Value of the intent screen extra for this applet.
 */
abstract class SwitcherApplet(
  val title: String,
  val intentScreenExtra: String
) {
  /**
   * Equality ignores the concrete subclass, so two different subclasses with the same title and
   * extra are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SwitcherApplet) return false

    if (title != other.title) return false
    if (intentScreenExtra != other.intentScreenExtra) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + intentScreenExtra.hashCode()
    return result
  }

  fun toBundle() = Bundle().apply {
    putString(TITLE_KEY, title)
    putString(INTENT_SCREEN_EXTRA_KEY, intentScreenExtra)
  }

  companion object {
    const val TITLE_KEY = "TITLE"
    const val INTENT_SCREEN_EXTRA_KEY = "INTENT_SCREEN_EXTRA"
    /**
     * Rebuilds an anonymous applet from a bundle made by toBundle; a missing key throws at the !!
     * and an empty string fails check with IllegalStateException.
     */
    fun fromBundle(bundle: Bundle): SwitcherApplet {
      return object : SwitcherApplet(
          bundle.getString(TITLE_KEY)!!,
          bundle.getString(INTENT_SCREEN_EXTRA_KEY)!!
      ) {}.apply {
        check(title.isNotEmpty()) { "$TITLE_KEY should not be empty." }
        check(
            intentScreenExtra.isNotEmpty()
        ) { "$INTENT_SCREEN_EXTRA_KEY should not be empty." }
      }
    }
  }
}
