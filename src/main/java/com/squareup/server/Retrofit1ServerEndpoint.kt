/*
 * Exposes a Server as a Retrofit 1 Endpoint, reading its URL and name live.
 */
package com.squareup.server

import com.squareup.http.Server
import shadow.retrofit.Endpoint

internal class Retrofit1ServerEndpoint(private val server: Server) : Endpoint {
  override fun getUrl(): String = server.url

  override fun getName(): String = server.name
}
