/*
 * Builds one tall monochrome bitmap for a thermal printer by appending component bitmaps to a list
 * and stacking them in render. Each public appender lays out text with StaticLayout using paints
 * prepared in the constructor, or draws rules, spaces, boxes, barcodes and logos. It draws the
 * result into a fresh bitmap, usually contentWidth wide, and appends it. All sizes come from the
 * printer's dots per inch, so the same calls scale across paper widths and densities. Callers get
 * a builder from Factory, chain appenders in print order, then call render; logo blocks the
 * calling thread until its image arrives or times out.
 */
package com.squareup.print;

import static android.graphics.Paint.ANTI_ALIAS_FLAG;
import static com.squareup.marketfont.MarketFont.Weight.MEDIUM;
import static com.squareup.marketfont.MarketFont.Weight.REGULAR;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.squareup.marketfont.MarketSpanKt;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.print.HardwarePrinter.PrinterInfo;
import com.squareup.print.payload.LabelAmountPair;
import com.squareup.settings.server.Features;
import com.squareup.text.Fonts;
import com.squareup.text.Spannables;
import com.squareup.text.TabularSpan;
import com.squareup.thread.Main;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.picasso.PicassoHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Scheduler;
import rx.Single;

import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.pollexor.Thumbor;

/**
 * Support for creating bitmaps for a HardwarePrinter.
 */
public class ThermalBitmapBuilder {

  /**
   * Paper counts as narrow when dotsPerLine divided by dotsPerInch is under this many inches;
   * narrow paper drops the side margins, as horizontalMargin shows.
   */
  private static final float NARROW_PAPER_THRESHOLD_INCH = 2f;

  /**
   * Thermal printers do not share Android's assumptions about density, so their widths & heights
   * are specified in dots, not pixels, and font sizes are scaled by this factor.
   */
  private static final float SCALE = 1.35f;
  private static final int PPI = 125; // typical thermal printer resolution in pixels-per-inch

  /**
   * Converts a dot count to inches by dividing by dotsPerInch times SCALE; at 200 dpi, 270 dots
   * gives 270 / 270 = 1 inch. It does not use PPI, so it is not the inverse of px.
   */
  public static float pxToInches(int px, HardwarePrinter.PrinterInfo printerInfo) {
    return px / (printerInfo.dotsPerInch * SCALE);
  }

  /**
   * Text sizes in points; the constructor turns each into a dot-based size through pxExact when it
   * builds the paints.
   */
  private static final int STANDARD_TEXT_SIZE_PT = 12;
  private static final int BIG_TEXT_SIZE_PT = 14;
  private static final int BIG_HEADLINE_TEXT_SIZE_PT = 36;
  private static final int HEADLINE_TEXT_SIZE_PT = 24;
  private static final int SMALL_HEADLINE_TEXT_SIZE_PT = 15;
  private static final int SMALL_TEXT_SIZE_PT = 10;
  private static final int EXTRA_BIG_HEADLINE_TEXT_SIZE_PT = 48;

  /**
   * Drawn as the label in front of the signature write line.
   */
  private static final char SIGN_MARK = '\u00D7';
  private static final int DEBUG_TEXT_COLOR = Color.GRAY;
  private static final int INK_COLOR = Color.BLACK;
  private static final int BACKGROUND_COLOR = Color.WHITE;

  /**
   * These four values go straight into every StaticLayout. Body text gets 1.15 times the line
   * height, and headlines and single lines get 1.0.
   */
  private static final boolean INCLUDEPAD = false;
  private static final float SPACINGADD = 0f;
  private static final float SPACINGMULT_BODY = 1.15f;
  private static final float SPACINGMULT_ONE = 1.0f;

  // Space sizes listed roughly by appearance in code.
  private static final int TINY_SPACE_HEIGHT_PX = 12;
  /**
   * These sizes are raw dots and, unlike text and margins, are not scaled by the printer's
   * density.
   */
  private static final int SMALL_SPACE_HEIGHT_PX = 20;
  private static final int MEDIUM_SPACE_HEIGHT_PX = 25;
  private static final int LARGE_SPACE_HEIGHT_PX = 35;

  /**
   * Divider heights in dots; each divider is a solid ink band of this height across contentWidth.
   */
  private static final int THIN_DIVIDER_HEIGHT_PX = 2;
  private static final int LIGHT_DIVIDER_HEIGHT_PX = 1;
  private static final int MEDIUM_DIVIDER_HEIGHT_PX = 3;

  private static final int LOGO_MAX_WIDTH_PX = 300;
  private static final int LOGO_MAX_HEIGHT_PX = 150;

  /**
   * Heights of black blocks drawn by appendTextCenteredInBlackRectangle; text taller than its
   * block is clipped.
   */
  private static final int REPRINT_BLOCK_HEIGHT_PX = 80;
  private static final int HEADLINE_BLOCK_HEIGHT_PX = 50;
  private static final int TRANSACTION_TYPE_BLOCK_HEIGHT_PX = 52;
  /**
   * Barcode height in dots; the width is always contentWidth.
   */
  private static final int BARCODE_HEIGHT_PX = 104;
  /**
   * MARGIN_PT and GUTTER_PT are points converted once by px; the ticket values below them are raw
   * dots.
   */
  private static final int MARGIN_PT = 17;
  private static final int GUTTER_PT = 20;
  private static final int TICKET_ITEM_GUTTER = 20;
  private static final int TICKET_ITEM_LINE_SPACING = 8;
  /**
   * Fixed column width that the ticket quantity is shrunk to fit, down to MIN_TEXT_SIZE_PT.
   */
  private static final int TICKET_QUANTITY_WIDTH_PX = 36;
  private static final int SECTION_HEADER_BLOCK_HEIGHT_PX = 52;
  private static final int MIN_TEXT_SIZE_PT = 7;

  /**
   * Built from the enums declared below, so changing SpaceSize.SMALL or RuleSize.SMALL also moves
   * the quick tip checkbox spacing and outline.
   */
  private static final int CHECKBOX_RIGHT_MARGIN = SpaceSize.SMALL.sizePx;
  private static final int CHECKBOX_THICKNESS = RuleSize.SMALL.sizePx;

  /**
   * Height of the black title block that forms the top edge of the quick tip box.
   */
  private static final int QUICKTIP_TITLE_HEIGHT_PX = 44;

  // Horizontal padding in px between a label and the start of its write line.
  private static final int WRITE_LINE_LABEL_PADDING_PX = 3;
  private static final RuleSize WRITE_LINE_THICKNESS = RuleSize.SMALL;

  private static final int TICKET_TOP_PADDING_IN_PX = 156;
  /**
   * RGB_565 has no alpha channel and uses 16 bits per pixel, so every component is opaque;
   * createBitmap starts each one filled with BACKGROUND_COLOR.
   */
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

  private final Features features;
  private final Picasso picasso;
  private final Thumbor thumbor;
  private final Scheduler mainScheduler;
  private final PrinterInfo printerInfo;
  /**
   * Result of the paper-width test, fixed for the builder's lifetime.
   */
  private final boolean narrowContent;

  /**
   * All values are in dots and computed once from printerInfo in the constructor.
   */
  private final int margin;
  private final int gutter;
  private final int horizontalMargin;
  /**
   * contentWidth is the printable width inside horizontalMargin on both sides. boxContentWidth is
   * what remains inside the quick tip box after its two outline rules and inner padding.
   */
  private final int contentWidth;
  private final int boxContentWidth;

  // Black, medium weight font for small headlines.
  private final TextPaint smallHeadlinePaint;

  // Black, medium weight font for headlines.
  private final TextPaint headlinePaint;

  // Black, medium weight font for big headlines.
  private final TextPaint bigHeadlinePaint;

  // Black, medium weight font for extra big headlines.
  private final TextPaint extraBigHeadlinePaint;

  // Black, regular weight font for standard text.
  private final TextPaint standardRegularPaint;
  /**
   * Same typeface as standardRegularPaint, at the small and big text sizes.
   */
  private final TextPaint smallRegularPaint;
  private final TextPaint bigRegularPaint;

  /**
   * Medium weight; diningOptionHeader picks the small one when compact.
   */
  private final TextPaint smallDiningOptionPaint;
  private final TextPaint diningOptionPaint;

  // Like standardRegularPaint, but with medium weight for emphasis.
  private final TextPaint standardMediumPaint;
  private final TextPaint smallMediumPaint;
  private final TextPaint bigMediumPaint;

  // Standard regular weight text, but italicized.
  private final TextPaint standardItalicPaint;

  // Like standardRegularPaint but white & medium weight: used to display text
  // inverted on a dark background.
  private final TextPaint invertedStandardMediumPaint;
  /**
   * Small grey text that stamps each bitmap's height when debug receipts are enabled.
   */
  private final TextPaint heightDebugPaint;
  /**
   * Copies of smallHeadlinePaint, so they keep its size but switch to the regular or italic
   * typeface.
   */
  private final TextPaint ticketItemPaint;
  private final TextPaint ticketItemItalicPaint;

  /**
   * Plain fills: ink for rules, dividers and checkbox outlines, and background for clearing the
   * checkbox's inside.
   */
  private final Paint inkPaint;
  private final Paint backgroundPaint;

