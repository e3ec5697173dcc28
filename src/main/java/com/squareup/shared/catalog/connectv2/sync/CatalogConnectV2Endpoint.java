/*
 * Declares the Connect V2 catalog calls made by the online catalog and the sync handlers. Each
 * call returns its response in a SyncResult whose error field marks a failed call, while the
 * wrapped response carries its own list of server errors that callers check separately.
 */
package com.squareup.shared.catalog.connectv2.sync;

import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectResponse;
import com.squareup.shared.catalog.sync.SyncResult;

/**
 * The CatalogConnectV2Endpoint defines the endpoints for the Catalog Connect V2 service.
 */
public interface CatalogConnectV2Endpoint {

  /**
   * The request carries an idempotency key, and callers read the stored object back from
   * catalog_object.
   */
  SyncResult<UpsertCatalogObjectResponse> upsert(UpsertCatalogObjectRequest request);

  /**
   * Results are paged, so callers repeat the request with the returned cursor until the cursor is
   * null.
   */
  SyncResult<SearchCatalogObjectsResponse> searchCatalogObjects(SearchCatalogObjectsRequest searchCatalogObjectsRequest);

  SyncResult<DeleteCatalogObjectResponse> delete(DeleteCatalogObjectRequest deleteCatalogObjectRequest);

  SyncResult<BatchRetrieveCatalogObjectsResponse> batchRetrieveCatalogObjects(BatchRetrieveCatalogObjectsRequest request);
}
