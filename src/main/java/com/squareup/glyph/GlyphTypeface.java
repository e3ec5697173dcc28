/*
 * Lists the app's glyphs as an enum, each pairing a placeholder Shape with a size in
 * density-independent pixels. SquareGlyphDrawable reads both: the shape chooses what draw paints,
 * and its Builder scales sizeDp by the screen density to get the drawable's pixel size. Shape and
 * the two fields are package-private, so only code in this package reads them.
 */
package com.squareup.glyph;

/**
 * The app's glyphs: small pictures drawn in one colour (cards, tenders, status icons). Each one is
 * drawn as a placeholder shape by {@link SquareGlyphDrawable}.
 */
public final class GlyphTypeface {
  /**
   * Private and never called, so the class only holds the enums.
   */
  private GlyphTypeface() {
  }

  /** A glyph, with the shape its placeholder has and the size it is drawn at. */
  public enum Glyph {
    /**
     * Sizes are in dp: on a screen of density 2.0, this 24 dp arrow becomes a 48 pixel drawable.
     */
    BACK_ARROW(Shape.TRIANGLE, 24),
    BACK_ARROW_LARGE(Shape.TRIANGLE, 36),
    BOX_DOLLAR_SIGN(Shape.RECTANGLE, 24),
    BOX_PLUS(Shape.RECTANGLE, 24),
    BURGER(Shape.RECTANGLE, 24),
    CARD_AMEX(Shape.CARD, 32),
    CARD_BACK(Shape.CARD, 32),
    CARD_CHIP(Shape.CARD, 32),
    CARD_CUP(Shape.CARD, 32),
    CARD_DISCOVER(Shape.CARD, 32),
    CARD_DISCOVER_DINERS(Shape.CARD, 32),
    CARD_INTERAC(Shape.CARD, 32),
    CARD_JCB(Shape.CARD, 32),
    CARD_MC(Shape.CARD, 32),
    CARD_VISA(Shape.CARD, 32),
    /**
     * The CIRCLE_ glyphs are the largest at 64 dp; WARNING_SMALL is the smallest at 16 dp.
     */
    CIRCLE_CARD(Shape.CIRCLE, 64),
    CIRCLE_CARD_CHIP(Shape.CIRCLE, 64),
    CIRCLE_CHECK(Shape.CIRCLE, 64),
    CIRCLE_CONTACTLESS(Shape.CIRCLE, 64),
    CIRCLE_ENVELOPE(Shape.CIRCLE, 64),
    CIRCLE_RECEIPT(Shape.CIRCLE, 64),
    CIRCLE_SMS(Shape.CIRCLE, 64),
    CIRCLE_SWIPE_ERROR(Shape.CIRCLE, 64),
    CIRCLE_WARNING(Shape.CIRCLE, 64),
    CUSTOMER(Shape.CIRCLE, 24),
    CUSTOMER_ADD(Shape.CIRCLE, 24),
    DOLLAR_BILL(Shape.RECTANGLE, 32),
    ENVELOPE(Shape.RECTANGLE, 24),
    GIFT_CARD_SMALL(Shape.CARD, 24),
    HUD_BARCODE_SCANNER_CONNECTED(Shape.RECTANGLE, 48),
    HUD_BARCODE_SCANNER_DISCONNECTED(Shape.RECTANGLE, 48),
    HUD_CARD(Shape.CARD, 48),
    HUD_CASH_DRAWER_CONNECTED(Shape.RECTANGLE, 48),
    HUD_CASH_DRAWER_DISCONNECTED(Shape.RECTANGLE, 48),
    HUD_CHIP_CARD_NOT_USABLE(Shape.CARD, 48),
    HUD_CONTACTLESS(Shape.CIRCLE, 48),
    HUD_LOGOUT(Shape.TRIANGLE, 48),
    HUD_PRINTER_CONNECTED(Shape.RECTANGLE, 48),
    HUD_PRINTER_DISCONNECTED(Shape.RECTANGLE, 48),
    HUD_REWARDS(Shape.CIRCLE, 48),
    HUD_SWIPE(Shape.CARD, 48),
    HUD_WARNING(Shape.TRIANGLE, 48),
    INVOICE(Shape.RECTANGLE, 24),
    KEYBOARD_ALPHA(Shape.RECTANGLE, 24),
    KEYBOARD_NUMBERS(Shape.RECTANGLE, 24),
    OTHER_TENDER(Shape.RECTANGLE, 32),
    PERSON(Shape.CIRCLE, 24),
    RECEIPT(Shape.RECTANGLE, 24),
    REFUNDED(Shape.CIRCLE, 24),
    SAVE_CARD(Shape.CARD, 24),
    SPEECH_BUBBLE(Shape.CIRCLE, 24),
    SPLIT_TENDER(Shape.RECTANGLE, 32),
    SPLIT_TENDER_CASH_DOLLAR(Shape.RECTANGLE, 32),
    SPLIT_TENDER_CASH_YEN(Shape.RECTANGLE, 32),
    SPLIT_TENDER_CHIP(Shape.CARD, 32),
    SPLIT_TENDER_OTHER(Shape.RECTANGLE, 32),
    WARNING_SMALL(Shape.TRIANGLE, 16),
    X(Shape.CROSS, 24),
    YEN_BILL(Shape.RECTANGLE, 32);

    /**
     * draw switches on this; RECTANGLE has no case there and falls to the default, which fills the
     * whole bounds.
     */
    final Shape shape;
    /**
     * Builder.build multiplies this by the display density and rounds to whole pixels.
     */
    final int sizeDp;

    Glyph(Shape shape, int sizeDp) {
      this.shape = shape;
      this.sizeDp = sizeDp;
    }
  }

  /**
   * draw handles CIRCLE, CARD, TRIANGLE and CROSS by name; RECTANGLE is painted by its default
   * branch.
   */
  enum Shape {
    CIRCLE, RECTANGLE, CARD, TRIANGLE, CROSS
  }
}
