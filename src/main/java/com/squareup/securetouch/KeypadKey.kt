/*
 * Links each keypad entry to the SecureKey it reports and the KeypadButton that draws it. There
 * are two sets of entries: the original digits with CLEAR and DELETE, and V2 digits that reuse the
 * same SecureKey values but use V2 layouts, plus EMPTY for blank cells. Each enum entry is a
 * single instance, so its KeypadButton, including the recorded primaryViewId, is shared by every
 * attach of that entry.
 */
package com.squareup.securetouch

import android.view.View
import android.view.ViewGroup
import com.squareup.sdk.reader.api.R

/**
 * The buttons of the SDK-hosted secure touch keypad.
 */
enum class KeypadKey(
  val key: SecureKey,
  val keypadButton: KeypadButton
) {
  // @formatter:off
  ONE(SecureKey.One, KeypadButton.TextAndSubtext(R.string.digit_1, R.string.letters_empty)),
  TWO(SecureKey.Two, KeypadButton.TextAndSubtext(R.string.digit_2, R.string.letters_abc_uppercase)),
  THREE(SecureKey.Three, KeypadButton.TextAndSubtext(R.string.digit_3, R.string.letters_def_uppercase)),
  FOUR(SecureKey.Four, KeypadButton.TextAndSubtext(R.string.digit_4, R.string.letters_ghi_uppercase)),
  FIVE(SecureKey.Five, KeypadButton.TextAndSubtext(R.string.digit_5, R.string.letters_jkl_uppercase)),
  SIX(SecureKey.Six, KeypadButton.TextAndSubtext(R.string.digit_6, R.string.letters_mno_uppercase)),
  SEVEN(SecureKey.Seven, KeypadButton.TextAndSubtext(R.string.digit_7, R.string.letters_pqrs_uppercase)),
  EIGHT(SecureKey.Eight, KeypadButton.TextAndSubtext(R.string.digit_8, R.string.letters_tuv_uppercase)),
  NINE(SecureKey.Nine, KeypadButton.TextAndSubtext(R.string.digit_9, R.string.letters_wxyz_uppercase)),

  /**
   * CLEAR and ZERO use TextOnly, so each inflates one view instead of the text and subtext pair
   * the other digits produce.
   */
  CLEAR(
      SecureKey.Clear,
      KeypadButton.TextOnly(R.string.clear_uppercase)
  ),
  ZERO(SecureKey.Zero, KeypadButton.TextOnly(R.string.digit_0)),
  /**
   * DELETE is the only original entry drawn from a drawable instead of strings.
   */
  DELETE(
      SecureKey.Delete,
      KeypadButton.IconOnly(iconId = R.drawable.icon_delete_24)
  ),

  /**
   * The V2 entries report the same SecureKey values as the originals, so a SecureKey alone does
   * not identify which entry produced a view. KeypadGrid checks for repeated entries, not repeated
   * SecureKeys.
   */
  ONE_V2(SecureKey.One, KeypadButton.TextAndSubtextV2(R.string.digit_1, R.string.letters_empty)),
  TWO_V2(
      SecureKey.Two,
      KeypadButton.TextAndSubtextV2(R.string.digit_2, R.string.letters_abc_uppercase)
  ),
  THREE_V2(
      SecureKey.Three,
      KeypadButton.TextAndSubtextV2(R.string.digit_3, R.string.letters_def_uppercase)
  ),
  FOUR_V2(
      SecureKey.Four,
      KeypadButton.TextAndSubtextV2(R.string.digit_4, R.string.letters_ghi_uppercase)
  ),
  FIVE_V2(
      SecureKey.Five,
      KeypadButton.TextAndSubtextV2(R.string.digit_5, R.string.letters_jkl_uppercase)
  ),
  SIX_V2(
      SecureKey.Six,
      KeypadButton.TextAndSubtextV2(R.string.digit_6, R.string.letters_mno_uppercase)
  ),
  SEVEN_V2(
      SecureKey.Seven,
      KeypadButton.TextAndSubtextV2(R.string.digit_7, R.string.letters_pqrs_uppercase)
  ),
  EIGHT_V2(
      SecureKey.Eight,
      KeypadButton.TextAndSubtextV2(R.string.digit_8, R.string.letters_tuv_uppercase)
  ),
  NINE_V2(
      SecureKey.Nine,
      KeypadButton.TextAndSubtextV2(R.string.digit_9, R.string.letters_wxyz_uppercase)
  ),
  /**
   * Unlike ZERO, which is TextOnly, ZERO_V2 has a subtext, so every V2 digit produces the same two
   * views.
   */
  ZERO_V2(SecureKey.Zero, KeypadButton.TextAndSubtextV2(R.string.digit_0, R.string.letters_empty)),

  /**
   * Reports SecureKey.EmptySpace, so blank cells still carry a tag like real keys.
   */
  EMPTY(SecureKey.EmptySpace, KeypadButton.KeypadEmptySpace());
  // @formatter:on

  /**
   * Inflates an instance of this key into [viewGroup]. Tags the primary view with [key].
   *
   * @returns The [View]s inflated by this key.
   */
  fun attach(viewGroup: ViewGroup): List<View> {
    // Passes this entry's SecureKey, which ends up as the tag on the primary view.
    return keypadButton.attach(key, viewGroup)
  }
}
