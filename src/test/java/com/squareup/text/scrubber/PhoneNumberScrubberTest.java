/*
 * Checks that the phone number scrubber formats typed digits for the given country and ignores the
 * separators the user typed.
 */
package com.squareup.text.scrubber;

import com.squareup.CountryCode;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PhoneNumberScrubberTest {
  @Test public void formatsAsTypedForTheMerchantsCountryAndDropsSeparators() {
    PhoneNumberScrubber us = new PhoneNumberScrubber(CountryCode.US);
    assertEquals("(415) 555-1234", us.scrub("", "4155551234"));
    // The dots, spaces and dashes in the proposed text are dropped, and the digits are formatted
    // again.
    assertEquals("(415) 555-1234", us.scrub("(415) 555-123", "415.555 12-34"));
    // Three digits stay as typed, with no brackets yet.
    assertEquals("415", us.scrub("41", "415"));
    PhoneNumberScrubber gb = new PhoneNumberScrubber(CountryCode.GB);
    assertEquals("020 7946 0018", gb.scrub("", "02079460018"));
  }
}
