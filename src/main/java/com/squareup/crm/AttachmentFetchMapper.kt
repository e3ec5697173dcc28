/*
 * Turns the result of a contact fetch into a loader response of attachments, tagged with the input
 * string and paging parameters given at construction. On success it passes on the contact's
 * attachments with an empty paging key, so only one page is returned. Any failure becomes an error
 * response.
 */
package com.squareup.crm

import com.squareup.datafetch.AbstractLoader.PagingParams
import com.squareup.datafetch.AbstractLoader.Response
import com.squareup.datafetch.LoaderError.ThrowableError
import com.squareup.protos.client.rolodex.Attachment
import com.squareup.protos.client.rolodex.GetContactResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.functions.Function

/**
 * Maps a GetContactResponse into a loader Response holding the contact's attachments.
 */
internal class AttachmentFetchMapper(
  private val input: String,
  private val pagingParams: PagingParams
) : Function<SuccessOrFailure<GetContactResponse>,
  Response<String, Attachment>> {
  override fun apply(
    result: SuccessOrFailure<GetContactResponse>
  ): Response<String, Attachment> =
    when (result) {
      is SuccessOrFailure.HandleSuccess -> {
        Response.Success(
          input,
          pagingParams,
          result.response.contact.attachments,
          ""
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
