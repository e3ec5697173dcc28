/*
 * Lists fixed HUD toast messages for card reader outcomes, such as failed swipes, chip cards that
 * must be reinserted or removed, and contactless problems. Each constant pairs a glyph with a
 * title string resource and a message string resource. These are exposed through the
 * HudToaster.ToastBundle accessors, so a toaster can render any constant the same way. Several
 * constants share strings and differ only in glyph or title; for example, SWIPE_FAILED_TRY_AGAIN
 * and SWIPE_FAILED_SALES_HISTORY_TRY_AGAIN both use swipe_failed_bad_swipe_message.
 */
package com.squareup.ui.cardreader;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;

@SuppressWarnings("ImmutableEnumChecker") public enum HudToasts implements HudToaster.ToastBundle {
  SWIPE_FAILED_TRY_AGAIN(Glyph.HUD_SWIPE, R.string.payment_failed_card_not_charged,
      R.string.swipe_failed_bad_swipe_message), SWIPE_FAILED_SWIPE_STRAIGHT(Glyph.HUD_SWIPE,
      R.string.payment_failed_card_not_charged, R.string.swipe_failed_bad_swipe_message_swipe_straight),
  SWIPE_FAILED_SALES_HISTORY_TRY_AGAIN(Glyph.HUD_SWIPE,
      R.string.swipe_failed_bad_swipe_title_transactions_history,
      R.string.swipe_failed_bad_swipe_message), SWIPE_FAILED_SALES_HISTORY_SWIPE_STRAIGHT(Glyph.HUD_SWIPE,
      R.string.swipe_failed_bad_swipe_title_transactions_history,
      R.string.swipe_failed_bad_swipe_message_swipe_straight), SWIPE_FAILED_COF_CRM(Glyph.HUD_SWIPE,
      R.string.crm_cardonfile_read_error, R.string.crm_cardonfile_swipe_retry),
  SWIPE_FAILED_SQUARE_CARD(Glyph.HUD_SWIPE, R.string.swipe_failed_square_card_confirmation_title,
      R.string.swipe_failed_square_card_confirmation_message), DIP_FAILED_COF_CRM(Glyph.HUD_CHIP_CARD_NOT_USABLE,
      R.string.crm_cardonfile_read_error, R.string.crm_cardonfile_dip_retry),
  INVALID_CARD(Glyph.HUD_SWIPE, R.string.swipe_failed_invalid_card_title,
      R.string.swipe_failed_invalid_card_message), ACTIVITY_SEARCH_CARD_ERROR(Glyph.HUD_SWIPE,
      R.string.emv_fallback_title, R.string.emv_card_error_message),
  /**
   * This constant and the three MUST_ ones below pass 0 as the message id, which is not a valid
   * resource id, so each carries a title alone.
   */
  ACTIVITY_SEARCH_MUST_REINSERT_CARD(Glyph.HUD_CHIP_CARD_NOT_USABLE,
      R.string.hud_reinsert_chip_card_to_search, 0),
  ACTIVITY_SEARCH_NFC_INSERT_OR_SWIPE(Glyph.HUD_WARNING,
      R.string.contactless_unable_to_process_title, R.string.emv_card_error_message),
  ACTIVITY_SEARCH_NFC_UNLOCK_PAYMENT_DEVICE(Glyph.HUD_WARNING,
      R.string.contactless_unlock_phone_to_search_title,
      R.string.contactless_unlock_phone_and_try_again_message),
  ACTIVITY_SEARCH_NFC_CARD_TAP_AGAIN(Glyph.HUD_CONTACTLESS, R.string.contactless_tap_again_title,
      R.string.contactless_tap_again_message),
  ACTIVITY_SEARCH_NFC_COLLISION(Glyph.HUD_CONTACTLESS, R.string.contactless_one_card_title,
      R.string.contactless_one_card_message),
  ACTIVITY_SEARCH_REQUEST_TAP(Glyph.HUD_CONTACTLESS,
      R.string.emv_request_tap_activity_search_title,
      R.string.emv_request_tap_activity_search_message),
  ACTIVITY_SEARCH_REQUEST_SWIPE(Glyph.HUD_SWIPE, R.string.activity_search_request_swipe,
      R.string.emv_request_swipe_activity_search_message),
  MUST_REINSERT_CARD(Glyph.HUD_CHIP_CARD_NOT_USABLE, R.string.hud_reinsert_chip_card, 0),
  MUST_REINSERT_CARD_FOR_CHARGE(Glyph.HUD_CHIP_CARD_NOT_USABLE,
      R.string.hud_reinsert_chip_card_to_charge, 0),
  MUST_REMOVE_CARD(Glyph.HUD_CHIP_CARD_NOT_USABLE, R.string.hud_remove_chip_card, 0),
  TRY_INSERTING_AGAIN(Glyph.HUD_CHIP_CARD_NOT_USABLE, R.string.emv_card_error_title,
      R.string.emv_card_error_message);

  private Glyph myGlyph;
  private int myTitleId;
  private int myMessageId;

  /**
   * Arguments arrive in the order glyph, title resource, message resource, matching every constant
   * declaration above.
   */
  HudToasts(Glyph glyph, int titleId, int messageId) {
    myGlyph = glyph;
    myTitleId = titleId;
    myMessageId = messageId;
  }

  @Override public GlyphTypeface.Glyph glyph() {
    return myGlyph;
  }

  @Override public int titleId() {
    return myTitleId;
  }

  @Override public int messageId() {
    return myMessageId;
  }
}
