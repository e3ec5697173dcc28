/*
 * Implements Catalog.Online as a stub. Each of its four operations (batch retrieve, single
 * retrieve, delete and count of variations with an assigned unit) does no work and returns null
 * rather than a SyncResult.
 */
package com.squareup.cogs;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.sync.SyncResult;

import java.util.List;

public class NoOnline implements Catalog.Online {

  @Override
  public SyncResult<List<CatalogConnectV2Object>> batchRetrieveCatalogConnectV2Objects(
          List<String> objectIds) {
    return null;
  }

  @Override
  public SyncResult<CatalogConnectV2Object> retrieveCatalogConnectV2Object(String objectId) {
    return null;
  }

  @Override
  public SyncResult<Void> deleteCatalogConnectV2Object(String objectIds) {
    return null;
  }

  @Override
  public SyncResult<Integer> countVariationsWithAssignedUnit(String measurementUnitToken, int type) {
    return null;
  }
}
