/*
 * Retrofit 1 interface for tenders that await a merchant's tip. Each method is void and takes a
 * SquareCallback after its protobuf body. Under Retrofit 1 that makes each call asynchronous: the
 * method returns at once, and the answer or the failure arrives later through the callback.
 * Removing the callback parameter, or giving a method a return type, changes that contract for
 * every caller.
 */
package com.squareup.server.papersignature;

import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchRequest;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchResponse;
import com.squareup.protos.client.paper_signature.TenderStatusRequest;
import com.squareup.protos.client.paper_signature.TenderStatusResponse;
import com.squareup.server.SquareCallback;
import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

/**
 * The server's paper signature batch endpoints (a Retrofit service, built by a ServiceCreator):
 * the tenders that await a merchant tip, and the tips added to them in batches.
 */
public interface PaperSignatureBatchService {
  /**
   * The callback's type parameter must match the response type, or Retrofit cannot convert the
   * body for it.
   */
  @POST("/1.0/paper-signature/list-tenders-awaiting-merchant-tip")
  void listTendersAwaitingMerchantTip(@Body ListTendersAwaitingMerchantTipRequest request,
      SquareCallback<ListTendersAwaitingMerchantTipResponse> callback);

  /**
   * Returns only a count, through its own endpoint, separate from the list call above.
   */
  @POST("/1.0/paper-signature/count-tenders-awaiting-merchant-tip")
  void countTendersAwaitingMerchantTip(@Body CountTendersAwaitingMerchantTipRequest request,
      SquareCallback<CountTendersAwaitingMerchantTipResponse> callback);

  /**
   * A single request carries the tips and asks the server to settle the batch.
   */
  @POST("/1.0/paper-signature/submit-tip-and-settle-batch")
  void submitTipAndSettleBatch(@Body SubmitTipAndSettleBatchRequest request,
      SquareCallback<SubmitTipAndSettleBatchResponse> callback);

  /**
   * Asks about tender status through the same callback pattern.
   */
  @POST("/1.0/paper-signature/tender-status")
  void tenderStatus(@Body TenderStatusRequest request,
      SquareCallback<TenderStatusResponse> callback);
}
