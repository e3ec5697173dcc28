/*
 * Builds list-transactions requests from optional time-range and search inputs, checks those
 * inputs first, and sends the request through ProcessedTransactionsService as a SuccessOrFailure
 * Single. Paging calls pass a request the caller already holds straight to the service.
 */
package com.squareup.server.transactions

import com.squareup.protos.common.time.DateTime
import com.squareup.protos.common.time.DateTimeInterval
import com.squareup.protos.transactionsfe.ListTransactionsRequest
import com.squareup.protos.transactionsfe.ListTransactionsResponse
import com.squareup.protos.transactionsfe.Query
import com.squareup.protos.transactionsfe.SearchInstrument
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.util.Preconditions.checkState

import io.reactivex.Single

import javax.inject.Inject

class ProcessedTransactionsServiceHelper @Inject constructor(
  private val service: ProcessedTransactionsService
) {

  /**
   * This method makes an http request to get transaction summaries
   * within a time range, starting from |startTimeInclusive|
   * (included in the results), to |endTimeExclusive|
   * (excluded from the results).
   *
   * When searching for transactions by instrument underlying token,
   * make sure to also fill out |entryMethod|.
   */
  fun getTransactionSummaries(
    startTimeInclusive: DateTime? = null,
    endTimeExclusive: DateTime? = null,
    queryString: String? = null,
    searchInstrument: SearchInstrument? = null
  ): Single<SuccessOrFailure<ListTransactionsResponse>> {
    // Validation runs when the method is called, so a failed check surfaces before any Single is
    // returned rather than inside it.
    validateInputs(startTimeInclusive, endTimeExclusive, searchInstrument)

    // If both bounds are null there is no date range at all; otherwise validation has already made
    // sure that both bounds are set.
    val range = if (startTimeInclusive == null && endTimeExclusive == null) {
      null
    } else {
      DateTimeInterval.Builder()
          .inclusive_start(startTimeInclusive)
          .exclusive_end(endTimeExclusive)
          .build()
    }

    // The query is left out only when neither a search string nor an instrument was given.
    val query = if (queryString == null && searchInstrument == null) {
      null
    } else {
      Query.Builder()
          .query_string(queryString)
          .search_instrument(searchInstrument)
          .build()
    }

    // Make the request.
    return ListTransactionsRequest.Builder()
        .date_range(range)
        .query(query)
        .build()
        .run {
          service.getTransactionSummaries(this)
        }
        .successOrFailure()
  }

  private fun validateInputs(
    startTimeInclusive: DateTime?,
    endTimeExclusive: DateTime?,
    searchInstrument: SearchInstrument?
  ) {
    // An instrument must carry both a payment instrument and an entry method, or the check fails.
    searchInstrument?.let {
      checkState(
          it.payment_instrument != null
              && it.entry_method != null
      )
    }

    if (startTimeInclusive == null && endTimeExclusive == null) {
      return
    }

    // Both bounds must be present and the start must be strictly earlier: a start of 1000 usec
    // with an end of 1000 usec fails, as does giving only one bound.
    checkState(
        startTimeInclusive != null
            && endTimeExclusive != null
            && startTimeInclusive.instant_usec < endTimeExclusive.instant_usec
    )
  }

  /**
   * Get the next page of transactions.
   */
  fun getNextTransactionSummaries(
    nextPageRequest: ListTransactionsRequest
  ): Single<SuccessOrFailure<ListTransactionsResponse>> {
    // No validation happens here; the request goes to the service as given.
    return service.getTransactionSummaries(nextPageRequest)
        .successOrFailure()
  }
}
