/*
 * Retrofit interface for the payment HTTP endpoints, where each call builds one request from its
 * annotations and fills path templates, form fields, multipart parts or a serialized body from its
 * arguments. Every method except legacyRefund is asynchronous and takes a SquareCallback, typed
 * with the expected response, as its last argument; legacyRefund returns an Observable instead.
 * Several methods share a URL and differ only in their fields: two post to the void endpoint, two
 * to create and five to receipt.
 */
package com.squareup.server.payment;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.Field;
import shadow.retrofit.http.FormUrlEncoded;
import shadow.retrofit.http.Multipart;
import shadow.retrofit.http.POST;
import shadow.retrofit.http.PUT;
import shadow.retrofit.http.Part;
import shadow.retrofit.http.Path;
import shadow.retrofit.mime.TypedOutput;

public interface PaymentService {
  /**
   * Identifies the payment by authorization_id, while cancelByUniqueKey posts to the same URL with
   * unique_key and a void_type field instead.
   */
  @Deprecated
  @FormUrlEncoded @POST("/1.0/payments/void")
  void cancel(@Field("authorization_id") String authorizationId,
      SquareCallback<SimpleResponse> callback);

  @FormUrlEncoded @POST("/1.0/payments/void")
  void cancelByUniqueKey(@Field("unique_key") String uniqueKey,
      @Field("void_type") VoidType voidType,
      SquareCallback<SimpleResponse> callback);

  @POST("/1.0/payments/capture")
  void capture(@Body CaptureMessage capture, SquareCallback<CaptureResponse> callback);

  @Deprecated
  @POST("/1.0/payments/create")
  void cash(@Body CashMessage message, SquareCallback<CreatePaymentResponse> callback);

  /**
   * All five receipt calls send payment_id, bill_id and unique_key. The other fields choose the
   * action: a declined flag, an email or phone with a resend flag, or a stored email_id or
   * phone_id.
   */
  @FormUrlEncoded @POST("/1.0/payments/receipt")
  void declineReceipt(@Field("payment_id") String paymentId, @Field("bill_id") String billId,
      @Field("declined") boolean declined, @Field("unique_key") String uniqueKey,
      SquareCallback<SimpleResponse> callback);

  @FormUrlEncoded @POST("/1.0/payments/receipt")
  void emailReceipt(@Field("payment_id") String paymentId, @Field("bill_id") String billId,
      @Field("email") String email, @Field("resend") boolean resend,
      @Field("unique_key") String uniqueKey,
      SquareCallback<SimpleResponse> callback);

  @FormUrlEncoded @POST("/1.0/payments/receipt")
  void emailReceiptById(@Field("payment_id") String paymentId, @Field("bill_id") String billId,
      @Field("email_id") String emailId, @Field("unique_key") String uniqueKey,
      SquareCallback<SimpleResponse> callback);

  @POST("/1.0/payments/itemizations")
  void itemizations(@Body ItemizationsMessage message, SquareCallback<SimpleResponse> callback);

  /**
   * For paymentId "p1" the request goes to /1.0/payments/p1/refunds.
   */
  @Deprecated
  @POST("/1.0/payments/{id}/refunds")
  Observable<RefundResponse> legacyRefund(@Path("id") String paymentId,
      @Body LegacyRefundRequest refund);

  @Deprecated
  @POST("/1.0/payments/create")
  void otherTender(@Body OtherTenderMessage message, SquareCallback<CreatePaymentResponse> callback);

  /**
   * Multipart, so the signature image bytes travel as their own part next to the id strings.
   */
  @Multipart @POST("/1.0/payments/sign")
  void sign(@Part("payment_id") String paymentId, @Part("bill_id") String billId,
      @Part("tender_id") String tenderId,
      @Part("signature_image") TypedOutput signatureImage,
      @Part("signature_data") String signatureData, SquareCallback<SimpleResponse> callback);

  @FormUrlEncoded @POST("/1.0/payments/receipt")
  void smsReceipt(@Field("payment_id") String paymentId, @Field("bill_id") String billId,
      @Field("phone") String phone, @Field("resend") boolean resend,
      @Field("unique_key") String uniqueKey, SquareCallback<SimpleResponse> callback);

  @FormUrlEncoded
  @POST("/1.0/payments/receipt")
  void smsReceiptById(@Field("payment_id") String paymentId, @Field("bill_id") String billId,
      @Field("phone_id") String phoneId, @Field("unique_key") String uniqueKey,
      SquareCallback<SimpleResponse> callback);

  /**
   * The token sits before a fixed .jpg suffix, so token "t9" targets
   * /1.0/payments/itemizations/image/t9.jpg, with the raw image bytes as the body.
   */
  @PUT("/1.0/payments/itemizations/image/{image_token}.jpg")
  void uploadItemizationPhoto(@Body TypedOutput data, @Path("image_token") String imageToken,
      SquareCallback<SimpleResponse> callback);
}
