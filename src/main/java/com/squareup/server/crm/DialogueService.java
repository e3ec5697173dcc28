/*
 * Retrofit 2 interface for the dialogue endpoints. Each method POSTs one protobuf request and gets
 * one protobuf response in a wrapper. Creating a comment and getting a conversation use
 * AcceptedResponse. Creating a conversation, listing conversations and creating a coupon use
 * StatusResponse. Changing a method's wrapper changes what its callers receive.
 */
package com.squareup.server.crm;

import com.squareup.protos.client.dialogue.CreateCommentRequest;
import com.squareup.protos.client.dialogue.CreateCommentResponse;
import com.squareup.protos.client.dialogue.CreateConversationRequest;
import com.squareup.protos.client.dialogue.CreateConversationResponse;
import com.squareup.protos.client.dialogue.CreateCouponRequest;
import com.squareup.protos.client.dialogue.CreateCouponResponse;
import com.squareup.protos.client.dialogue.GetConversationRequest;
import com.squareup.protos.client.dialogue.GetConversationResponse;
import com.squareup.protos.client.dialogue.ListConversationsRequest;
import com.squareup.protos.client.dialogue.ListConversationsResponse;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StatusResponse;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * The server's dialogue endpoints (a Retrofit service, built by a ServiceCreator). Answers are
 * judged by their status, but for the calls whose callers check the conversation themselves.
 */
public interface DialogueService {
  /**
   * AcceptedResponse wrapper, like getConversation below.
   */
  @POST("/1.0/dialogue/create-comment")
  AcceptedResponse<CreateCommentResponse> createComment(@Body CreateCommentRequest request);

  /**
   * StatusResponse wrapper, unlike createComment above.
   */
  @POST("/1.0/dialogue/create-conversation")
  StatusResponse<CreateConversationResponse> createConversation(
      @Body CreateConversationRequest request);

  @POST("/1.0/dialogue/get-conversation")
  AcceptedResponse<GetConversationResponse> getConversation(@Body GetConversationRequest request);

  @POST("/1.0/dialogue/list-conversations")
  StatusResponse<ListConversationsResponse> listConversations(
      @Body ListConversationsRequest request);

  /**
   * Dialogue coupons go through this path, not through the separate coupons lookup service.
   */
  @POST("/1.0/dialogue/create-coupon")
  StatusResponse<CreateCouponResponse> createCoupon(@Body CreateCouponRequest request);
}
