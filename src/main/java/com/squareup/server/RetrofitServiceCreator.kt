/*
 * It adapts a Retrofit to ServiceCreator by forwarding create to Retrofit.create.
 */
package com.squareup.server

import com.squareup.api.ServiceCreator

import shadow.retrofit2.Retrofit

class RetrofitServiceCreator(
  private val retrofit: Retrofit
) : ServiceCreator {
  override fun <T> create(service: Class<T>): T {
    return retrofit.create(service)
  }
}
