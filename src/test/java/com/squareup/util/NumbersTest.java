/*
 * Checks how Numbers parses percentages, decimals and order numbers, including the inputs that
 * yield the fallback or null.
 */
package com.squareup.util;

import java.math.BigDecimal;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NumbersTest {
  private static final Percentage FALLBACK = Percentage.fromString("7");

  @Test public void percentagesOutsideZeroToHundredGiveTheDefault() {
    // A comma is read as the decimal separator, so "12,50" gives 12.5; values above 100 or below
    // 0, and text with two points, give the fallback.
    assertEquals(Percentage.fromString("12.5"), Numbers.parsePercentage("12,50", FALLBACK));
    assertEquals(Percentage.ONE_HUNDRED, Numbers.parsePercentage("100", FALLBACK));
    assertEquals(FALLBACK, Numbers.parsePercentage("100.01", FALLBACK));
    assertEquals(FALLBACK, Numbers.parsePercentage("-1", FALLBACK));
    assertEquals(FALLBACK, Numbers.parsePercentage("1.2.3", FALLBACK));
    // Formatted parsing accepts a percent sign, with a space before it or text after it.
    assertEquals(Percentage.fromString("12"), Numbers.parseFormattedPercentage("12 %", FALLBACK));
    assertEquals(Percentage.fromString("12"), Numbers.parseFormattedPercentage("12%abc", FALLBACK));
  }

  @Test public void decimalsAcceptOneSignAndOneSeparator() {
    // The comma is a decimal point here too, so "-1,500" is -1.5, not minus fifteen hundred; a
    // doubled sign, a lone point or blank text give null.
    assertEquals(new BigDecimal("-1.5"), Numbers.parseDecimal("-1,500"));
    assertEquals(new BigDecimal("0"), Numbers.parseDecimal("0.000"));
    assertNull(Numbers.parseDecimal("--1"));
    assertNull(Numbers.parseDecimal("."));
    assertNull(Numbers.parseDecimal(" "));
    assertTrue(Numbers.isOrderNumber("#12 345"));
    assertFalse(Numbers.isOrderNumber("A12"));
  }
}
