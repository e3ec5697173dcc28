/*
 * Retrofit 2 interface whose three POST calls each send one protobuf request body and get back the
 * matching protobuf response inside an AcceptedResponse.
 */
package com.squareup.server.bills;

import com.squareup.protos.client.bills.GetBillByTenderServerIdRequest;
import com.squareup.protos.client.bills.GetBillByTenderServerIdResponse;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.GetResidualBillRequest;
import com.squareup.protos.client.bills.GetResidualBillResponse;
import com.squareup.server.AcceptedResponse;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's bill list: a bill by one of its tenders, bill families, and what is left of a bill. */
public interface BillListService {
  /**
   * The tender's server id in the request selects the bill.
   */
  @POST("/1.0/bills/get-bill-by-tender-server-id")
  AcceptedResponse<GetBillByTenderServerIdResponse> getBill(@Body GetBillByTenderServerIdRequest request);

  /**
   * Paths must match the server's routes exactly, since Retrofit sends them unchanged after the
   * base url.
   */
  @POST("/1.0/bills/get-bill-families")
  AcceptedResponse<GetBillFamiliesResponse> getBillFamilies(@Body GetBillFamiliesRequest request);

  @POST("/1.0/bills/get-residual-bill")
  AcceptedResponse<GetResidualBillResponse> getResidualBill(@Body GetResidualBillRequest request);
}
