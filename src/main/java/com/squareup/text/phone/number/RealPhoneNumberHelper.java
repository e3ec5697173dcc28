/*
 * Formats and validates phone numbers for one country using libphonenumber. The constructor binds
 * an as-you-type formatter to the country code's name. format replays the input's diallable
 * characters through that formatter, and isValid parses against the same region.
 */
package com.squareup.text.phone.number;

import com.squareup.CountryCode;
import com.squareup.text.PhoneNumberHelper;

import javax.inject.Inject;

import shadow.com.google.i18n.phonenumbers.AsYouTypeFormatter;
import shadow.com.google.i18n.phonenumbers.NumberParseException;
import shadow.com.google.i18n.phonenumbers.PhoneNumberUtil;
import shadow.com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * A class that helps format and validate phone numbers.
 */
public class RealPhoneNumberHelper implements PhoneNumberHelper{

  private final PhoneNumberUtil util;
  private final AsYouTypeFormatter asYouTypeFormatter;
  private final CountryCode countryCode;

  @Inject public RealPhoneNumberHelper(CountryCode countryCode) {
    this.countryCode = countryCode;
    this.util = PhoneNumberUtil.getInstance();
    this.asYouTypeFormatter = util.getAsYouTypeFormatter(countryCode.name());
  }

  @Override public String format(String numberToFormat) {
    if (numberToFormat == null) return null;
    // The formatter keeps the digits fed to it on earlier calls, so it is cleared before each
    // number.
    asYouTypeFormatter.clear();
    char[] charsToFormat = PhoneNumberUtil.normalizeDiallableCharsOnly(numberToFormat).toCharArray();
    // Each inputDigit returns the whole number formatted so far, so only the last result is kept.
    // With no diallable characters, the empty string is returned.
    String formattedNumber = "";
    for (char digit : charsToFormat) {
      formattedNumber = asYouTypeFormatter.inputDigit(digit);
    }
    return formattedNumber;
  }

  @Override public boolean isValid(String numberToVerify) {
    try {
      PhoneNumber phoneNumber = util.parse(numberToVerify, countryCode.name());
      return util.isValidNumber(phoneNumber);
    } catch (NumberParseException e) {
      // Input that cannot be parsed counts as invalid instead of throwing.
      return false;
    }
  }
}
