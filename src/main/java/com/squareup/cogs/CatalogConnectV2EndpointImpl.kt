/*
 * Turns each catalog service call into a SyncResult for the sync layer. Every public operation
 * follows the same path. It calls the service and resolves the call with blockingSuccessOrFailure.
 * A HandleSuccess response is wrapped with of, and a ShowFailure goes to that operation's failure
 * builder. The builder pairs an ErrorType from the matching mapper with a message that embeds the
 * received value. The four mappers have identical branches, differ only in the response type they
 * accept, and keep no state between calls.
 */
package com.squareup.cogs

import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.ReceivedResponse.Error
import com.squareup.receiving.ReceivedResponse.Okay
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.catalog.CatalogConnectV2Service
import com.squareup.shared.catalog.connectv2.sync.CatalogConnectV2Endpoint
import com.squareup.shared.catalog.sync.SyncError
import com.squareup.shared.catalog.sync.SyncError.ErrorType
import com.squareup.shared.catalog.sync.SyncResult
import com.squareup.shared.catalog.sync.SyncResults.error
import com.squareup.shared.catalog.sync.SyncResults.of

/**
 * Implementation of [CatalogConnectV2Endpoint] backed by [CatalogConnectV2Service].
 */
class CatalogConnectV2EndpointImpl constructor(
  private val catalogConnectV2Service: CatalogConnectV2Service
) : CatalogConnectV2Endpoint {

  /**
   * The request reaches the service unchanged. A rejected or failed call becomes an error
   * SyncResult rather than an exception, as long as the mapper recognizes its variant.
   */
  override fun searchCatalogObjects(
    request: SearchCatalogObjectsRequest
  ): SyncResult<SearchCatalogObjectsResponse> =
    catalogConnectV2Service.search(request).blockingSuccessOrFailure().let { pair ->
      when (pair) {
        is SuccessOrFailure.HandleSuccess -> of(pair.response)
        is SuccessOrFailure.ShowFailure -> onSearchFailure(pair.received)
      }
    }

  /**
   * The message interpolates the whole received value, so how much detail it holds depends on that
   * type's toString.
   */
  private fun onSearchFailure(
    received: ReceivedResponse<SearchCatalogObjectsResponse>
  ): SyncResult<SearchCatalogObjectsResponse> = error(
    SyncError(
      mapSearchToSyncErrorType(received),
      "error occurred while attempting to search: $received"
    )
  )

  /**
   * Uses the same success/failure split as search, with upsert's own failure builder and mapper.
   */
  override fun upsert(
    request: UpsertCatalogObjectRequest
  ): SyncResult<UpsertCatalogObjectResponse> =
    catalogConnectV2Service.upsert(request).blockingSuccessOrFailure().let { pair ->
      when (pair) {
        is SuccessOrFailure.HandleSuccess -> of(pair.response)
        is SuccessOrFailure.ShowFailure -> onUpsertFailure(pair.received)
      }
    }

  /**
   * Only the mapper and the verb in the message differ from onSearchFailure.
   */
  private fun onUpsertFailure(
    received: ReceivedResponse<UpsertCatalogObjectResponse>
  ): SyncResult<UpsertCatalogObjectResponse> = error(
    SyncError(
      mapUpsertToSyncErrorType(received),
      "error occurred while attempting to upsert: $received"
    )
  )

  /**
   * Only the request's object_id is passed to the service, while the result keeps the
   * DeleteCatalogObjectResponse type.
   */
  override fun delete(
    request: DeleteCatalogObjectRequest
  ): SyncResult<DeleteCatalogObjectResponse> =
    catalogConnectV2Service.delete(request.object_id).blockingSuccessOrFailure().let { pair ->
      when (pair) {
        is SuccessOrFailure.HandleSuccess -> of(pair.response)
        is SuccessOrFailure.ShowFailure -> onDeleteFailure(pair.received)
      }
    }

  private fun onDeleteFailure(
    received: ReceivedResponse<DeleteCatalogObjectResponse>
  ): SyncResult<DeleteCatalogObjectResponse> = error(
    SyncError(
      mapDeleteToSyncErrorType(received),
      "error occurred while attempting to delete: $received"
    )
  )

  /**
   * Uses the same split as search, for batch retrieval.
   */
  override fun batchRetrieveCatalogObjects(
    request: BatchRetrieveCatalogObjectsRequest
  ): SyncResult<BatchRetrieveCatalogObjectsResponse> =
    catalogConnectV2Service.batchRetrieve(request).blockingSuccessOrFailure().let { pair ->
      when (pair) {
        is SuccessOrFailure.HandleSuccess -> of(pair.response)
        is SuccessOrFailure.ShowFailure -> onBatchRetrieveFailure(pair.received)
      }
    }

  private fun onBatchRetrieveFailure(
    received: ReceivedResponse<BatchRetrieveCatalogObjectsResponse>
  ): SyncResult<BatchRetrieveCatalogObjectsResponse> = error(
    SyncError(
      mapBatchRetrieveToSyncErrorType(received),
      "error occurred while attempting to batch retrieve: $received"
    )
  )

  private fun mapSearchToSyncErrorType(
    received: ReceivedResponse<SearchCatalogObjectsResponse>
  ): ErrorType {
    // A Rejected response carries a response body whose errors list picks the type. The four Error
    // subtypes map one-to-one onto HTTP error types. Any other variant reaching this mapper throws
    // IllegalArgumentException, which escapes from searchCatalogObjects instead of becoming a
    // SyncResult.
    return when (received) {
      is Okay.Rejected ->
        if (received.response.errors.isNotEmpty()) {
          // At least one error entry from the server, for example a list of size 1, gives
          // CATALOG_SERVER.
          ErrorType.CATALOG_SERVER
        } else {
          // A rejection with an empty errors list gives no server detail, so it is classed as
          // unknown.
          ErrorType.CATALOG_UNKNOWN
        }
      is Error.ClientError -> ErrorType.HTTP_CLIENT
      is Error.SessionExpired -> ErrorType.HTTP_SESSION_EXPIRED
      is Error.NetworkError -> ErrorType.HTTP_NETWORK
      is Error.ServerError -> ErrorType.HTTP_SERVER
      else -> throw IllegalArgumentException("unknown response type received")
    }
  }

  private fun mapUpsertToSyncErrorType(
    received: ReceivedResponse<UpsertCatalogObjectResponse>
  ): ErrorType {
    // Same branches as mapSearchToSyncErrorType; a change to the mapping has to be repeated in all
    // four mappers to keep the operations consistent.
    return when (received) {
      is Okay.Rejected ->
        if (received.response.errors.isNotEmpty()) {
          ErrorType.CATALOG_SERVER
        } else {
          ErrorType.CATALOG_UNKNOWN
        }
      is Error.ClientError -> ErrorType.HTTP_CLIENT
      is Error.SessionExpired -> ErrorType.HTTP_SESSION_EXPIRED
      is Error.NetworkError -> ErrorType.HTTP_NETWORK
      is Error.ServerError -> ErrorType.HTTP_SERVER
      else -> throw IllegalArgumentException("unknown response type received")
    }
  }

  private fun mapDeleteToSyncErrorType(
    received: ReceivedResponse<DeleteCatalogObjectResponse>
  ): ErrorType {
    // Same branches as the other mappers; an unlisted variant throws out of delete.
    return when (received) {
      is Okay.Rejected ->
        if (received.response.errors.isNotEmpty()) {
          ErrorType.CATALOG_SERVER
        } else {
          ErrorType.CATALOG_UNKNOWN
        }
      is Error.ClientError -> ErrorType.HTTP_CLIENT
      is Error.SessionExpired -> ErrorType.HTTP_SESSION_EXPIRED
      is Error.NetworkError -> ErrorType.HTTP_NETWORK
      is Error.ServerError -> ErrorType.HTTP_SERVER
      else -> throw IllegalArgumentException("unknown response type received")
    }
  }

  private fun mapBatchRetrieveToSyncErrorType(
    received: ReceivedResponse<BatchRetrieveCatalogObjectsResponse>
  ): ErrorType {
    // Same branches as the other mappers; an unlisted variant throws out of
    // batchRetrieveCatalogObjects.
    return when (received) {
      is Okay.Rejected ->
        if (received.response.errors.isNotEmpty()) {
          ErrorType.CATALOG_SERVER
        } else {
          // Here too, an empty errors list on a Rejected batch retrieve gives CATALOG_UNKNOWN, not
          // CATALOG_SERVER.
          ErrorType.CATALOG_UNKNOWN
        }
      is Error.ClientError -> ErrorType.HTTP_CLIENT
      is Error.SessionExpired -> ErrorType.HTTP_SESSION_EXPIRED
      is Error.NetworkError -> ErrorType.HTTP_NETWORK
      is Error.ServerError -> ErrorType.HTTP_SERVER
      else -> throw IllegalArgumentException("unknown response type received")
    }
  }
}
