/*
 * Declares a Retrofit interface for the deposit reporting endpoints. Each method posts its request
 * proto as the body to one settlements path and returns the typed response wrapped in
 * AcceptedResponse. The methods share no state and can be called in any order.
 */
package com.squareup.server.reporting

import com.squareup.protos.client.settlements.PendingSettlementsRequest
import com.squareup.protos.client.settlements.PendingSettlementsResponse
import com.squareup.protos.client.settlements.SettledBillEntriesRequest
import com.squareup.protos.client.settlements.SettledBillEntriesResponse
import com.squareup.protos.client.settlements.SettlementReportLiteRequest
import com.squareup.protos.client.settlements.SettlementReportLiteResponse
import com.squareup.protos.client.settlements.SettlementReportRequest
import com.squareup.protos.client.settlements.SettlementReportResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/** Service for running reports on deposits */
interface DepositsReportService {
  @POST("/1.0/settlements/pending-settlements")
  fun getPendingSettlements(
    @Body request: PendingSettlementsRequest
  ): AcceptedResponse<PendingSettlementsResponse>

  /**
   * Full settlement report. getSettlementReportLite below posts to its own -lite path and uses
   * separate request and response types, so the two aren't interchangeable.
   */
  @POST("/1.0/settlements/settlement-report")
  fun getSettlementReport(
    @Body request: SettlementReportRequest
  ): AcceptedResponse<SettlementReportResponse>

  @POST("/1.0/settlements/settlement-report-lite")
  fun getSettlementReportLite(
    @Body request: SettlementReportLiteRequest
  ): AcceptedResponse<SettlementReportLiteResponse>

  @POST("/1.0/settlements/settled-bill-entries")
  fun getSettledBillEntries(
    @Body request: SettledBillEntriesRequest
  ): AcceptedResponse<SettledBillEntriesResponse>
}
