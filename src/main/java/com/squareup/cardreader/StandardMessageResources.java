/*
 * Maps each standard payment message reported by the reader to a glyph plus a title and body to
 * show the user. The table is built once in a static initializer and read through forMessage. That
 * method falls back to the CR_PAYMENT_STD_MSG_NONE entry for any message without its own row.
 * MessageResources holds either string resource ids or ready-made strings. Its getters prefer the
 * strings, then resolve the ids through Res.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.util.Res;

import java.util.EnumMap;
import java.util.Map;

import shadow.timber.log.Timber;

import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_CALL_YOUR_BANK;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_DECLINED;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_NONE;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_NOT_ACCEPTED;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_PROCESSING_ERROR;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_SEE_PHONE_FOR_INSTRUCTIONS;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_TOO_MANY_TAP;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_TRY_AGAIN;
import static com.squareup.cardreader.lcr.CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_UNLOCK_PHONE_TO_PAY;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_WARNING;
import static com.squareup.glyph.GlyphTypeface.Glyph.HUD_CHIP_CARD_NOT_USABLE;
import static com.squareup.sdk.reader.api.R.string.call_your_bank_message;
import static com.squareup.sdk.reader.api.R.string.call_your_bank_title;
import static com.squareup.sdk.reader.api.R.string.card_not_supported_message;
import static com.squareup.sdk.reader.api.R.string.contactless_action_required_message;
import static com.squareup.sdk.reader.api.R.string.contactless_action_required_title;
import static com.squareup.sdk.reader.api.R.string.contactless_too_many_taps_message;
import static com.squareup.sdk.reader.api.R.string.contactless_unlock_phone_and_try_again_message;
import static com.squareup.sdk.reader.api.R.string.contactless_unlock_phone_to_pay_title;
import static com.squareup.sdk.reader.api.R.string.emv_declined;
import static com.squareup.sdk.reader.api.R.string.emv_std_msg_try_again_message;
import static com.squareup.sdk.reader.api.R.string.emv_std_msg_try_again_title;
import static com.squareup.sdk.reader.api.R.string.payment_failed;

/**
 * Only static members and a private constructor, so it is never instantiated.
 */
public class StandardMessageResources {

  /**
   * Filled once by the static block below and only read afterwards.
   */
  private static Map<CrPaymentStandardMessage, MessageResources> messages
      = new EnumMap<>(CrPaymentStandardMessage.class);

  static {
    // This entry is also the fallback for unmapped messages, so forMessage depends on it being
    // present.
    messages.put(CR_PAYMENT_STD_MSG_NONE,
        new MessageResources(CIRCLE_WARNING,
            payment_failed,
            card_not_supported_message));
    messages.put(CR_PAYMENT_STD_MSG_CALL_YOUR_BANK,
        new MessageResources(CIRCLE_WARNING,
            call_your_bank_title,
            call_your_bank_message));
    messages.put(CR_PAYMENT_STD_MSG_DECLINED,
        new MessageResources(CIRCLE_WARNING,
            emv_declined,
            call_your_bank_message));
    // Shares the DECLINED instance, so it must be put after DECLINED: earlier, forMessage would
    // find no entry and return the NONE row instead.
    messages.put(CR_PAYMENT_STD_MSG_PROCESSING_ERROR,
        forMessage(CR_PAYMENT_STD_MSG_DECLINED));
    // Same text as the NONE entry but with a different glyph.
    messages.put(CR_PAYMENT_STD_MSG_NOT_ACCEPTED,
        new MessageResources(HUD_CHIP_CARD_NOT_USABLE,
            payment_failed,
            card_not_supported_message));
    messages.put(CR_PAYMENT_STD_MSG_SEE_PHONE_FOR_INSTRUCTIONS,
        new MessageResources(CIRCLE_WARNING,
            contactless_action_required_title,
            contactless_action_required_message));
    messages.put(CR_PAYMENT_STD_MSG_UNLOCK_PHONE_TO_PAY,
        new MessageResources(CIRCLE_WARNING,
            contactless_unlock_phone_to_pay_title,
            contactless_unlock_phone_and_try_again_message));
    messages.put(CR_PAYMENT_STD_MSG_TRY_AGAIN,
        new MessageResources(CIRCLE_WARNING,
            emv_std_msg_try_again_title,
            emv_std_msg_try_again_message));
    messages.put(CR_PAYMENT_STD_MSG_TOO_MANY_TAP,
        new MessageResources(CIRCLE_WARNING,
                payment_failed,
                contactless_too_many_taps_message));
  }

  private StandardMessageResources() {
  }

  /**
   * Resolves the display resources for a reader message, never returning null while the NONE entry
   * exists.
   */
  public static MessageResources forMessage(CrPaymentStandardMessage message) {
    MessageResources messageResources = messages.get(message);

    // Reached for any enum constant not put in the static block, and also for a null message,
    // since EnumMap.get returns null for a null key.
    if (messageResources == null) {
      Timber.d("No particular message for %s. Defaulting to plain old 'Payment Failed'.", message);
      return messages.get(CR_PAYMENT_STD_MSG_NONE);
    }
    return messageResources;
  }

  /**
   * Display data for one message: a glyph plus either resource ids or literal strings, chosen by
   * which constructor is used.
   */
  public static class MessageResources {
    public final Glyph glyph;
    public final int titleId;
    public final int messageId;
    // Custom messages can come directly as strings instead of resource ids
    public final String localizedTitle;
    public final String localizedMessage;

    /**
     * Resource-id form; an id of 0 means "none", and the getters treat it that way.
     */
    public MessageResources(Glyph glyph,
        int titleId,
        int messageId) {
      this.glyph = glyph;
      this.titleId = titleId;
      this.messageId = messageId;

      localizedTitle = null;
      localizedMessage = null;
    }

    /**
     * Literal-string form; both ids are set to 0 so the getters use only the strings.
     */
    public MessageResources(Glyph glyph,
        String localizedTitle,
        String localizedMessage) {
      this.glyph = glyph;
      this.titleId = 0;
      this.messageId = 0;

      this.localizedTitle = localizedTitle;
      this.localizedMessage = localizedMessage;
    }

    public Glyph getGlyph() {
      return glyph;
    }

    /**
     * The title is required: with a null localized title and a 0 id, this throws instead of
     * returning null.
     */
    public String getTitle(Res res) {
      if (localizedTitle != null) {
        return localizedTitle;
      } else if (titleId != 0) {
        return res.getString(titleId);
      } else {
        throw new IllegalStateException("MessageResources must have a title!");
      }
    }

    /**
     * Unlike the title, the message is optional and comes back null when neither a string nor an
     * id is set.
     */
    public String getMessage(Res res) {
      if (localizedMessage != null) {
        return localizedMessage;
      } else if (messageId != 0) {
        return res.getString(messageId);
      } else {
        return null;
      }
    }
  }
}
