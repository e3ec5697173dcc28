/*
 * Declares the Retrofit calls for searching, upserting, deleting and batch-retrieving catalog
 * objects on the v2 frontend paths. Each method returns its own StandardResponse subclass, nested
 * below. Each subclass treats a reply as successful exactly when its errors list is empty. Search,
 * upsert and batch retrieve send a proto request as the POST body, while delete sends only the
 * object id in the URL.
 */
package com.squareup.server.catalog

import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectRequest
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectResponse
import com.squareup.server.StandardResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.DELETE
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.POST
import shadow.retrofit2.http.Path

interface CatalogConnectV2Service {
  @POST("/v2/catalog/frontend/search")
  fun search(@Body request: SearchCatalogObjectsRequest): SearchCatalogObjectsStandardResponse

  @POST("/v2/catalog/frontend/object")
  fun upsert(@Body request: UpsertCatalogObjectRequest): UpsertCatalogObjectStandardResponse

  /**
   * Retrofit substitutes the object id into {object_id} and URL-encodes it. The Accept header
   * requests a protobuf reply for this DELETE, which has no body.
   */
  @Headers("Accept: application/x-protobuf")
  @DELETE("/v2/catalog/frontend/object/{object_id}")
  fun delete(@Path("object_id") id: String): DeleteCatalogObjectStandardResponse

  @POST("/v2/catalog/frontend/batch-retrieve")
  fun batchRetrieve(@Body request: BatchRetrieveCatalogObjectsRequest): BatchRetrieveCatalogObjectsStandardResponse

  class SearchCatalogObjectsStandardResponse(
    factory: Factory<SearchCatalogObjectsResponse>
  ) : StandardResponse<SearchCatalogObjectsResponse>(factory) {
    /**
     * The payload does not affect success. A search with zero results and no errors counts as a
     * success, while a single error makes it false even if objects came back.
     */
    override fun isSuccessful(response: SearchCatalogObjectsResponse): Boolean {
      return response.errors.isEmpty()
    }
  }

  class UpsertCatalogObjectStandardResponse(
    factory: Factory<UpsertCatalogObjectResponse>
  ) : StandardResponse<UpsertCatalogObjectResponse>(factory) {
    override fun isSuccessful(response: UpsertCatalogObjectResponse): Boolean {
      return response.errors.isEmpty()
    }
  }

  class DeleteCatalogObjectStandardResponse(
    factory: Factory<DeleteCatalogObjectResponse>
  ) : StandardResponse<DeleteCatalogObjectResponse>(factory) {
    override fun isSuccessful(response: DeleteCatalogObjectResponse): Boolean {
      return response.errors.isEmpty()
    }
  }

  class BatchRetrieveCatalogObjectsStandardResponse(
    factory: Factory<BatchRetrieveCatalogObjectsResponse>
  ) : StandardResponse<BatchRetrieveCatalogObjectsResponse>(factory) {
    /**
     * The rule is the same as in the other wrappers here, so a partial batch that reports any
     * error is treated as failed.
     */
    override fun isSuccessful(response: BatchRetrieveCatalogObjectsResponse): Boolean {
      return response.errors.isEmpty()
    }
  }
}
