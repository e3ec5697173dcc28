package com.squareup.activity

/**
 * Tracks the overall state of [TransactionsHistoryLoader].
 */
enum class TransactionsLoaderState {

  /**
   * Transactions have not yet been fetched.
   */
  START,

  /**
   * The loader is in the process of loading the first page of results.
   */
  LOADING_INITIAL_REQUEST,

  /**
   * The loader is in the process of loading the next page of results.
   */
  LOADING_NEXT_REQUEST,
  /**
   * A fetch finished successfully.
   */
  LOADED,
  /**
   * The last fetch failed; its failure is kept for possible retry.
   */
  ERROR
}
