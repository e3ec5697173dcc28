package com.squareup.server.api

import com.squareup.server.AcceptedResponse

import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Headers
import shadow.retrofit2.http.Path

/** The Connect API's endpoints that the app reads: an API client's settings. */
interface ConnectService {
  @Headers("Accept: application/json; charset=utf-8")
  @GET("/v2/mobile/client-settings/{client_id}")
  fun getClientSettings(@Path("client_id") clientId: String): AcceptedResponse<ClientSettings>
}
