/*
 * Enumerates TMN request kinds, separate from the lcr CrsTmnRequestType that TmnPaymentInteraction
 * uses.
 */
package com.squareup.cardreader

enum class TmnRequestType {
  TMN_REQUEST_TRANSACTION,
  TMN_REQUEST_CHECK_BALANCE,
  TMN_REQUEST_CANCELLATION,
  TMN_REQUEST_CHECK_HISTORY,
  TMN_REQUEST_ONLINE_TEST,
  TMN_REQUEST_CHECK_RESULT,
  TMN_REQUEST_VOID_UNKNOWN
}
