/*
 * Extension that wraps any Server in a Retrofit 1 Endpoint adapter.
 */
@file:JvmName("Retrofit1ServerEndpointKt")

package com.squareup.server

import com.squareup.http.Server
import shadow.retrofit.Endpoint

fun Server.toEndpoint(): Endpoint = Retrofit1ServerEndpoint(this)
