/*
 * Holds one search match as a property name, start index and length, built only through the
 * factory because the constructor is private.
 */
package com.squareup.transactionhistory.processed

data class TransactionSearchMatch private constructor(
  private val matchedProperty: String,
  private val searchMatchStartIndex: Int,
  private val searchMatchLength: Int
) {
  companion object {
    fun newTransactionSearchMatch(
      matchedProperty: String?,
      searchMatchStartIndex: Int?,
      searchMatchLength: Int?
    ): TransactionSearchMatch {
      // Each null argument falls back to the matching field of EMPTY_SEARCH_MATCH, so a built
      // match never holds null.
      return TransactionSearchMatch(
          matchedProperty = matchedProperty ?: EMPTY_SEARCH_MATCH.matchedProperty,
          searchMatchStartIndex = searchMatchStartIndex
              ?: EMPTY_SEARCH_MATCH.searchMatchStartIndex,
          searchMatchLength = searchMatchLength ?: EMPTY_SEARCH_MATCH.searchMatchLength
      )
    }
  }
}
