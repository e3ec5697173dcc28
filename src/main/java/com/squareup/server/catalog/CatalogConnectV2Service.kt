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

/**
 * The Connect V2 catalog: search, upsert, delete and batch retrieve of catalog objects. A response
 * is a success when its errors list is empty.
 */
interface CatalogConnectV2Service {
  @POST("/v2/catalog/search")
  @Headers("Accept: application/json; charset=utf-8")
  fun search(@Body request: SearchCatalogObjectsRequest): CatalogConnectV2Response<SearchCatalogObjectsResponse>

  @POST("/v2/catalog/object")
  @Headers("Accept: application/json; charset=utf-8")
  fun upsert(@Body request: UpsertCatalogObjectRequest): CatalogConnectV2Response<UpsertCatalogObjectResponse>

  @DELETE("/v2/catalog/object/{object_id}")
  @Headers("Accept: application/json; charset=utf-8")
  fun delete(@Path("object_id") objectId: String?): CatalogConnectV2Response<DeleteCatalogObjectResponse>

  @POST("/v2/catalog/batch-retrieve")
  @Headers("Accept: application/json; charset=utf-8")
  fun batchRetrieve(
    @Body request: BatchRetrieveCatalogObjectsRequest
  ): CatalogConnectV2Response<BatchRetrieveCatalogObjectsResponse>

  class CatalogConnectV2Response<T : Any>(
    factory: StandardResponse.Factory<T>
  ) : StandardResponse<T>(factory) {
    override fun isSuccessful(response: T): Boolean {
      return when (response) {
        is SearchCatalogObjectsResponse -> response.errors.isEmpty()
        is UpsertCatalogObjectResponse -> response.errors.isEmpty()
        is DeleteCatalogObjectResponse -> response.errors.isEmpty()
        is BatchRetrieveCatalogObjectsResponse -> response.errors.isEmpty()
        else -> throw NotImplementedError("Unknown catalog response type: $response")
      }
    }
  }
}
