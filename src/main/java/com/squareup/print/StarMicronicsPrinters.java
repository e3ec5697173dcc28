package com.squareup.print;

import com.squareup.util.Preconditions;

import java.util.Locale;

/**
 * This adaptive class knows all the ways StarMicronics printers are special.
 */
public final class StarMicronicsPrinters {
  static final String FEED_AND_CUT_BYTES = "\u001Bd\u0002";

  private static final String[] rasterWhitelist =
      new String[] { "TSP", "FVP", "TUP", "MCP", "MC-P" };
  private static final String[] textWhitelist = new String[] { "SP" };

  /**
   * Used to replace characters in the receipt text that a physical printer will not be able to
   * print. This includes extended unicode characters, such as a bullet, trademark or registered
   * trademark symbol.
   */
  public static final String UNPRINTABLE_CHARACTER_REPLACEMENT = "?";

  static final String BOLD_START_CONTROL_CHARACTERS = "\u001BE";
  static final String BOLD_END_CONTROL_CHARACTERS = "\u001BF";
  static final String RED_START_CONTROL_CHARACTERS = "\u001B4";
  static final String RED_END_CONTROL_CHARACTERS = "\u001B5";

  /**
   * Tells the printer to print wide characters across the page
   */
  static final String ENABLE_WIDE_CHARACTERS_BYTES = "\u001BW1";

  /**
   * Tells the printer to return to normal character size across the page
   */
  static final String DISABLE_WIDE_CHARACTERS_BYTES = "\u001BW0";

  /**
   * Characters per line on a three inch impact printer in wide character mode.
   */
  public static final int IMPACT_PRINTER_THREE_INCH_WIDE_CHARACTER_LINE_WIDTH = 21;

  enum PaperWidth {
    TWO_INCH(384, 203), //
    THREE_INCH(571, 203);

    private int dotsPerLine;
    private int dotsPerInch;

    PaperWidth(int dotsPerLine, int dotsPerInch) {
      this.dotsPerLine = dotsPerLine;
      this.dotsPerInch = dotsPerInch;
    }

    int getDotsPerLine() {
      return dotsPerLine;
    }

    public int getDotsPerInch() {
      return dotsPerInch;
    }
  }

  private StarMicronicsPrinters() {
    // Prevent instantiation
  }

  /**
   * @return true if bitmaps should be sent to the printer over the wire in StarMicronics' raster
   * format
   * instead of ESC/POS bytes.
   */
  static boolean modelSupportsRasterMode(String model) {
    Preconditions.nonNull(model, "model");
    final String upperModel = model.toUpperCase(Locale.US);

    for (String prefix : rasterWhitelist) {
      if (upperModel.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return true if receipts can be sent to the printer as text.
   */
  static boolean modelSupportsTextMode(String model) {
    Preconditions.nonNull(model, "model");

    final String upperModel = model.toUpperCase(Locale.US);

    if (modelSupportsRasterMode(model)) {
      // All raster models can have receipts printed as text, with the exception of the TSP100 which
      // is only capable of raster receipt printing anyway
      return !(upperModel.startsWith("TSP1"));
    }

    for (String prefix : textWhitelist) {
      if (upperModel.startsWith(prefix)) {
        return true;
      }
    }

    // All KDS are text only as well.
    return upperModel.equals("KDS");
  }

  static PaperWidth modelPaperWidth(String model) {
    Preconditions.nonNull(model, "model");
    final String upperModel = model.toUpperCase(Locale.US);
    if (upperModel.startsWith("MCP21") || upperModel.startsWith("MC-PRINT2")) {
      return PaperWidth.TWO_INCH;
    } else {
      return PaperWidth.THREE_INCH;
    }
  }

  /**
   * Star Micronics printers of the MCP models require communication with the printer via the
   * Star Micronics Extension Library.
   *
   * @return true if bitmaps should be sent to the printer
   * using this library
   */
  static boolean useStarExtensionLib(String model) {
    Preconditions.nonNull(model, "model");
    final String upperModel = model.toUpperCase(Locale.US);
    return (upperModel.startsWith("MCP") || upperModel.startsWith("MC-P"));
  }

}
