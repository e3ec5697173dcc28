/*
 * Checks the static StarMicronicsPrinters lookups that map a Star model name to raster or text
 * support, paper width in dots per line, and whether the extension library is used.
 */
package com.squareup.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How a Star printer's model name picks raster or text printing, paper width and the command library. */
public class StarMicronicsPrintersTest {
  @Test public void rasterModelsPrintTextTooButTheTsp100DoesNot() {
    // "tsp650" and "TSP650" give the same answers, so case is ignored.
    assertTrue(StarMicronicsPrinters.modelSupportsRasterMode("tsp650"));
    assertTrue(StarMicronicsPrinters.modelSupportsTextMode("TSP650"));
    assertTrue(StarMicronicsPrinters.modelSupportsRasterMode("TSP143"));
    assertFalse(StarMicronicsPrinters.modelSupportsTextMode("TSP143"));
    // impact printers and kitchen displays are text only
    assertFalse(StarMicronicsPrinters.modelSupportsRasterMode("SP742"));
    assertTrue(StarMicronicsPrinters.modelSupportsTextMode("SP742"));
    // "kds" supports text but "KDS2" does not, so this name is not matched by prefix.
    assertTrue(StarMicronicsPrinters.modelSupportsTextMode("kds"));
    assertFalse(StarMicronicsPrinters.modelSupportsTextMode("KDS2"));
    assertFalse(StarMicronicsPrinters.modelSupportsRasterMode("XYZ"));
  }

  @Test public void twoInchModelsAndTheExtensionLibrary() {
    // "mcp21" and "MC-Print2" both get 384 dots per line, and every other model shown gets 571.
    assertEquals(384, StarMicronicsPrinters.modelPaperWidth("mcp21").getDotsPerLine());
    assertEquals(384, StarMicronicsPrinters.modelPaperWidth("MC-Print2").getDotsPerLine());
    assertEquals(571, StarMicronicsPrinters.modelPaperWidth("MCP31").getDotsPerLine());
    assertEquals(571, StarMicronicsPrinters.modelPaperWidth("TSP100").getDotsPerLine());
    assertTrue(StarMicronicsPrinters.useStarExtensionLib("mcp31"));
    assertTrue(StarMicronicsPrinters.useStarExtensionLib("MC-Print3"));
    assertFalse(StarMicronicsPrinters.useStarExtensionLib("TSP650"));
  }

  /**
   * A null model throws NullPointerException rather than answering false.
   */
  @Test(expected = NullPointerException.class) public void aMissingModelIsRefused() {
    StarMicronicsPrinters.modelSupportsRasterMode(null);
  }
}
