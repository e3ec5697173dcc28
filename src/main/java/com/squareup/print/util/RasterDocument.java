package com.squareup.print.util;

import java.nio.charset.StandardCharsets;

/**
 * The Star raster-mode commands that open and close a raster document: print speed, top margin,
 * page length, left and right margins, and what the printer does at a page end (FF) and at the
 * end of the document (EOT).
 */
public class RasterDocument {
  public enum RasSpeed {
    FULL(0), MEDIUM(1), LOW(2);

    final int value;

    RasSpeed(int value) {
      this.value = value;
    }
  }

  public enum RasPageEndMode {
    DEFAULT(0), NONE(1), FEED_TO_CUTTER(2), FEED_TO_TEAR_BAR(3), FULL_CUT(8), FEED_AND_FULL_CUT(9),
    PARTIAL_CUT(12), FEED_AND_PARTIAL_CUT(13), EJECT(36), FEED_AND_EJECT(37);

    final int value;

    RasPageEndMode(int value) {
      this.value = value;
    }
  }

  public enum RasTopMargin {
    DEFAULT(0), SMALL(1), STANDARD(2);

    final int value;

    RasTopMargin(int value) {
      this.value = value;
    }
  }

  private static final String ESC_RASTER = "\u001b*r";

  private final RasSpeed speed;
  private final RasPageEndMode pageEndMode;
  private final RasPageEndMode endOfDocumentMode;
  private final RasTopMargin topMargin;
  private final int pageLength;
  private final int leftMargin;
  private final int rightMargin;

  public RasterDocument(RasSpeed speed, RasPageEndMode pageEndMode,
      RasPageEndMode endOfDocumentMode, RasTopMargin topMargin, int pageLength, int leftMargin,
      int rightMargin) {
    this.speed = speed;
    this.pageEndMode = pageEndMode;
    this.endOfDocumentMode = endOfDocumentMode;
    this.topMargin = topMargin;
    this.pageLength = pageLength;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
  }

  /** Enters raster mode and sets up the page. */
  public byte[] beginDocumentCommandData() {
    String commands = ESC_RASTER + "A"
        + command("T", topMargin.value)
        + command("Q", speed.value)
        + command("P", pageLength)
        + command("ml", leftMargin)
        + command("mr", rightMargin)
        + command("F", pageEndMode.value)
        + command("E", endOfDocumentMode.value);
    return commands.getBytes(StandardCharsets.US_ASCII);
  }

  /** Leaves raster mode, which ends the document with its end-of-document action. */
  public byte[] endDocumentCommandData() {
    return (ESC_RASTER + "B").getBytes(StandardCharsets.US_ASCII);
  }

  private static String command(String name, int value) {
    return ESC_RASTER + name + value + "\u0000";
  }
}
