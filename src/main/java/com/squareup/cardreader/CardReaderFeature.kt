/*
 * Callbacks for reader readiness, reader errors, comms version results, per-endpoint error reports
 * and RPC callback receipt.
 */
package com.squareup.cardreader

interface CardReaderFeature {
  fun onReaderReady(readerType: Int)
  fun onReaderError()
  fun onCommsVersionAcquired(resultValue: Int, transportVersion: Int, appVersion: Int, endpointVersion: Int)
  fun reportError(endPoint: Int, message: String)
  fun onRpcCallbackRecvd()
}
