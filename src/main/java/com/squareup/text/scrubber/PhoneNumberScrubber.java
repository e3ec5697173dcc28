/*
 * Formats raw phone-number input for the injected country. The input is cut down to its diallable
 * characters, each one is fed to a libphonenumber as-you-type formatter, and the formatter's last
 * output is returned.
 */
package com.squareup.text.scrubber;

import com.squareup.CountryCode;
import com.squareup.text.InsertingScrubber;

import javax.inject.Inject;

import shadow.com.google.i18n.phonenumbers.AsYouTypeFormatter;
import shadow.com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberScrubber implements InsertingScrubber {

  private final AsYouTypeFormatter asYouTypeFormatter;

  @Inject
  public PhoneNumberScrubber(CountryCode countryCode) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    asYouTypeFormatter = phoneUtil.getAsYouTypeFormatter(countryCode.name());
  }

  @Override public String scrub(String previous, String input) {
    // The formatter is kept between calls, so it is reset first. That way the result depends only
    // on this input; the previous text is never read.
    asYouTypeFormatter.clear();
    String formattedNumber = "";

    // If the input is empty or holds no diallable characters, the loop never runs and the empty
    // string is returned.
    for (char c : PhoneNumberUtil.normalizeDiallableCharsOnly(input).toCharArray()) {
      formattedNumber = asYouTypeFormatter.inputDigit(c);
    }

    // Drop a trailing space the formatter may leave behind.
    if (formattedNumber.endsWith(" ")) {
      return formattedNumber.substring(0, formattedNumber.length() - 1);
    } else {
      return formattedNumber;
    }
  }
}
