/*
 * Turns the result of a list-events request for a contact into a loader response of events, tagged
 * with the input string and paging parameters given at construction. On success it passes on the
 * response's events and the paging key from its list option, so the loader can ask for the next
 * page. Any failure becomes an error response.
 */
package com.squareup.crm

import com.squareup.datafetch.AbstractLoader.PagingParams
import com.squareup.datafetch.AbstractLoader.Response
import com.squareup.datafetch.LoaderError.ThrowableError
import com.squareup.protos.client.rolodex.Event
import com.squareup.protos.client.rolodex.ListEventsForContactResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.functions.Function

/**
 * Maps a ListEventsForContactResponse into a loader Response holding the contact's events.
 */
internal class EventFetchMapper(
  private val input: String,
  private val pagingParams: PagingParams
) : Function<SuccessOrFailure<ListEventsForContactResponse>,
  Response<String, Event>> {
  override fun apply(
    result: SuccessOrFailure<ListEventsForContactResponse>
  ): Response<String, Event> =
    when (result) {
      is SuccessOrFailure.HandleSuccess -> {
        Response.Success(
          input,
          pagingParams,
          result.response.event,
          result.response.list_option.paging_key
        )
      }
      is SuccessOrFailure.ShowFailure -> {
        // The failure's details are dropped, and the error carries only a fixed message.
        Response.Error(
          input,
          pagingParams,
          ThrowableError(Throwable("Request failed."))
        )
      }
    }
}
