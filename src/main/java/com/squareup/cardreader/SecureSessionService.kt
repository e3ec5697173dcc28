package com.squareup.cardreader

import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * Retrofit service that relays reader secure session packets to the server.
 */
interface SecureSessionService {

  /**
   * Posts contents of a secure session to validation server.
   */
  @POST("/1.0/flipper/session/validate")
  fun sendSecureSessionContents(
    @Body message: ByteArray
  ): AcceptedResponse<ByteArray>

}
