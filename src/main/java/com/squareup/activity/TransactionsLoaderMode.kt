package com.squareup.activity

/**
 * The kinds of historical loading that can be configured.
 */
enum class TransactionsLoaderMode {

  /**
   * Use this to load all history, without any search query.
   */
  ALL_HISTORY,

  /**
   * Use this for search results.
   */
  SEARCH_RESULTS
}
