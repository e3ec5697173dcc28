package com.squareup.banklinking

import com.squareup.util.isNumeric

/**
 * Validates Canadian-style bank identifiers as digit strings of fixed length; account rules are
 * keyed by the 3-digit institution number.
 */
object InstitutionNumberUtil {

    /**
     * An institution number has 3 digits.
     */
    private const val INSTITUTION_NUMBER_LENGTH = 3

    /**
     * A transit number has 5 digits.
     */
    private const val TRANSIT_NUMBER_LENGTH = 5

    fun isInstitutionNumber(institutionNumber: String): Boolean {
        return institutionNumber.isNumeric() && institutionNumber.length == INSTITUTION_NUMBER_LENGTH
    }

    fun isTransitNumber(transitNumber: String): Boolean {
        return transitNumber.isNumeric() && transitNumber.length == TRANSIT_NUMBER_LENGTH
    }

    /**
     * Maximum account number length for the given institution number.
     * Institution numbers without a known rule have no limit.
     */
    fun accountNumberMaxLength(institutionNumber: String): Int {
        // Institution numbers match by exact string, so "3" or " 003" fall to the unlimited
        // default.
        return when (institutionNumber) {
        // 7-digit account numbers
            "003", "004", "001", "006", "010", "815" -> 7
        // Older account numbers have 7 digits, newer ones 12.
            "002" -> 12
        // The accepted length of account number is 9.
            "016" -> 9
        // The accepted length of account number is 10.
            "614" -> 10
            else -> Integer.MAX_VALUE
        }
    }

    fun isAccountNumber(
        institutionNumber: String,
        accountNumber: String
    ): Boolean {
        // A malformed institution number rejects every account number, even one that would pass
        // the unlimited default.
        if (!isInstitutionNumber(institutionNumber)) {
            return false
        }

        val length = accountNumber.length
        // Only length is checked here, not digits. For "002", both 7 and 12 pass but 9 fails,
        // while the max length still allows 9.
        return when (institutionNumber) {
            "001", "003", "004", "006", "010", "815" -> length == 7
            "002" -> length == 7 || length == 12
            "016" -> length == 9
            "614" -> length == 10
            else -> true
        }
    }
}
