/*
 * Checks InstitutionNumberUtil's rules for Canadian bank numbers: institution and transit numbers
 * by digits and length, and account number length by institution.
 */
package com.squareup.banklinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstitutionNumberUtilTest {
  private final InstitutionNumberUtil util = InstitutionNumberUtil.INSTANCE;

  /**
   * "03" is too short and "0a3" has a letter; a transit number of 5 digits passes and one of 4
   * fails.
   */
  @Test public void canadianBankNumbersAreCheckedByDigitsAndLength() {
    assertTrue(util.isInstitutionNumber("003"));
    assertFalse(util.isInstitutionNumber("03"));
    assertFalse(util.isInstitutionNumber("0a3"));
    assertTrue(util.isTransitNumber("12345"));
    assertFalse(util.isTransitNumber("1234"));
  }

  /**
   * 003 takes 7 digits, not 8, and 002 takes 12, not 9, which is also its max length. An unlisted
   * three-digit institution accepts any length, but a two-digit one is refused.
   */
  @Test public void accountNumberLengthsFollowTheInstitution() {
    assertTrue(util.isAccountNumber("003", "1234567"));
    assertFalse(util.isAccountNumber("003", "12345678"));
    assertTrue(util.isAccountNumber("002", "123456789012"));
    assertFalse(util.isAccountNumber("002", "123456789"));
    assertTrue(util.isAccountNumber("614", "1234567890"));
    assertTrue(util.isAccountNumber("999", "1"));
    assertFalse(util.isAccountNumber("99", "1"));
    assertEquals(12, util.accountNumberMaxLength("002"));
    assertEquals(Integer.MAX_VALUE, util.accountNumberMaxLength("999"));
  }
}
