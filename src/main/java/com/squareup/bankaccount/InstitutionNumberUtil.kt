/*
 * Checks Canadian bank numbers. An institution number must be exactly three characters and a
 * transit number exactly five, and both must also pass isNumeric. Account numbers are judged by
 * length alone, with the lengths allowed depending on the institution number.
 */
package com.squareup.bankaccount

import com.squareup.util.isNumeric

/**
 * Canada specific
 */
object InstitutionNumberUtil {
  private const val INSTITUTION_NUMBER_LENGTH = 3
  private const val TRANSIT_NUMBER_LENGTH = 5

  fun isInstitutionNumber(institutionNumber: String): Boolean =
    institutionNumber.isNumeric() && institutionNumber.length == INSTITUTION_NUMBER_LENGTH

  fun isTransitNumber(transitNumber: String): Boolean =
    transitNumber.isNumeric() && transitNumber.length == TRANSIT_NUMBER_LENGTH

  /**
   * Does not validate its input, so an unlisted or malformed value such as "12" gets
   * Int.MAX_VALUE, meaning no limit. For "002" the cap is 12, yet only lengths 7 and 12 pass
   * isAccountNumber, so a 9-digit number fits here but fails there.
   */
  fun accountNumberMaxLength(institutionNumber: String): Int {
    return when (institutionNumber) {
      "001", "003", "004", "010", "815" -> 7
      "002" -> 12
      "006" -> 7
      "614" -> 10
      "016" -> 9
      else -> Int.MAX_VALUE
    }
  }

  /**
   * Only the length of accountNumber is checked, not its characters. Any valid institution that is
   * not listed, such as "123", accepts every account number, even an empty one.
   */
  fun isAccountNumber(institutionNumber: String, accountNumber: String): Boolean {
    if (!isInstitutionNumber(institutionNumber)) return false
    return when (institutionNumber) {
      "001", "003", "004", "010", "815" -> accountNumber.length == 7
      // Some institutions accept more than one account number length
      "002" -> accountNumber.length == 7 || accountNumber.length == 12
      "006" -> accountNumber.length == 7
      "614" -> accountNumber.length == 10
      "016" -> accountNumber.length == 9
      else -> true
    }
  }
}
