package com.squareup.server.catalog;

import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;
import squareup.items.merchant.BatchRequest;
import squareup.items.merchant.BatchResponse;
import squareup.items.merchant.GetRequest;
import squareup.items.merchant.GetResponse;

/**
 * The server's catalog endpoints (a Retrofit service, built by a ServiceCreator): read catalog
 * objects by token, and apply a batch of puts and deletes.
 */
public interface CatalogService {
  @POST("/1.0/items/get")
  AcceptedResponse<GetResponse> get(@Body GetRequest request);

  @POST("/1.0/items/batch")
  AcceptedResponse<BatchResponse> sync(@Body BatchRequest request);
}
