/*
 * Checks the Strings helpers for suffixes, joining, digit and initial extraction, blank detection
 * and edit distance.
 */
package com.squareup.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StringsTest {
  @Test public void suffixesAreAddedAndRemovedOnlyWhenNeeded() {
    assertEquals("hello world", Strings.ensureSuffix("hello", " ", "world"));
    assertEquals("hello world", Strings.ensureSuffix("hello world", " ", "world"));
    // A blank suffix leaves the text unchanged, and removeSuffix removes only when the separator
    // comes right before the suffix.
    assertEquals("hello", Strings.ensureSuffix("hello", " ", "  "));
    assertEquals("hello", Strings.removeSuffix("hello world", " ", "world"));
    assertEquals("helloworld", Strings.removeSuffix("helloworld", " ", "world"));
  }

  @Test public void joinSkipsNullsButKeepsTheirSeparators() {
    // A null element adds no text, but both separators around it are kept.
    assertEquals("a,,c", Strings.join(",", "a", null, "c"));
    // Start and end both 1 leave an empty range, giving "".
    assertEquals("", Strings.join(new String[] {"a"}, ",", 1, 1));
    assertNull(Strings.join((Object[]) null, ","));
  }

  @Test public void cleanupKeepsOnlyWhatItNames() {
    assertEquals("4111111111111111", Strings.removeNonDigits("4111 1111-1111 1111"));
    // The initials come from the words after trimming, so " J S mith" gives "JS"; null gives "".
    assertEquals("JS", Strings.abbreviate(" J S mith"));
    assertEquals("", Strings.abbreviate(null));
    assertTrue(Strings.isBlank(" \t"));
    assertEquals(0, Strings.getDistance("payment", "payment"));
    // Dropping one letter from "payment" is a distance of 1.
    assertEquals(1, Strings.getDistance("payment", "paymnt"));
  }
}
