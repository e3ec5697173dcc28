/*
 * Retrofit API that POSTs an AssetUpdateRequest as the request body to the reader asset-update
 * endpoint and returns the AssetUpdateResponse wrapped in an AcceptedResponse.
 */
package com.squareup.cardreader.dipper;

import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

public interface FirmwareUpdateService {
  @POST("/1.0/reader/asset-update")
  AcceptedResponse<AssetUpdateResponse> send(@Body AssetUpdateRequest assetUpdateRequest);
}
