/*
 * Performs online catalog operations by building Connect V2 protobuf requests, calling the
 * endpoint directly on the caller's thread, and folding both transport failures and
 * server-reported errors into SyncResult values. Transport errors are passed through unchanged,
 * while non-empty server error lists are flattened by one helper into a single CATALOG_SERVER
 * SyncError. Retrieved protobuf objects become model objects through the model registry, and
 * single-object retrieval is built on batch retrieval.
 */
package com.squareup.shared.catalog.connectv2.sync;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogQuery;
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.BatchRetrieveCatalogObjectsResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.DeleteCatalogObjectResponse;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse;
import com.squareup.protos.connect.v2.resources.Error;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogException;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.models.CatalogModelObjectRegistry;
import com.squareup.shared.catalog.sync.SyncError;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.sync.SyncResults;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatalogOnline implements Catalog.Online {
  /**
   * Attribute matched by the exact query that counts item variations using a given measurement
   * unit.
   */
  private static final String VARIATION_ATTRIBUTE_NAME_MEASUREMENT_UNIT_ID = "measurement_unit_id";
  private final CatalogConnectV2Endpoint endpoint;

  public CatalogOnline(CatalogConnectV2Endpoint endpoint) {
    this.endpoint = endpoint;
  }

  /**
   * Deletes one object by id and treats an object the server reports as not found as a success, so
   * deleting an already-deleted id still returns an empty success result.
   */
  @Override public SyncResult<Void> deleteCatalogConnectV2Object(String objectId)
      throws CatalogException {
    PreconditionUtils.nonNull(objectId, "objectId");
    DeleteCatalogObjectRequest request =
        new DeleteCatalogObjectRequest.Builder().object_id(objectId)
            .build();
    SyncResult<DeleteCatalogObjectResponse> syncResult = endpoint.delete(request);
    if (syncResult.error != null) {
      return SyncResults.error(syncResult.error);
    }
    DeleteCatalogObjectResponse response = syncResult.get();
    // This succeeds when there are no errors, or exactly one error whose category is
    // INVALID_REQUEST_ERROR and whose code is NOT_FOUND. A NOT_FOUND error plus any second error
    // still fails, because the size must be one.
    boolean objectNotFoundOrSuccessful = response.errors.isEmpty() || ((response.errors.size() == 1
        && response.errors.get(0).category == Error.Category.INVALID_REQUEST_ERROR
        && response.errors.get(0).code == Error.Code.NOT_FOUND));
    if (objectNotFoundOrSuccessful) {
      return SyncResults.empty();
    }

    // The errors are non-empty here, so the helper returns an error result rather than null.
    return (SyncResult<Void>) handleResponseErrors(response.errors);
  }

  /**
   * Count how many ItemVariations have the given measurement_unit_id.
   *
   * @param measurementUnitId The measurement unit id to match.
   * @param limit Max number of variations returned per page.
   * @return How many variations have the specified measurement_unit_id.
   */
  @Override public SyncResult<Integer> countVariationsWithAssignedUnit(
      String measurementUnitId, int limit)
      throws CatalogException {

    // Build the Exact query on the variation's measurement unit id.
    CatalogQuery.Exact exact = new CatalogQuery.Exact.Builder()
        .attribute_name(VARIATION_ATTRIBUTE_NAME_MEASUREMENT_UNIT_ID)
        .attribute_value(measurementUnitId)
        .build();
    // The limit sets only the page size, not a cap on the total count.
    SearchCatalogObjectsRequest searchRequest = new SearchCatalogObjectsRequest.Builder()
        .object_types(Collections.singletonList(CatalogObjectType.ITEM_VARIATION))
        .query(new CatalogQuery.Builder()
            .exact_query(exact)
            .build())
        .limit(limit)
        .build();

    int count = 0;
    // Each page adds its object count. With limit 100 and pages of 100, 100 and 37 objects, where
    // only the first two return a cursor, three requests are made and the count is 237.
    do {
      SyncResult<SearchCatalogObjectsResponse> syncResult = endpoint.searchCatalogObjects(searchRequest);
      if (syncResult.error != null) {
        return SyncResults.error(syncResult.error);
      }
      SearchCatalogObjectsResponse response = syncResult.get();
      // A server error on any page discards the partial count and fails the whole call.
      if (!response.errors.isEmpty()) {
        return (SyncResult<Integer>) handleResponseErrors(response.errors);
      }
      count += response.objects.size();
      if (response.cursor == null) {
        break;
      }
      // newBuilder keeps the type filter, query and limit, so only the cursor changes between
      // pages.
      searchRequest = searchRequest.newBuilder().cursor(response.cursor).build();
    } while (true);
    return SyncResults.of(count);
  }

  @Override public SyncResult<List<CatalogConnectV2Object>> batchRetrieveCatalogConnectV2Objects(List<String> objectIds)
      throws CatalogException {
    PreconditionUtils.nonNull(objectIds, "objectIds");
    BatchRetrieveCatalogObjectsRequest request =
        new BatchRetrieveCatalogObjectsRequest.Builder().object_ids(objectIds)
            .include_related_objects(false)
            .build();
    SyncResult<BatchRetrieveCatalogObjectsResponse> response =
        endpoint.batchRetrieveCatalogObjects(request);
    if (response.error != null) {
      return SyncResults.error(response.error);
    }
    BatchRetrieveCatalogObjectsResponse result = response.get();

    // An error list fails the whole batch, even if some objects were also returned.
    if (!result.errors.isEmpty()) {
      return (SyncResult<List<CatalogConnectV2Object>>) handleResponseErrors(result.errors);
    }
    List<CatalogConnectV2Object> objects = new ArrayList<>();
    // Objects keep the order the server returned them in, and each one is converted by the
    // registry singleton.
    for (CatalogObject object : result.objects) {
      objects.add(CatalogModelObjectRegistry.INSTANCE.objectFromProtoObject(object));
    }
    return SyncResults.of(objects);
  }

  /**
   * Retrieves a single object through a one-id batch request. A response with no errors that holds
   * zero objects, or more than one, raises IllegalStateException instead of returning a result.
   */
  @Override public SyncResult<CatalogConnectV2Object> retrieveCatalogConnectV2Object(String objectId) {
    PreconditionUtils.nonNull(objectId, "objectId");
    SyncResult<List<CatalogConnectV2Object>> response =
        batchRetrieveCatalogConnectV2Objects(Collections.singletonList(objectId));
    if (response.error != null) {
      return SyncResults.error(response.error);
    }

    List<CatalogConnectV2Object> connectV2Objects = response.get();
    if (connectV2Objects.size() != 1) {
      throw new IllegalStateException(
          "One object should be retrieved in RetrieveCatalogConnectV2Object. Got "
              + connectV2Objects.size() + " objects.");
    }

    return SyncResults.of(connectV2Objects.get(0));
  }

  /**
   * Concatenates each error's toString, with no separator, into one CATALOG_SERVER SyncError. It
   * returns null only for an empty list, and every caller rules that out before calling.
   */
  private SyncResult<?> handleResponseErrors(List<Error> errors) {
    if (errors.isEmpty()) {
      return null;
    }
    StringBuilder messageBuilder = new StringBuilder();
    for (Error error : errors) {
      messageBuilder.append(error.toString());
    }
    return SyncResults.error(
        new SyncError(SyncError.ErrorType.CATALOG_SERVER, messageBuilder.toString()));
  }

}
