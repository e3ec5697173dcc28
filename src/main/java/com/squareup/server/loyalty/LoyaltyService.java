/*
 * Retrofit 2 interface for loyalty accounts, punches, points and rewards. Each of its sixteen
 * methods POSTs one protobuf request under /1.0/loyalty/ and receives one protobuf response in a
 * wrapper. Five methods use AcceptedResponse: accumulateLoyaltyStatus,
 * updateLoyaltyAccountMapping, createLoyaltyAccount, sendLoyaltyStatus and
 * recordMissedLoyaltyOpportunity. The other eleven use StatusResponse. Method names mostly echo
 * the request type and the path, apart from getExpiringPoints and sendLoyaltyStatus.
 */
package com.squareup.server.loyalty;

import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusRequest;
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse;
import com.squareup.protos.client.loyalty.AdjustPunchesRequest;
import com.squareup.protos.client.loyalty.AdjustPunchesResponse;
import com.squareup.protos.client.loyalty.BatchGetLoyaltyAccountsRequest;
import com.squareup.protos.client.loyalty.BatchGetLoyaltyAccountsResponse;
import com.squareup.protos.client.loyalty.CreateLoyaltyAccountRequest;
import com.squareup.protos.client.loyalty.CreateLoyaltyAccountResponse;
import com.squareup.protos.client.loyalty.DeleteLoyaltyAccountRequest;
import com.squareup.protos.client.loyalty.DeleteLoyaltyAccountResponse;
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusRequest;
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusResponse;
import com.squareup.protos.client.loyalty.GetLoyaltyAccountFromMappingRequest;
import com.squareup.protos.client.loyalty.GetLoyaltyAccountFromMappingResponse;
import com.squareup.protos.client.loyalty.GetLoyaltyReportRequest;
import com.squareup.protos.client.loyalty.GetLoyaltyReportResponse;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactRequest;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityRequest;
import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityResponse;
import com.squareup.protos.client.loyalty.RedeemPointsRequest;
import com.squareup.protos.client.loyalty.RedeemPointsResponse;
import com.squareup.protos.client.loyalty.ReturnRewardRequest;
import com.squareup.protos.client.loyalty.ReturnRewardResponse;
import com.squareup.protos.client.loyalty.SendBuyerLoyaltyStatusRequest;
import com.squareup.protos.client.loyalty.SendBuyerLoyaltyStatusResponse;
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountRequest;
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountResponse;
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingRequest;
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingResponse;
import com.squareup.protos.client.loyalty.VoidCouponsRequest;
import com.squareup.protos.client.loyalty.VoidCouponsResponse;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StatusResponse;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * The server's loyalty endpoints (a Retrofit service, built by a ServiceCreator). Answers are judged
 * by their status, but for the three calls whose callers judge the answer themselves (accumulation,
 * mapping update, account creation), which take any answer.
 */
public interface LoyaltyService {
  /**
   * StatusResponse wrapper, as for most calls here.
   */
  @POST("/1.0/loyalty/adjust-punches")
  StatusResponse<AdjustPunchesResponse> adjustPunches(@Body AdjustPunchesRequest request);

  /**
   * AcceptedResponse wrapper, the first of the five that use it.
   */
  @POST("/1.0/loyalty/accumulate-loyalty-status")
  AcceptedResponse<AccumulateLoyaltyStatusResponse> accumulateLoyaltyStatus(@Body AccumulateLoyaltyStatusRequest request);

  /**
   * Redeeming points and returning a reward are separate calls with their own request types.
   */
  @POST("/1.0/loyalty/redeem-points")
  StatusResponse<RedeemPointsResponse> redeemPoints(@Body RedeemPointsRequest request);

  @POST("/1.0/loyalty/return-reward")
  StatusResponse<ReturnRewardResponse> returnReward(@Body ReturnRewardRequest request);

  /**
   * Fetches several accounts in one request; the request type sets which ones.
   */
  @POST("/1.0/loyalty/batch-get-loyalty-accounts")
  StatusResponse<BatchGetLoyaltyAccountsResponse> batchGetLoyaltyAccounts(@Body BatchGetLoyaltyAccountsRequest request);

  /**
   * Looks an account up through a mapping, the same mapping that updateLoyaltyAccountMapping
   * changes.
   */
  @POST("/1.0/loyalty/get-loyalty-account-from-mapping")
  StatusResponse<GetLoyaltyAccountFromMappingResponse> getLoyaltyAccountFromMapping(@Body GetLoyaltyAccountFromMappingRequest request);

  /**
   * StatusResponse wrapper, unlike the account creation call below.
   */
  @POST("/1.0/loyalty/delete-loyalty-account")
  StatusResponse<DeleteLoyaltyAccountResponse> deleteLoyaltyAccount(@Body DeleteLoyaltyAccountRequest request);

  /**
   * AcceptedResponse wrapper, like the next call.
   */
  @POST("/1.0/loyalty/update-loyalty-account-mapping")
  AcceptedResponse<UpdateLoyaltyAccountMappingResponse> updateLoyaltyAccountMapping(@Body UpdateLoyaltyAccountMappingRequest request);

  /**
   * AcceptedResponse wrapper, like the mapping update above.
   */
  @POST("/1.0/loyalty/create-loyalty-account")
  AcceptedResponse<CreateLoyaltyAccountResponse> createLoyaltyAccount(@Body CreateLoyaltyAccountRequest request);

  @POST("/1.0/loyalty/get-loyalty-status-for-contact")
  StatusResponse<GetLoyaltyStatusForContactResponse> getLoyaltyStatusForContact(@Body GetLoyaltyStatusForContactRequest request);

  /**
   * Voids coupons through the loyalty path; the dialogue service has its own coupon creation call.
   */
  @POST("/1.0/loyalty/void-coupons")
  StatusResponse<VoidCouponsResponse> voidCoupons(@Body VoidCouponsRequest request);

  /**
   * The method name drops "Status", while its request type and path keep it.
   */
  @POST("/1.0/loyalty/get-expiring-points-status")
  StatusResponse<GetExpiringPointsStatusResponse> getExpiringPoints(@Body GetExpiringPointsStatusRequest request);

  /**
   * StatusResponse wrapper.
   */
  @POST("/1.0/loyalty/transfer-loyalty-account")
  StatusResponse<TransferLoyaltyAccountResponse> transferLoyaltyAccount(@Body TransferLoyaltyAccountRequest request);

  @POST("/1.0/loyalty/get-loyalty-report")
  StatusResponse<GetLoyaltyReportResponse> getLoyaltyReport(@Body GetLoyaltyReportRequest request);

  /**
   * The method name leaves out "Buyer", which the request type and path both carry.
   * AcceptedResponse wrapper.
   */
  @POST("/1.0/loyalty/send-buyer-loyalty-status")
  AcceptedResponse<SendBuyerLoyaltyStatusResponse> sendLoyaltyStatus(
      @Body SendBuyerLoyaltyStatusRequest request);

  /**
   * The last of the five AcceptedResponse calls.
   */
  @POST("/1.0/loyalty/record-missed-loyalty-opportunity")
  AcceptedResponse<RecordMissedLoyaltyOpportunityResponse> recordMissedLoyaltyOpportunity(
      @Body RecordMissedLoyaltyOpportunityRequest request);
}