  /**
   * Applied to CharSequences to make text medium weight even when the layout's paint is regular.
   */
  private final CharacterStyle mediumSpan;

  // When we get rendered, the contents of this list get assembled into the final Bitmap.
  private final List<Bitmap> bitmaps;

  /**
   * Checkbox side in dots: the standard font's extent from its top metric down to its descent.
   */
  private final int quickTipCheckboxSize;
  // Text area width in QuickTipRow is boxWidth - checkboxSize - CHECKBOX_RIGHT_MARGIN
  private final int quickTipRowTextAvailableWidth;

  /**
   * Truncates pxExact to an int; used for margin and gutter. With dotsPerInch equal to PPI, px(17)
   * is 17 × 1.35 = 22.95, truncated to 22, and px(20) is exactly 27.
   */
  private int px(float pt) {
    return (int) pxExact(pt);
  }

  /**
   * Converts points to dots: pt times SCALE, rescaled by the printer's dotsPerInch relative to
   * PPI, so a 250 dpi printer gets twice the dots of a 125 dpi one. It stays a float for text
   * sizes, where truncation would shrink fonts.
   */
  private float pxExact(float pt) {
    return pt * SCALE * printerInfo.dotsPerInch / PPI;
  }

  /**
   * Width of the paper in inches is less than {@link #NARROW_PAPER_THRESHOLD_INCH}.
   */
  public boolean hasNarrowContent() {
    return narrowContent;
  }

  /**
   * Only Factory calls this constructor. The order of steps matters: printerInfo is stored before
   * px reads it, margins are set before contentWidth, and standardRegularPaint is configured
   * before the quick tip sizes read its metrics.
   */
  private ThermalBitmapBuilder(Context context, Features features, Picasso picasso,
      Thumbor thumbor, @Main Scheduler mainScheduler, PrinterInfo printerInfo) {
    this.features = features;
    this.picasso = picasso;
    this.thumbor = thumbor;
    this.mainScheduler = mainScheduler;
    this.printerInfo = printerInfo;

    // Example: 384 dots at 203 dpi is under 2 inches, so the content is narrow; 576 dots at 203
    // dpi is not.
    narrowContent = printerInfo.dotsPerLine / printerInfo.dotsPerInch < NARROW_PAPER_THRESHOLD_INCH;

    margin = px(MARGIN_PT);
    gutter = px(GUTTER_PT);

    // Narrow paper gets no side margins, so every dot is available for content; render still puts
    // margin above and below.
    horizontalMargin = hasNarrowContent() ? 0 : margin;

    // Example with dotsPerInch equal to PPI and 576 dots per line: margin is 22, so contentWidth
    // is 576 - 44 = 532.
    contentWidth = printerInfo.dotsPerLine - (horizontalMargin * 2);
    // Subtracts one SMALL rule and one MEDIUM space per side. quickTipOptions adds exactly these
    // back as its side margin, so the finished box is contentWidth wide. Continuing the example:
    // 532 - (2 + 35) × 2 = 458.
    boxContentWidth = contentWidth - (RuleSize.SMALL.sizePx + SpaceSize.MEDIUM.sizePx) * 2;

    // Typefaces are loaded once and shared by all the paints; MEDIUM is the emphasis weight used
    // for headlines.
    Typeface regularTypeface = MarketTypeface.getTypeface(context, REGULAR);
    Typeface italicTypeface = MarketTypeface.getTypeface(context, REGULAR, false, true);
    Typeface mediumTypeface = MarketTypeface.getTypeface(context, MEDIUM);

    smallHeadlinePaint = new TextPaint(ANTI_ALIAS_FLAG);
    smallHeadlinePaint.setTextSize(pxExact(SMALL_HEADLINE_TEXT_SIZE_PT));
    smallHeadlinePaint.setColor(INK_COLOR);
    smallHeadlinePaint.setTypeface(mediumTypeface);

    headlinePaint = new TextPaint(ANTI_ALIAS_FLAG);
    headlinePaint.setTextSize(pxExact(HEADLINE_TEXT_SIZE_PT));
    headlinePaint.setColor(INK_COLOR);
    headlinePaint.setTypeface(mediumTypeface);

    bigHeadlinePaint = new TextPaint(ANTI_ALIAS_FLAG);
    bigHeadlinePaint.setTextSize(pxExact(BIG_HEADLINE_TEXT_SIZE_PT));
    bigHeadlinePaint.setColor(INK_COLOR);
    bigHeadlinePaint.setTypeface(mediumTypeface);

    extraBigHeadlinePaint = new TextPaint(ANTI_ALIAS_FLAG);
    extraBigHeadlinePaint.setTextSize(pxExact(EXTRA_BIG_HEADLINE_TEXT_SIZE_PT));
    extraBigHeadlinePaint.setColor(INK_COLOR);
    extraBigHeadlinePaint.setTypeface(mediumTypeface);

    standardRegularPaint = new TextPaint(ANTI_ALIAS_FLAG);
    standardRegularPaint.setTextSize(pxExact(STANDARD_TEXT_SIZE_PT));
    standardRegularPaint.setColor(INK_COLOR);
    standardRegularPaint.setTypeface(regularTypeface);

    smallRegularPaint = new TextPaint(ANTI_ALIAS_FLAG);
    smallRegularPaint.setTextSize(pxExact(SMALL_TEXT_SIZE_PT));
    smallRegularPaint.setColor(INK_COLOR);
    smallRegularPaint.setTypeface(regularTypeface);

    bigRegularPaint = new TextPaint(ANTI_ALIAS_FLAG);
    bigRegularPaint.setTextSize(pxExact(BIG_TEXT_SIZE_PT));
    bigRegularPaint.setColor(INK_COLOR);
    bigRegularPaint.setTypeface(regularTypeface);

    smallDiningOptionPaint = new TextPaint(ANTI_ALIAS_FLAG);
    smallDiningOptionPaint.setTextSize(pxExact(SMALL_TEXT_SIZE_PT));
    smallDiningOptionPaint.setColor(INK_COLOR);
    smallDiningOptionPaint.setTypeface(mediumTypeface);

    // The copy keeps the medium typeface, colour and anti-aliasing; only the size grows to
    // standard.
    diningOptionPaint = new TextPaint(smallDiningOptionPaint);
    diningOptionPaint.setTextSize(pxExact(STANDARD_TEXT_SIZE_PT));

    standardMediumPaint = new TextPaint(ANTI_ALIAS_FLAG);
    standardMediumPaint.setTextSize(pxExact(STANDARD_TEXT_SIZE_PT));
    standardMediumPaint.setColor(INK_COLOR);
    standardMediumPaint.setTypeface(mediumTypeface);

    smallMediumPaint = new TextPaint(ANTI_ALIAS_FLAG);
    smallMediumPaint.setTextSize(pxExact(SMALL_TEXT_SIZE_PT));
    smallMediumPaint.setColor(INK_COLOR);
    smallMediumPaint.setTypeface(mediumTypeface);

    bigMediumPaint = new TextPaint(ANTI_ALIAS_FLAG);
    bigMediumPaint.setTextSize(pxExact(BIG_TEXT_SIZE_PT));
    bigMediumPaint.setColor(INK_COLOR);
    bigMediumPaint.setTypeface(mediumTypeface);

    // Copy of the regular paint; only the typeface differs.
    standardItalicPaint = new TextPaint(standardRegularPaint);
    standardItalicPaint.setTypeface(italicTypeface);

    // Copied from the regular paint for its size, then recoloured to the background colour and
    // given medium weight so the text shows on black fills.
    invertedStandardMediumPaint = new TextPaint(standardRegularPaint);
    invertedStandardMediumPaint.setColor(BACKGROUND_COLOR);
    invertedStandardMediumPaint.setTypeface(mediumTypeface);

    heightDebugPaint = new TextPaint(ANTI_ALIAS_FLAG);
    heightDebugPaint.setTextSize(pxExact(5));
    heightDebugPaint.setColor(DEBUG_TEXT_COLOR);
    heightDebugPaint.setTypeface(regularTypeface);

    ticketItemPaint = new TextPaint(smallHeadlinePaint);
    ticketItemPaint.setTypeface(regularTypeface);

    ticketItemItalicPaint = new TextPaint(smallHeadlinePaint);
    ticketItemItalicPaint.setTypeface(italicTypeface);

    inkPaint = new Paint();
    inkPaint.setColor(INK_COLOR);

    backgroundPaint = new Paint();
    backgroundPaint.setColor(BACKGROUND_COLOR);

    mediumSpan = MarketSpanKt.marketSpanFor(context, MEDIUM);

    // Receives every component in call order. Nothing removes from it, so render includes
    // everything appended so far.
    bitmaps = new ArrayList<>();

    // Example: a top metric of -30 and a descent of 8 give a 38-dot checkbox, leaving 458 - 38 -
    // 25 = 395 dots for row text.
    quickTipCheckboxSize = -standardRegularPaint.getFontMetricsInt().top
        + standardRegularPaint.getFontMetricsInt().descent;
    quickTipRowTextAvailableWidth =
        boxContentWidth - quickTipCheckboxSize - CHECKBOX_RIGHT_MARGIN;
  }

