package com.squareup.server

/**
 * [StandardResponse] whose success is determined by the response's own [SimpleResponse.isSuccessful].
 */
class SimpleStandardResponse<T : SimpleResponse>(factory: StandardResponse.Factory<T>) : StandardResponse<T>(factory) {
  /**
   * Success comes entirely from the response body's own flag.
   */
  override fun isSuccessful(response: T): Boolean {
    return response.isSuccessful()
  }
}
