package com.squareup.server.bills;

import com.squareup.protos.client.bills.GetBillByTenderServerIdRequest;
import com.squareup.protos.client.bills.GetBillByTenderServerIdResponse;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.GetResidualBillRequest;
import com.squareup.protos.client.bills.GetResidualBillResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.util.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * A helper that converts {@link BillListService#getBill(GetBillByTenderServerIdRequest)},
 * {@link BillListService#getBillFamilies(GetBillFamiliesRequest)} and
 * {@link BillListService#getResidualBill(GetResidualBillRequest)}'s signature from request
 * objects to individual parameters + return value singles
 */
public class BillListServiceHelper {
  /**
   * Only dependency; every helper method delegates to it and wraps the result with
   * successOrFailure().
   */
  private final BillListService service;

  @Inject public BillListServiceHelper(BillListService service) {
    this.service = service;
  }

  /**
   * Calls {@link BillListService#getBill(GetBillByTenderServerIdRequest)} with the parameters of
   * this method as fields of the request that this method builds.
   *
   * See docs on {@link BillListService#getBill(GetBillByTenderServerIdRequest)} for apis
   */
  public Single<StandardReceiver.SuccessOrFailure<GetBillByTenderServerIdResponse>> getBill(
      String tenderServerId) {
    // A blank or null tender ID fails here before any request is built or sent.
    var getBillRequest = new GetBillByTenderServerIdRequest.Builder().tender_server_id(
        Preconditions.nonBlank(tenderServerId, "tenderServerId")).build();
    // successOrFailure() folds server and network errors into the emitted value instead of an
    // error signal.
    return service.getBill(getBillRequest).successOrFailure();
  }

  /**
   * Calls {@link BillListService#getBillFamilies(GetBillFamiliesRequest)} with the parameters of
   * this method as fields of the request that this method builds.
   *
   * See docs on {@link BillListService#getBillFamilies(GetBillFamiliesRequest)} for apis
   */
  public Single<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getBillFamilies(
      String merchantToken,
      GetBillFamiliesRequest.Query query, int limit, String paginationToken,
      boolean excludeRelatedBills) {
    // Unlike getBill, nothing here is checked, so null merchant token, query or pagination token
    // are passed straight into the request; limit is sent as given, including zero or negative
    // values.
    var request = new GetBillFamiliesRequest.Builder()
        .merchant_token(merchantToken)
        .query(query)
        .limit(limit)
        .pagination_token(paginationToken)
        .exclude_related_bills(excludeRelatedBills)
        .build();
    // Same wrapping as getBill, so callers branch on success or failure rather than handling
    // onError.
    return service.getBillFamilies(request).successOrFailure();
  }

  /**
   * Calls {@link BillListService#getResidualBill(GetResidualBillRequest)} with the parameters of
   * this method as fields of the request that this method builds.
   *
   * See docs on {@link BillListService#getResidualBill(GetResidualBillRequest)} for apis
   */
  public Single<StandardReceiver.SuccessOrFailure<GetResidualBillResponse>> getResidualBill(
      String billServerToken) {
    // The bill server token is not checked for blank, unlike the tender ID in getBill.
    var request = new GetResidualBillRequest.Builder().bill_server_token(billServerToken).build();

    return service.getResidualBill(request).successOrFailure();
  }
}
