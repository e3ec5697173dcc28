package com.squareup.tmn

/** What an e-money (TMN) transaction on the reader does. */
enum class TmnTransactionType {
  Payment,
  Refund,
  CheckBalance,
  Miryo,
  Test
}
