package com.squareup.server.payment;

import com.squareup.protos.client.bills.IssueRefundsRequest;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's bill refund endpoints (a Retrofit service, built by a ServiceCreator). */
public interface BillRefundService {
  @POST("/1.0/bills/issue-refunds")
  AcceptedResponse<IssueRefundsResponse> issueRefunds(@Body IssueRefundsRequest request);
}
