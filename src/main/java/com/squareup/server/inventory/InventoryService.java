package com.squareup.server.inventory;

import com.squareup.protos.client.BatchAdjustVariationInventoryRequest;
import com.squareup.protos.client.BatchAdjustVariationInventoryResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's inventory endpoints (a Retrofit service, built by a ServiceCreator). */
public interface InventoryService {
  /** Adjusts the stock counts of item variations, for example to restock refunded items. */
  @POST("/1.0/inventory/batch-adjust")
  AcceptedResponse<BatchAdjustVariationInventoryResponse> batchAdjust(
      @Body BatchAdjustVariationInventoryRequest request);
}