  /**
   * Each public appender returns this so calls chain in print order, and each adds one or more
   * bitmaps to the list.
   */
  public ThermalBitmapBuilder lightDivider() {
    divider(LIGHT_DIVIDER_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder thinDivider() {
    divider(THIN_DIVIDER_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder mediumDivider() {
    divider(MEDIUM_DIVIDER_HEIGHT_PX);
    return this;
  }

  /**
   * Draws the text centred, with a rule on each side that stops short of it.
   */
  public ThermalBitmapBuilder dividerWithMinText(CharSequence text) {
    appendTextCenteredInDivider(text, smallMediumPaint);
    return this;
  }

  public ThermalBitmapBuilder tinySpace() {
    space(TINY_SPACE_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder smallSpace() {
    space(SMALL_SPACE_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder mediumSpace() {
    space(MEDIUM_SPACE_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder largeSpace() {
    space(LARGE_SPACE_HEIGHT_PX);
    return this;
  }

  public enum SpaceSize {
    EXTRA_LARGE(55), LARGE(45), MEDIUM(35), SMALL(25), TINY(10);

    public final int sizePx;

    SpaceSize(int sizePx) {
      this.sizePx = sizePx;
    }
  }

  /**
   * Appends a blank band of the enum's height across contentWidth.
   */
  public ThermalBitmapBuilder space(SpaceSize spaceSize) {
    space(spaceSize.sizePx);
    return this;
  }

  /**
   * Creates space for the top bit of blank receipt paper.
   */
  public ThermalBitmapBuilder ticketTopPadding() {
    space(TICKET_TOP_PADDING_IN_PX);
    return this;
  }

  /**
   * Centered medium text with space above and below. Useful for showing transaction type
   * (ex: "REFUND")
   */
  public ThermalBitmapBuilder transactionTypeBlock(CharSequence text) {
    smallSpace();
    fullWidthCenteredMediumText(text);
    tinySpace();

    return this;
  }

  /**
   * The barcode image is generated at contentWidth by BARCODE_HEIGHT_PX and appended unchanged.
   */
  public ThermalBitmapBuilder barcode(String barcodeValue) {
    append(BarcodeCreator.generateBarcode(barcodeValue, contentWidth, BARCODE_HEIGHT_PX));
    return this;
  }

  /**
   * The fullWidth variants left-align and the centred variants centre text over contentWidth. Both
   * wrap long text and pass through singleRowAlignTopBitmapFromLayouts.
   */
  public ThermalBitmapBuilder fullWidthHeadlineText(CharSequence text) {
    fullWidthText(smallHeadlinePaint, text, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder fullWidthCenteredHeadlineText(CharSequence text) {
    centeredText(smallHeadlinePaint, text, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder fullWidthCenteredSmallText(CharSequence text) {
    centeredText(smallRegularPaint, text, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder fullWidthText(CharSequence text) {
    fullWidthText(standardRegularPaint, text, SPACINGMULT_BODY);
    return this;
  }

  public ThermalBitmapBuilder fullWidthMediumText(CharSequence text) {
    fullWidthText(standardMediumPaint, text, SPACINGMULT_BODY);
    return this;
  }

  public ThermalBitmapBuilder fullWidthBigMediumText(CharSequence text) {
    fullWidthText(bigMediumPaint, text, SPACINGMULT_BODY);
    return this;
  }

  public ThermalBitmapBuilder fullWidthCenteredMediumText(CharSequence text) {
    centeredText(standardMediumPaint, text, SPACINGMULT_BODY);
    return this;
  }

  public ThermalBitmapBuilder fullWidthItalicText(CharSequence text) {
    fullWidthText(standardItalicPaint, text, SPACINGMULT_BODY);
    return this;
  }

  public ThermalBitmapBuilder centeredText(CharSequence text) {
    centeredText(standardRegularPaint, text, SPACINGMULT_BODY);
    return this;
  }

  /**
   * Text wraps on the left while the amount stays right-aligned and top-aligned in regular paint.
   */
  public ThermalBitmapBuilder multilineTextAndAmount(CharSequence text, String amount) {
    textAndAmount(text, amount, false, false, false);
    return this;
  }

  /**
   * Title and amount on the first line,
   * full bitmap text underneath
   */
  public ThermalBitmapBuilder multilineTitleAmountAndText(String title, String amount,
      CharSequence text) {

    // The span gives the title medium weight; passing isMediumAmount makes the amount medium too.
    CharSequence properlyStyledTitle = Spannables.span(title, mediumSpan);

    textAndAmount(properlyStyledTitle, amount, false, true, false);
    // The second row is added only for non-empty text. It reuses textAndAmount with an empty
    // amount, whose measured width is 0, so the text gets contentWidth minus the gutter.
    if (text.length() > 0) {
      textAndAmount(text, "", false, false, false);
    }

    return this;
  }

  public ThermalBitmapBuilder titleAndAmount(LabelAmountPair labelAmountPair) {
    // Delegates with the label and amount; titleAndAmount passes shouldUseBold as true, so the
    // pair is vertically centred.
    return titleAndAmount(labelAmountPair.label, labelAmountPair.amount);
  }

  public ThermalBitmapBuilder titleAndAmount(CharSequence text, String amount) {
    textAndAmount(text, amount, false, false, true);
    return this;
  }

  public ThermalBitmapBuilder boldTitleAndBigAmount(LabelAmountPair labelAmountPair) {
    // The amount uses smallHeadlinePaint; isBigAmount routes it to bottom alignment, which lines
    // up its baseline with the title's last line.
    CharSequence properlyStyledTitle = Spannables.span(labelAmountPair.label, mediumSpan);

    textAndAmount(properlyStyledTitle, labelAmountPair.amount, true, false, true);
    return this;
  }

  /**
   * Lays out one row: the quantity in a fixed TICKET_QUANTITY_WIDTH_PX column, then the price at
   * its exact measured width, then the gutter. The rest of the width holds a stacked column of
   * name, notes, modifiers and note.
   */
  public ThermalBitmapBuilder ticketQuantityAndItem(CharSequence quantity, CharSequence notes,
      CharSequence price, CharSequence name, List<? extends CharSequence> modifiers,
      CharSequence note) {

    TextPaint quantityPaint = smallHeadlinePaint;
    TextPaint namePaint = ticketItemPaint;
    TextPaint italicNamePaint = ticketItemItalicPaint;

    // Auto-scaled so a long quantity shrinks to fit its fixed column instead of wrapping;
    // right-aligned against the price.
    final Layout quantityLayout =
        createAutoScaledLayout(quantityPaint, quantity, TICKET_QUANTITY_WIDTH_PX,
            Alignment.ALIGN_OPPOSITE);

    // A null price gives width 0, and createStaticLayout then lays out an empty string.
    final int priceWidth = price == null ? 0
        : (int) Math.ceil(quantityPaint.measureText(price, 0, price.length()));
    final Layout amountLayout =
        createStaticLayout(price, quantityPaint, SPACINGMULT_BODY, priceWidth,
            Alignment.ALIGN_NORMAL);
    // Example: contentWidth 532 with a 60-dot price leaves 532 - 20 - 36 - 60 = 416 dots for the
    // description.
    final int itemWidth =
        contentWidth - TICKET_ITEM_GUTTER - TICKET_QUANTITY_WIDTH_PX - priceWidth;
    final List<Layout> ticketItemLayouts = new ArrayList<>();
    // The name uses the headline paint, notes and modifiers the regular ticket paint, and the
    // trailing note the italic one. Null notes are skipped here, while a null note becomes an
    // empty layout that the stacking step drops.
    ticketItemLayouts.add(
        createStaticLayout(name, quantityPaint, SPACINGMULT_BODY, itemWidth, Alignment.ALIGN_NORMAL));
    if (notes != null) {
      ticketItemLayouts.add(
          createStaticLayout(notes, namePaint, SPACINGMULT_BODY, itemWidth, Alignment.ALIGN_NORMAL));
    }
    for (CharSequence modifier : modifiers) {
      ticketItemLayouts.add(
          createStaticLayout(modifier, namePaint, SPACINGMULT_BODY, itemWidth, Alignment.ALIGN_NORMAL));
    }
    ticketItemLayouts.add(
        createStaticLayout(note, italicNamePaint, SPACINGMULT_BODY, itemWidth, Alignment.ALIGN_NORMAL));
    // hasFixedWidth set to true puts quantity and price side by side and lines up their last
    // baselines.
    final Bitmap quantityAndAmountBitmap =
        singleRowAlignBottomBitmapFromLayouts(true, quantityLayout, amountLayout);
    // Null when every description layout is blank; the height check and the draw below handle that
    // case.
    final Bitmap descriptionAndModifiersBitmap =
        singleColumnAlignLeftBitmapFromLayouts(TICKET_ITEM_LINE_SPACING, ticketItemLayouts);
    final int descriptionAndModifiersHeight =
        descriptionAndModifiersBitmap != null ? descriptionAndModifiersBitmap.getHeight() : 0;

    // The row height is the taller of the price layout and the description stack.
    final int rowHeight = Math.max(amountLayout.getHeight(), descriptionAndModifiersHeight);
    final Bitmap rowBitmap = createBitmap(rowHeight, contentWidth);
    final Canvas rowCanvas = new Canvas(rowBitmap);
    rowCanvas.drawBitmap(quantityAndAmountBitmap, 0, 0, null);
    // The description column starts after quantity and price plus TICKET_ITEM_GUTTER, matching the
    // width subtracted in itemWidth.
    rowCanvas.translate(quantityAndAmountBitmap.getWidth() + TICKET_ITEM_GUTTER, 0);
    if (descriptionAndModifiersBitmap != null) {
      rowCanvas.drawBitmap(descriptionAndModifiersBitmap, 0, 0, null);
    }

    append(rowBitmap);
    return this;
  }

  public ThermalBitmapBuilder twoColumnsLeftExpandingText(CharSequence left, CharSequence right) {
    twoColumnsAlignLeft(left, right, standardRegularPaint, standardRegularPaint, SPACINGMULT_BODY,
        SPACINGMULT_BODY);
    return this;
  }

  /**
   * Both columns get medium weight from the span as well as from the paint.
   */
  public ThermalBitmapBuilder twoColumnsLeftExpandingTextMedium(String left, String right) {
    CharSequence properlyStyledLeft = Spannables.span(left, mediumSpan);
    CharSequence properlyStyledRight = Spannables.span(right, mediumSpan);

    twoColumnsAlignLeft(properlyStyledLeft, properlyStyledRight, standardMediumPaint,
        standardMediumPaint,
        SPACINGMULT_BODY, SPACINGMULT_BODY);
    return this;
  }

  /**
   * Puts the two texts side by side when both fit on one line, otherwise stacks them; see
   * twoColumnsCollapse.
   */
  public ThermalBitmapBuilder twoColumnsOrCollapse(CharSequence left, CharSequence right) {
    twoColumnsCollapse(left, right, standardRegularPaint, standardRegularPaint, SPACINGMULT_BODY,
        SPACINGMULT_BODY, false);
    return this;
  }

  public ThermalBitmapBuilder twoColumnsOrCollapseBigText(CharSequence left, CharSequence right) {
    twoColumnsCollapse(left, right, bigRegularPaint, bigRegularPaint, SPACINGMULT_BODY,
        SPACINGMULT_BODY, false);
    return this;
  }

  public ThermalBitmapBuilder twoColumnsOrCollapseBigMediumText(CharSequence left,
      CharSequence right) {
    twoColumnsCollapse(left, right, bigMediumPaint, bigMediumPaint, SPACINGMULT_BODY,
        SPACINGMULT_BODY,
        false);
    return this;
  }

  /**
   * The left text is big medium and the right text big regular.
   */
  public ThermalBitmapBuilder twoColumnsOrCollapseLeftTextBigMedium(String left, String right) {
    twoColumnsCollapse(left, right, bigMediumPaint, bigRegularPaint, SPACINGMULT_BODY,
        SPACINGMULT_BODY,
        false);
    return this;
  }

  /**
   * The singleColumn header variants differ only in paint size; each left-aligns its text over
   * contentWidth.
   */
  public ThermalBitmapBuilder ticketHeaderSingleLine(CharSequence value) {
    singleColumn(value, headlinePaint, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder bigHeaderSingleLine(CharSequence value) {
    singleColumn(value, bigHeadlinePaint, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder stubHeaderSingleLine(CharSequence value) {
    singleColumn(value, extraBigHeadlinePaint, SPACINGMULT_ONE);
    return this;
  }

  public ThermalBitmapBuilder singleColumn(CharSequence value) {
    singleColumn(value, standardRegularPaint, SPACINGMULT_ONE);
    return this;
  }

  /**
   * The left text uses the headline paint; when the row collapses, a tiny space separates it from
   * the right text below.
   */
  public ThermalBitmapBuilder twoColumnsLeftHeadlineOrCollapseRightAlignPadded(CharSequence left,
      CharSequence right) {
    twoColumnsCollapse(left, right, smallHeadlinePaint, standardRegularPaint, SPACINGMULT_ONE,
        SPACINGMULT_BODY, true);
    return this;
  }

  /**
   * The right column is sized to its widest line, and the left text wraps in the remaining width.
   * If the left runs more than one line past the right column's line count, the rest continues
   * below at full width.
   */
  public ThermalBitmapBuilder twoColumnsRightExpandsLeftOverflows(CharSequence left, String right) {
    int rightWidth = getMaxWidth(right, standardRegularPaint);

    // Counts the right text's lines by newline; split drops trailing empty lines.
    String[] rightSplit = right.split("\n");

    int maxLeftWidth = contentWidth - gutter - rightWidth;
    StaticLayout leftFirstPass =
        createStaticLayout(left.subSequence(0, left.length()), standardRegularPaint,
            SPACINGMULT_BODY, maxLeftWidth,
            Alignment.ALIGN_NORMAL);

    StaticLayout leftSecondPass = null;
    Layout leftOverflowLayout = null;

    if (leftFirstPass.getLineCount() > rightSplit.length + 1) {
      int charIndexOfOverflow = leftFirstPass.getLineStart(rightSplit.length);

      CharSequence shortLeftText;
      // A hard line break just before the cut would end the short part with an empty line, so that
      // newline is dropped.
      if (left.charAt(charIndexOfOverflow - 1) == '\n') {
        shortLeftText = left.subSequence(0, charIndexOfOverflow - 1);
      } else {
        shortLeftText = left.subSequence(0, charIndexOfOverflow);
      }

      // The overflow starts at the cut point and is rewrapped at full contentWidth, so each line
      // holds more than in the narrow first pass.
      CharSequence leftOverflowText = left.subSequence(charIndexOfOverflow, left.length());

      leftSecondPass =
          createStaticLayout(shortLeftText, standardRegularPaint, SPACINGMULT_BODY, maxLeftWidth,
              Alignment.ALIGN_NORMAL);
      leftOverflowLayout =
          createStaticLayout(leftOverflowText, standardRegularPaint, SPACINGMULT_BODY, contentWidth,
              Alignment.ALIGN_NORMAL);
    }

    // Laid out across the whole width with opposite alignment, so the right text sits at the right
    // edge of the canvas the left column shares.
    final Layout rightLayout =
        createStaticLayout(right, standardRegularPaint, SPACINGMULT_BODY, contentWidth,
            Alignment.ALIGN_OPPOSITE);

    final StaticLayout mainLayout = leftSecondPass != null ? leftSecondPass : leftFirstPass;
    // The bitmap height is the taller of the right column and the left text with its overflow.
    int mainBitmapHeight = mainLayout.getHeight() + (leftOverflowLayout != null
        ? leftOverflowLayout.getHeight() : 0);

    final Bitmap bitmap = createBitmap(Math.max(mainBitmapHeight, rightLayout.getHeight()),
        contentWidth);
    final Canvas canvas = new Canvas(bitmap);
    mainLayout.draw(canvas);
    rightLayout.draw(canvas);

    if (leftOverflowLayout != null) {
      canvas.save();
      // The overflow is drawn directly under the shortened left text; save and restore keep this
      // translate from affecting later draws.
      canvas.translate(0, mainLayout.getHeight());
      leftOverflowLayout.draw(canvas);
      canvas.restore();
    }

    append(bitmap);
    return this;
  }

  public ThermalBitmapBuilder reprintBlock(CharSequence text) {
    appendTextCenteredInBlackRectangle(text, REPRINT_BLOCK_HEIGHT_PX);
    return this;
  }

  /**
   * Uses the same block height as reprintBlock.
   */
  public ThermalBitmapBuilder voidBlock(CharSequence text) {
    appendTextCenteredInBlackRectangle(text, REPRINT_BLOCK_HEIGHT_PX);
    return this;
  }

  public ThermalBitmapBuilder eMoneyReprintHeader(CharSequence text) {
    tinySpace();
    centeredText(headlinePaint, text, SPACINGMULT_ONE);
    tinySpace();
    return this;
  }

  public ThermalBitmapBuilder headlineBlock(CharSequence text) {
    appendTextCenteredInBlackRectangle(text, HEADLINE_BLOCK_HEIGHT_PX);
    return this;
  }

  /**
   * Draws the name centred between two thin dividers with tiny spaces; isCompact chooses the
   * smaller medium paint.
   */
  public ThermalBitmapBuilder diningOptionHeader(CharSequence diningOptionName, boolean isCompact) {
    thinDivider();
    space(TINY_SPACE_HEIGHT_PX);
    centeredText(isCompact ? smallDiningOptionPaint : diningOptionPaint, diningOptionName,
        SPACINGMULT_ONE);
    space(TINY_SPACE_HEIGHT_PX);
    thinDivider();
    return this;
  }

  /**
   * Draws a bordered box with a black title, one checkbox row per suggested tip and an optional
   * custom-tip row with write lines. Vertical rules frame the rows and a bottom rule closes the
   * box.
   */
  public ThermalBitmapBuilder quickTipOptions(String quickTipTitleText, List<String> calculatedTips,
      List<String> dollarAmounts, String customTipText, String totalWithTipText) {
    // Tips and amounts are paired by index, so their sizes must match.
    if (calculatedTips.size() != dollarAmounts.size()) {
      throw new IllegalArgumentException(
          "Size of options must match size of calculatedOptions.");
    }

    // Custom and total labels share one row, so both must be blank or neither.
    if (Strings.isBlank(customTipText) != Strings.isBlank(totalWithTipText)) {
      throw new IllegalArgumentException("Must specify custom and total label or neither.");
    }

    appendTextCenteredInBlackRectangle(quickTipTitleText, QUICKTIP_TITLE_HEIGHT_PX);

    // This local list shadows the builder's bitmaps field: rows collect here and are joined into
    // one boxed bitmap before a single append.
    List<Bitmap> bitmaps = new ArrayList<>(9);

    for (int i = 0; i < calculatedTips.size(); i++) {
      bitmaps.add(quickTipOptionRow(calculatedTips.get(i), dollarAmounts.get(i)));
      // A LARGE space goes between option rows but not after the last one.
      if (i < calculatedTips.size() - 1) {
        bitmaps.add(quickTipSpace(SpaceSize.LARGE));
      }
    }
    if (!Strings.isBlank(customTipText)) {
      bitmaps.add(quickTipSpace(SpaceSize.LARGE));
      bitmaps.add(quickTipCustomTipRow(customTipText, totalWithTipText));
    }

    // The side margin is a SMALL rule plus a MEDIUM space, matching the subtraction in
    // boxContentWidth, with MEDIUM space above and below. In the earlier example the width is 458
    // + 2 × 37 = 532.
    Bitmap bitmap = concatenateBitmaps(RuleSize.SMALL.sizePx + SpaceSize.MEDIUM.sizePx,
        SpaceSize.MEDIUM.sizePx, SpaceSize.MEDIUM.sizePx, bitmaps);

    Canvas canvas = new Canvas(bitmap);
    // Vertical rules over the side margins form the box's left and right edges; the title block is
    // its top and the divider below is its bottom.
    canvas.drawRect(0, 0, RuleSize.SMALL.sizePx, canvas.getHeight(), inkPaint);
    canvas.drawRect(canvas.getWidth() - RuleSize.SMALL.sizePx, 0, canvas.getWidth(),
        canvas.getHeight(), inkPaint);

    append(bitmap);

    divider(RuleSize.SMALL.sizePx);

    return this;
  }

  /**
   * Shows the tip name in medium weight followed by its amount, beside a checkbox; the row height
   * is the taller of the checkbox and the wrapped label.
   */
  private Bitmap quickTipOptionRow(String name, String suggestedTipDollarAmount) {
    SpannableStringBuilder sb = new SpannableStringBuilder();
    sb.append(Spannables.span(name, mediumSpan))
        .append(" ")
        .append(suggestedTipDollarAmount);
    Layout styledOptionLabel =
        createStaticLayout(sb, standardRegularPaint, SPACINGMULT_BODY,
            quickTipRowTextAvailableWidth, Alignment.ALIGN_NORMAL);
    final int rowHeight = Math.max(quickTipCheckboxSize, styledOptionLabel.getHeight());
    final Bitmap bitmap = createBitmap(rowHeight, boxContentWidth);
    final Canvas canvas = new Canvas(bitmap);
    drawQuickTipCheckbox(canvas);
    // Text starts after the checkbox and CHECKBOX_RIGHT_MARGIN, the room
    // quickTipRowTextAvailableWidth leaves.
    canvas.translate(quickTipCheckboxSize + CHECKBOX_RIGHT_MARGIN, 0);
    styledOptionLabel.draw(canvas);
    return bitmap;
  }

  private Bitmap quickTipCustomTipRow(String customTipLineLabel, String totalWithTipLabel) {
    // Splits the text area into two equal write lines with a SMALL space between. Example: 395
    // available dots and a 38-dot checkbox give 185 dots each, with the tip line from 63 to 248
    // and the total line from 273 to 458.
    int underlineRegion = (quickTipRowTextAvailableWidth - SpaceSize.SMALL.sizePx) / 2;
    int tipLineLeft = quickTipCheckboxSize + CHECKBOX_RIGHT_MARGIN;
    int tipLineRight = tipLineLeft + underlineRegion;
    int totalLineLeft = tipLineRight + SpaceSize.SMALL.sizePx;
    // Labels sit a TINY space below the write lines.
    int lineOffset = quickTipCheckboxSize + SpaceSize.TINY.sizePx;
    Layout tipLineLabel =
        createStaticLayout(customTipLineLabel, smallMediumPaint, SPACINGMULT_BODY, underlineRegion,
            Alignment.ALIGN_NORMAL);
    Layout totalLineLabel =
        createStaticLayout(totalWithTipLabel, smallMediumPaint, SPACINGMULT_BODY, underlineRegion,
            Alignment.ALIGN_NORMAL);
    final Bitmap bitmap = createBitmap(
        lineOffset + Math.max(tipLineLabel.getHeight(), totalLineLabel.getHeight()), boxContentWidth);
    final Canvas canvas = new Canvas(bitmap);
    drawQuickTipCheckbox(canvas);
    // The lines' bottom edges sit at y equal to the checkbox size, level with the checkbox bottom.
    drawHorizontalRule(canvas, quickTipCheckboxSize, tipLineLeft, tipLineRight, WRITE_LINE_THICKNESS);
    drawHorizontalRule(canvas, quickTipCheckboxSize, totalLineLeft, totalLineLeft + underlineRegion,
        WRITE_LINE_THICKNESS);
    canvas.save();
    canvas.translate(tipLineLeft, lineOffset);
    tipLineLabel.draw(canvas);
    canvas.restore();
    canvas.save();
    canvas.translate(totalLineLeft, lineOffset);
    totalLineLabel.draw(canvas);
    canvas.restore();
    return bitmap;
  }

  /**
   * Fills the square with ink, then refills its inside with background inset by
   * CHECKBOX_THICKNESS, leaving an outline of that thickness; reversing the two steps would leave
   * a solid square.
   */
  private void drawQuickTipCheckbox(Canvas canvas) {
    canvas.drawRect(0, 0, quickTipCheckboxSize, quickTipCheckboxSize, inkPaint);
    canvas.drawRect(CHECKBOX_THICKNESS, CHECKBOX_THICKNESS, quickTipCheckboxSize - CHECKBOX_THICKNESS,
        quickTipCheckboxSize - CHECKBOX_THICKNESS, backgroundPaint);
  }

  /**
   * A blank band at box content width, so it stacks inside the quick tip box.
   */
  private Bitmap quickTipSpace(SpaceSize spaceSize) {
    return createBitmap(spaceSize.sizePx, boxContentWidth);
  }

  public ThermalBitmapBuilder signatureLine() {
    // With offset 0, the line starts right after the mark plus the padding.
    labelledWriteLineOffset(String.valueOf(SIGN_MARK), 0);
    return this;
  }

  public ThermalBitmapBuilder labelledWriteLineHalfWidth(String label) {
    // The line starts at mid-width unless the label is wider, in which case it starts just after
    // the label.
    labelledWriteLineOffset(label, contentWidth / 2);
    return this;
  }

  /**
   * Nothing is appended, not even spaceAfter, when the URL is blank or the download yields null.
   */
  public ThermalBitmapBuilder logo(String logoUrl, SpaceSize spaceAfter) {
    Bitmap logoBitmap = downloadLogoImage(logoUrl);
    if (logoBitmap != null) {
      append(centerBitmapHorizontally(logoBitmap));
      if (spaceAfter != null) {
        space(spaceAfter);
      }
    }
    return this;
  }

  /**
   * isMedium picks medium or regular weight for all four columns.
   */
  public ThermalBitmapBuilder taxBreakdownRow(boolean isMedium, String col1Text, String col2Text,
      String col3Text, String col4Text) {
    taxBreakdownRow(col1Text, col2Text, col3Text, col4Text,
        isMedium ? standardMediumPaint : standardRegularPaint, SPACINGMULT_BODY);
    return this;
  }

  /**
   * Stacks every appended component top to bottom, left-aligned, with horizontalMargin on both
   * sides and margin above and below. It does not clear the list, so a later call includes
   * everything appended since.
   */
  public Bitmap render() {
    return concatenateBitmaps(horizontalMargin, margin, margin, bitmaps);
  }

  /**
   * Draws the label at the left; the write line runs from lineStart to the right edge with its
   * bottom at the baseline, the height minus the font's descent.
   */
  private void labelledWriteLineOffset(String label, int offset) {
    Layout labelLayout =
        createStaticLayout(label, standardRegularPaint, SPACINGMULT_ONE, contentWidth,
            Alignment.ALIGN_NORMAL);
    int labelWidth = (int) Math.ceil(standardRegularPaint.measureText(label));
    // Example: a label 40 dots wide with offset 266 starts the line at 266; with offset 0 it
    // starts at 43.
    int lineStart = Math.max(labelWidth + WRITE_LINE_LABEL_PADDING_PX, offset);
    int lineDescent = standardRegularPaint.getFontMetricsInt().descent;
    final Bitmap bitmap = createBitmap(labelLayout.getHeight(), contentWidth);
    final Canvas canvas = new Canvas(bitmap);
    labelLayout.draw(canvas);
    drawHorizontalRuleFromBottom(canvas, WRITE_LINE_THICKNESS, lineStart, lineDescent);
    append(bitmap);
  }

  public void appendSectionHeader(CharSequence text) {
    appendTextCenteredInBlackRectangle(text, SECTION_HEADER_BLOCK_HEIGHT_PX);
  }

  /**
   * Appends an inverted black bitmap of a given height
   * texted into a horizontal region defined by the left/right margins.
   */
  private void appendTextCenteredInBlackRectangle(CharSequence text, final int height) {
    // The whole block is filled with ink before text is drawn on it in the background colour.
    final Bitmap bitmap = createBitmap(height, contentWidth);
    bitmap.eraseColor(INK_COLOR);

    StaticLayout layout =
        createStaticLayout(text, invertedStandardMediumPaint, SPACINGMULT_BODY, contentWidth,
            Alignment.ALIGN_CENTER);

    Canvas canvas = new Canvas(bitmap);
    // Centres vertically by half the spare height with integer division; text taller than the
    // block gets a negative shift and is clipped at both edges.
    canvas.translate(0, (height - layout.getHeight()) / 2);
    layout.draw(canvas);

    append(bitmap);
  }

  /**
   * Centres the text over contentWidth; at half the layout height, a rule runs from each edge
   * toward the text, leaving a gap around it.
   */
  private void appendTextCenteredInDivider(CharSequence text, TextPaint paint) {
    StaticLayout layout =
        createStaticLayout(text, paint, SPACINGMULT_BODY, contentWidth, Alignment.ALIGN_CENTER);

    final int height = layout.getHeight();
    final Bitmap bitmap = createBitmap(height, contentWidth);
    Canvas canvas = new Canvas(bitmap);

    final int width = contentWidth;
    final int midPoint = width / 2;

    // This local margin shadows the builder's margin field; it is the padding around the text, in
    // dots.
    final int margin = 20;

    // Despite its name, this is the full gap: text width plus 20 dots on each side. Example: text
    // 100 dots wide over 532 leaves rules from 0 to 196 and from 336 to 532.
    final int halfTextLength =
        (int) Math.ceil(paint.measureText(text, 0, text.length())) + (2 * margin);

    final int midHeight = height / 2;

    final int halfTextLeftSide = midPoint - halfTextLength / 2;
    final int halfTextRightSide = midPoint + halfTextLength / 2;
    drawHorizontalRule(canvas, midHeight, 0, halfTextLeftSide, WRITE_LINE_THICKNESS);
    drawHorizontalRule(canvas, midHeight, halfTextRightSide, width, WRITE_LINE_THICKNESS);

    layout.draw(canvas);
    append(bitmap);
  }

  /**
   * The int named width is the rule's starting x; the rule runs to the canvas's right edge, with
   * its bottom lineDescent above the canvas bottom.
   */
  private void drawHorizontalRuleFromBottom(Canvas canvas, RuleSize sizePx, int width,
      int lineDescent) {
    drawHorizontalRule(canvas, canvas.getHeight() - lineDescent, width, canvas.getWidth(), sizePx);
  }

  /**
   * The rule's bottom edge lies on verticalCenter and it extends sizePx upward, so it sits just
   * above that y.
   */
  private void drawHorizontalRule(Canvas canvas, int verticalCenter, int xStart, int xEnd,
      RuleSize sizePx) {
    canvas.drawRect(xStart, verticalCenter - sizePx.sizePx, xEnd, verticalCenter, inkPaint);
  }

  /**
   * Rule thicknesses in dots.
   */
  private enum RuleSize {
    LARGE(4), SMALL(2);

    public final int sizePx;

    RuleSize(int sizePx) {
      this.sizePx = sizePx;
    }
  }

  /**
   * The text passes through unchanged in regular paint. isBigAmount switches the amount to
   * smallHeadlinePaint with spacing 1.0 and selects bottom alignment; otherwise shouldUseBold
   * selects vertical centring, and neither flag gives top alignment.
   */
  private void textAndAmount(CharSequence text, String amount, boolean isBigAmount,
      boolean isMediumAmount, boolean shouldUseBold) {

    TextPaint amountPaint;
    float paramsAmountSpacingMult;

    if (isBigAmount) {
      amountPaint = smallHeadlinePaint;
      paramsAmountSpacingMult = SPACINGMULT_ONE;
    } else {
      amountPaint = standardRegularPaint;
      paramsAmountSpacingMult = SPACINGMULT_BODY;
    }

    CharSequence properlyStyledAmount = Spannables.span(amount, new TabularSpan());

    CharSequence properlyStyledText;

    // Medium weight is layered over the tabular span rather than replacing it.
    if (isMediumAmount) {
      properlyStyledAmount = Spannables.span(properlyStyledAmount, mediumSpan);
    }

    properlyStyledText = text;

    twoColumnsAlignRight(properlyStyledText, properlyStyledAmount, standardRegularPaint,
        amountPaint,
        SPACINGMULT_BODY, paramsAmountSpacingMult, shouldUseBold, isBigAmount);
  }

  /**
   * With a single layout the top-align shift is zero, so the layout is drawn as is at its own
   * height.
   */
  private void singleColumn(CharSequence value, TextPaint paint, float spacingMultiplier) {
    append(singleRowAlignTopBitmapFromLayouts(
        createStaticLayout(value, paint, spacingMultiplier, contentWidth,
            Alignment.ALIGN_NORMAL)));
  }

  /**
   * The right column gets exactly its measured width, since contentWidth - gutter - leftWidth
   * equals rightWidth. The left column takes the rest and wraps as needed, and the bitmap is as
   * tall as the taller column.
   */
  private void twoColumnsAlignLeft(CharSequence left, CharSequence right, TextPaint leftPaint,
      TextPaint rightPaint, float leftSpacingMultiplier, float rightSpacingMultiplier) {
    final int rightWidth = (int) Math.ceil(rightPaint.measureText(right, 0, right.length()));
    final int leftWidth = contentWidth - gutter - rightWidth;
    Layout leftLayout =
        createStaticLayout(left, leftPaint, leftSpacingMultiplier, leftWidth, Alignment.ALIGN_NORMAL);
    Layout rightLayout =
        createStaticLayout(right, rightPaint, rightSpacingMultiplier, contentWidth - gutter - leftWidth,
            Alignment.ALIGN_OPPOSITE);
    final Bitmap bitmap =
        createBitmap(Math.max(leftLayout.getHeight(), rightLayout.getHeight()), contentWidth);
    final Canvas canvas = new Canvas(bitmap);
    leftLayout.draw(canvas);
    canvas.save();
    canvas.translate(leftWidth + gutter, 0);
    rightLayout.draw(canvas);
    canvas.restore();
    append(bitmap);
  }

  private void taxBreakdownRow(CharSequence col1Text, CharSequence col2Text, CharSequence col3Text,
      CharSequence col4Text, TextPaint paint, float spacingMultiplier) {
    // All four columns are checked before any layout is built.
    Preconditions.nonBlank(col1Text, "col1Text");
    Preconditions.nonBlank(col2Text, "col2Text");
    Preconditions.nonBlank(col3Text, "col3Text");
    Preconditions.nonBlank(col4Text, "col4Text");

    // Left 2 columns expand to fill 2/4
    final int col2Width = (int) Math.ceil(paint.measureText(col2Text, 0, col2Text.length()));
    // Example: contentWidth 532 gives quarters of 133; a 40-dot col2 makes col1 226 wide, so col2
    // ends flush at 266. Columns 3 and 4 are then right-aligned in 266–399 and 399–532.
    final int quarterWidth = contentWidth / 4;
    final int col1Width = (2 * quarterWidth) - col2Width;

    final Layout col1Layout =
        createStaticLayout(col1Text, paint, spacingMultiplier, col1Width, Alignment.ALIGN_NORMAL);
    final Layout col2Layout =
        createStaticLayout(col2Text, paint, spacingMultiplier, col2Width, Alignment.ALIGN_OPPOSITE);
    final Layout col3Layout =
        createStaticLayout(col3Text, paint, spacingMultiplier, quarterWidth, Alignment.ALIGN_OPPOSITE);
    final Layout col4Layout =
        createStaticLayout(col4Text, paint, spacingMultiplier, quarterWidth, Alignment.ALIGN_OPPOSITE);

    int maxHeight =
        Math.max(Math.max(Math.max(col1Layout.getHeight(), col2Layout.getHeight()), col3Layout.getHeight()),
            col4Layout.getHeight());
    final Bitmap bitmap = createBitmap(maxHeight, contentWidth);
    final Canvas canvas = new Canvas(bitmap);
    col1Layout.draw(canvas);
    canvas.save();
    canvas.translate(col1Width, 0);
    col2Layout.draw(canvas);
    canvas.restore();
    canvas.save();
    canvas.translate(2 * quarterWidth, 0);
    col3Layout.draw(canvas);
    canvas.restore();
    canvas.save();
    canvas.translate(3 * quarterWidth, 0);
    col4Layout.draw(canvas);
    canvas.restore();
    append(bitmap);
  }

  /**
   * Align left to a fixed width, full content width is used
   */
  private void twoColumnsAlignRight(CharSequence left, CharSequence right, TextPaint leftPaint,
      TextPaint rightPaint, float leftSpacingMultiplier, float rightSpacingMultiplier,
      boolean centerVertically, boolean alignBottom) {
    // The left text wraps in contentWidth minus the gutter and the amount's width. The right
    // layout spans contentWidth with opposite alignment, so the amount hugs the right edge and
    // both share one bitmap.
    final int rightWidth = (int) Math.ceil(rightPaint.measureText(right, 0, right.length()));
    final Layout leftLayout =
        createStaticLayout(left, leftPaint, leftSpacingMultiplier, contentWidth - gutter - rightWidth,
            Alignment.ALIGN_NORMAL);
    final Layout rightLayout =
        createStaticLayout(right, rightPaint, rightSpacingMultiplier, contentWidth,
            Alignment.ALIGN_OPPOSITE);
    // alignBottom wins over centerVertically when both are set.
    if (alignBottom) {
      append(singleRowAlignBottomBitmapFromLayouts(false, leftLayout, rightLayout));
    } else if (centerVertically) {
      append(singleRowCenterVerticalBitmapFromLayouts(leftLayout, rightLayout));
    } else {
      append(singleRowAlignTopBitmapFromLayouts(leftLayout, rightLayout));
    }
  }

  /**
   * Applies the same test as twoColumnsCollapse with standard paints, so callers can pick a layout
   * in advance. Example: a widest left line of 300, gutter 27 and right 200 total 527, which fits
   * in 532.
   */
  public boolean canFitIntoTwoColumnsOnSingleLine(CharSequence left, CharSequence right) {
    TextPaint defaultPaint = standardRegularPaint;
    return canFitIntoTwoColumnsOnSingleLine(left, right, defaultPaint, defaultPaint);
  }

  private boolean canFitIntoTwoColumnsOnSingleLine(CharSequence left, CharSequence right,
      TextPaint leftPaint, TextPaint rightPaint) {
    int leftWidth = getMaxWidth(left, leftPaint);
    int rightWidth = getMaxWidth(right, rightPaint);
    return leftWidth + gutter + rightWidth <= contentWidth;
  }

  /**
   * Show this string in two columns if it fits, one if it doesn't
   */
  private void twoColumnsCollapse(CharSequence left, CharSequence right, TextPaint leftPaint,
      TextPaint rightPaint, float leftSpacingMultiplier, float rightSpacingMultiplier,
      boolean shouldAppendRightSpace) {
    // Both widths come from the widest newline-separated line, so the test is made line by line.
    int leftWidth = getMaxWidth(left, leftPaint);
    int rightWidth = getMaxWidth(right, rightPaint);
    if (leftWidth + gutter + rightWidth <= contentWidth) {
      // When the texts fit, both layouts span contentWidth and are overlaid, the left aligned
      // normally and the right with opposite alignment.
      append(singleRowAlignTopBitmapFromLayouts(
          createStaticLayout(left, leftPaint, leftSpacingMultiplier, contentWidth,
              Alignment.ALIGN_NORMAL),
          createStaticLayout(right, rightPaint, rightSpacingMultiplier, contentWidth,
              Alignment.ALIGN_OPPOSITE)));
    } else {
      // Collapsed, the left text takes its own rows and the right text follows below, now
      // left-aligned. bitmapFromLayout uses each layout's full contentWidth.
      append(bitmapFromLayout(
          createStaticLayout(left, leftPaint, leftSpacingMultiplier, contentWidth,
              Alignment.ALIGN_NORMAL)));
      // Empty right text, with width 0, adds nothing, not even the optional space.
      if (rightWidth != 0) {
        if (shouldAppendRightSpace) {
          tinySpace();
        }
        append(bitmapFromLayout(
            createStaticLayout(right, rightPaint, rightSpacingMultiplier, contentWidth,
                Alignment.ALIGN_NORMAL)));
      }
    }
  }

  private void fullWidthText(TextPaint paint, CharSequence text, float spacingMultiplier) {
    append(singleRowAlignTopBitmapFromLayouts(
        createStaticLayout(text, paint, spacingMultiplier, contentWidth, Alignment.ALIGN_NORMAL)));
  }

  private void centeredText(TextPaint paint, CharSequence text, float spacingMultiplier) {
    append(singleRowAlignTopBitmapFromLayouts(
        createStaticLayout(text, paint, spacingMultiplier, contentWidth, Alignment.ALIGN_CENTER)));
  }

  /**
   * Makes a bitmap exactly the layout's width and height.
   */
  private Bitmap bitmapFromLayout(Layout layout) {
    Bitmap bitmap = createBitmap(layout.getHeight(), layout.getWidth());
    layout.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * Stacks layouts at the left, skipping blank ones, and adds spacing after each drawn layout that
   * is not last in the list. A trailing blank layout still leaves a gap after the one before it: a
   * name followed by a blank note gives the name's height plus spacing. Throws on an empty list.
   */
  private Bitmap singleColumnAlignLeftBitmapFromLayouts(int spaceInBetweenPx,
      List<Layout> layouts) {
    if (layouts.size() == 0) {
      throw new IllegalArgumentException("No layouts passed.");
    }

    int maxWidth = 0;
    int totalHeight = 0;
    Iterator<Layout> iterator = layouts.iterator();
    while (iterator.hasNext()) {
      Layout layout = iterator.next();
      if (Strings.isBlank(layout.getText())) {
        continue;
      }

      int spaceAfterThis;
      if (iterator.hasNext()) {
        spaceAfterThis = spaceInBetweenPx;
      } else {
        spaceAfterThis = 0;
      }

      maxWidth = Math.max(maxWidth, layout.getWidth());
      totalHeight += layout.getHeight() + spaceAfterThis;
    }

    // Returns null when nothing was measured, as when every layout is blank.
    if (totalHeight == 0 && maxWidth == 0) {
      return null;
    }

    final Bitmap bitmap = createBitmap(totalHeight, maxWidth);
    final Canvas canvas = new Canvas(bitmap);

    // The second pass repeats the first pass's skip and spacing rules, so the drawing matches the
    // measured height.
    iterator = layouts.iterator();
    while (iterator.hasNext()) {
      Layout layout = iterator.next();
      if (Strings.isBlank(layout.getText())) {
        continue;
      }

      int spaceAfterThis;
      if (iterator.hasNext()) {
        spaceAfterThis = spaceInBetweenPx;
      } else {
        spaceAfterThis = 0;
      }

      layout.draw(canvas);
      canvas.translate(0, layout.getHeight() + spaceAfterThis);
    }

    return bitmap;
  }

  /**
   * Overlays layouts in one bitmap sized to the widest and tallest. Each layout is shifted down so
   * the tops of the visible glyphs line up with the layout that has the most space above its
   * glyphs.
   */
  private Bitmap singleRowAlignTopBitmapFromLayouts(Layout... layouts) {
    float bitmapHeight = 0;
    float bitmapWidth = 0;
    float maxPaddingTop = 0;
    float[] paddingTops = new float[layouts.length];
    for (int i = 0; i < layouts.length; i++) {
      Layout layout = layouts[i];

      float paddingTop = calculateTextVisualPaddingTop(layout);
      paddingTops[i] = paddingTop;
      maxPaddingTop = Math.max(paddingTop, maxPaddingTop);

      bitmapWidth = Math.max(layout.getWidth(), bitmapWidth);
      bitmapHeight = Math.max(layout.getHeight(), bitmapHeight);
    }

    final Bitmap bitmap = createBitmap(Math.round(bitmapHeight), Math.round(bitmapWidth));
    final Canvas canvas = new Canvas(bitmap);

    for (int i = 0; i < layouts.length; i++) {
      // Example: paddings of 4 and 10 shift the first layout down by 6 and the second by 0.
      float translateY = maxPaddingTop - paddingTops[i];
      canvas.save();
      canvas.translate(0, translateY);
      layouts[i].draw(canvas);
      canvas.restore();
    }

    return bitmap;
  }

  private float calculateTextVisualPaddingTop(Layout layout) {
    String text = layout.getText().toString();
    if (Strings.isBlank(text)) {
      return 0;
    }
    final Paint paint = layout.getPaint();
    Rect bounds = new Rect();
    layout.getLineBounds(0, bounds);
    Rect textBounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), textBounds);
    float descent = paint.getFontMetrics().descent;
    return bounds.height() - textBounds.height() - descent;
  }

  /**
   * Centres each layout vertically within the tallest height, overlaid in one bitmap.
   */
  private Bitmap singleRowCenterVerticalBitmapFromLayouts(Layout... layouts) {
    int bitmapHeight = 0;
    int bitmapWidth = 0;
    for (Layout layout : layouts) {
      bitmapWidth = Math.max(layout.getWidth(), bitmapWidth);
      bitmapHeight = Math.max(layout.getHeight(), bitmapHeight);
    }

    final Bitmap bitmap = createBitmap(bitmapHeight, bitmapWidth);
    final Canvas canvas = new Canvas(bitmap);

    for (Layout layout : layouts) {
      int diff = bitmapHeight - layout.getHeight();
      int offset = 0;
      // A shorter layout has diff below bitmapHeight, so diff / bitmapHeight is 0 and the offset
      // is diff / 2: heights 40 and 30 give 5. Only a zero-height layout, where diff equals
      // bitmapHeight, gets twice diff / 2.
      if (diff != 0 && bitmapHeight > 0) {
        offset = (1 + (diff / bitmapHeight)) * (diff / 2);
      }
      canvas.translate(0, offset);
      layout.draw(canvas);
      canvas.translate(0, -offset);
    }

    return bitmap;
  }

  /**
   * With hasFixedWidth true the layouts sit side by side and their widths add up; with false they
   * are overlaid at the widest width. Either way each layout is shifted so its last-line baseline
   * matches the tallest layout's.
   */
  private Bitmap singleRowAlignBottomBitmapFromLayouts(boolean hasFixedWidth, Layout... layouts) {
    int bitmapHeight = 0;
    int bitmapWidth = 0;
    int maxDescent = 0;
    for (Layout layout : layouts) {
      if (hasFixedWidth) {
        bitmapWidth += layout.getWidth();
      } else {
        bitmapWidth = Math.max(layout.getWidth(), bitmapWidth);
      }
      // Only a strictly taller layout replaces the values, so on ties the first layout's descent
      // is kept.
      if (layout.getHeight() > bitmapHeight) {
        // Unclear if the descent belongs to the last line, or the entire layout, so
        // getLineDescent(getLineCount()-1) will directly give me descent belonging to last line
        // of this layout, but not relative to other layouts.
        // descent is used to align the baseline of the last line of each layout
        maxDescent = layout.getLineDescent(layout.getLineCount() - 1);
        bitmapHeight = layout.getHeight();
      }
    }

    final Bitmap bitmap = createBitmap(bitmapHeight, bitmapWidth);
    final Canvas canvas = new Canvas(bitmap);

    for (Layout layout : layouts) {
      // Example: heights 40 and 30 with last-line descents 8 and 6. The tallest sets 40 and 8, and
      // the second's offset is 40 - 30 - (8 - 6) = 8, putting both baselines at 32.
      int diff = maxDescent - layout.getLineDescent(layout.getLineCount() - 1);
      // by assumption bitmapHeight >= layout.getHeight()
      int offset = bitmapHeight - layout.getHeight() - diff;
      // Each draw is wrapped in a vertical translate and its reverse; horizontal shifts build up
      // only in fixed-width mode.
      canvas.translate(0, offset);
      layout.draw(canvas);
      canvas.translate(0, -offset);
      // If the layouts are lined up sequentially
      if (hasFixedWidth) {
        canvas.translate(layout.getWidth(), 0);
      }
    }

    return bitmap;
  }

  /**
   * Works on a copy so the shared paint's size is untouched. The fitted size is sought between
   * MIN_TEXT_SIZE_PT in dots and the paint's current size, and the int result becomes the copy's
   * size.
   */
  private StaticLayout createAutoScaledLayout(TextPaint paint, CharSequence text, int width,
      Alignment alignment) {
    final int size = Fonts.getFittedTextSize(paint, text, width, pxExact(MIN_TEXT_SIZE_PT),
        paint.getTextSize());
    TextPaint scaledPaint = new TextPaint(paint);
    scaledPaint.setTextSize(size);
    return createStaticLayout(text, scaledPaint, SPACINGMULT_BODY, width, alignment);
  }

  /**
   * Every text layout in this class passes through here, with the same SPACINGADD and INCLUDEPAD.
   */
  private static StaticLayout createStaticLayout(CharSequence text, TextPaint paint,
      float spacingMult, int width, Alignment alignment) {
    // Guard against a null text to prevent a runtime exception on the final render pass.
    if (text == null) {
      text = "";
    }
    return new StaticLayout(text, paint, width, alignment, spacingMult, SPACINGADD, INCLUDEPAD);
  }

  private void space(int size) {
    space(contentWidth, size);
  }

  /**
   * Appends a blank bitmap; the height-first argument order follows createBitmap.
   */
  private void space(int width, int height) {
    final Bitmap bitmap = createBitmap(height, width);
    append(bitmap);
  }

  /**
   * A solid ink band; eraseColor replaces the background fill that createBitmap applied.
   */
  private void divider(int height) {
    final Bitmap bitmap = createBitmap(height, contentWidth);
    bitmap.eraseColor(INK_COLOR);
    append(bitmap);
  }

  private void append(Bitmap bitmap) {
    bitmaps.add(bitmap);
  }

  /**
   * Takes height before width, the reverse of Bitmap.createBitmap, so swapped arguments silently
   * change the layout. Bitmap.createBitmap rejects zero or negative sizes, so both dimensions must
   * be positive.
   */
  private Bitmap createBitmap(final int height, final int width) {
    final boolean shouldRenderHeight =
        features.isEnabled(Features.Feature.PRINTING_DEBUG_RECEIPTS);

    final Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
    bitmap.eraseColor(BACKGROUND_COLOR);

    // Helpful step for debugging print layout.
    if (shouldRenderHeight) {
      // In debug mode each component gets a random translucent tint so neighbouring bitmaps stand
      // apart, plus its height in dots printed at its centre.
      final Canvas canvas = new Canvas(bitmap);
      Random rand = new Random();
      canvas.drawColor(
          Color.argb(50, rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));

      final StaticLayout test =
          createStaticLayout(String.valueOf(height + "px"), heightDebugPaint, SPACINGMULT_ONE,
              width, Alignment.ALIGN_CENTER);
      canvas.translate(0, (height / 2) - (test.getHeight() / 2));
      test.draw(canvas);
    }

    return bitmap;
  }

  /**
   * Builds a Thumbor URL that resizes, fits and applies the two-tone filter, then blocks the
   * calling thread until Picasso delivers the bitmap.
   */
  private Bitmap downloadLogoImage(String logoUrl) {
    if (Strings.isBlank(logoUrl)) {
      return null;
    }

    String image = thumbor.buildImage(logoUrl)
        .resize(405, 202)
        .fitIn()
        .filter(PicassoHelpers.twoTone())
        .toUrl();

    // Give up on the logo after a timeout so the receipt still prints.
    return PicassoHelpers.toSingle(picasso.load(image), mainScheduler)
        .timeout(5, TimeUnit.SECONDS, Single.just((Bitmap) null))
        .toBlocking()
        .value();
  }

  /**
   * Returns the same bitmap when it is already contentWidth wide; otherwise draws it centred on a
   * new background-filled bitmap. Example: a 300-dot logo in 532 starts at 116, and a wider logo
   * gets a negative start and is cropped on both sides.
   */
  private Bitmap centerBitmapHorizontally(Bitmap bitmap) {
    if (bitmap.getWidth() == contentWidth) {
      return bitmap;
    }

    Bitmap slimmedLogoBitmap = Bitmap.createBitmap(contentWidth, bitmap.getHeight(), BITMAP_CONFIG);
    int startPoint = (contentWidth - bitmap.getWidth()) / 2;

    slimmedLogoBitmap.eraseColor(BACKGROUND_COLOR);
    final Canvas canvas = new Canvas(slimmedLogoBitmap);

    canvas.drawBitmap(bitmap, startPoint, 0, null);

    return slimmedLogoBitmap;
  }

  /**
   * Returns the widest newline-separated line, truncated to whole dots; empty text splits into one
   * empty string and gives 0.
   */
  private static int getMaxWidth(CharSequence text, TextPaint paint) {
    String[] lines = text.toString().split("\n");
    int maxWidth = 0;
    for (String line : lines) {
      maxWidth = (int) Math.max(maxWidth, paint.measureText(line, 0, line.length()));
    }
    return maxWidth;
  }

  /**
   * The width is the widest component plus both side margins, and the height is the sum of heights
   * plus the top and bottom margins. Components stack in list order at the left margin. Example:
   * 532-dot components with a 22-dot side margin give 576.
   */
  private static Bitmap concatenateBitmaps(int leftRightMargin, int topMargin, int bottomMargin,
      List<Bitmap> components) {
    int totalHeight = 0;
    int maxContentWidth = 0;
    for (Bitmap component : components) {
      maxContentWidth = Math.max(maxContentWidth, component.getWidth());
      totalHeight += component.getHeight();
    }

    int totalWidth = maxContentWidth + (2 * leftRightMargin);
    totalHeight += bottomMargin + topMargin;
    Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, BITMAP_CONFIG);
    bitmap.eraseColor(BACKGROUND_COLOR);
    Canvas canvas = new Canvas(bitmap);
    canvas.translate(leftRightMargin, topMargin);

    int top = 0;
    for (Bitmap component : components) {
      canvas.drawBitmap(component, 0, top, null);
      top += component.getHeight();
    }
    return bitmap;
  }

  /**
   * Holds the injected dependencies; each get call creates a new builder with an empty component
   * list for the given printer, so separate prints can use separate builders.
   */
  public static class Factory {
    private final Application application;
    private final Features features;
    private final Picasso picasso;
    private final Thumbor thumbor;
    private final Scheduler mainScheduler;

    @Inject Factory(Application application, Features features, Picasso picasso, Thumbor thumbor,
        @Main Scheduler mainScheduler) {
      this.application = application;
      this.features = features;
      this.picasso = picasso;
      this.thumbor = thumbor;
      this.mainScheduler = mainScheduler;
    }

    public ThermalBitmapBuilder get(PrinterInfo printerInfo) {
      return new ThermalBitmapBuilder(application, features, picasso, thumbor, mainScheduler,
          printerInfo);
    }
  }
}
