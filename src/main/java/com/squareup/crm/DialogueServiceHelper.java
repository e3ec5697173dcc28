/*
 * Wraps the DialogueService calls. Each method builds a request proto from its arguments, calls
 * the service and exposes the result as a Single of StandardReceiver.SuccessOrFailure. The write
 * calls (comment, conversation, coupon) send the caller's UUID as a string request_token.
 * createComment and getConversation also turn a successful response that lacks a conversation into
 * a failure, while the other three calls pass the service result through unchanged. The helper
 * keeps no state beyond the service reference.
 */
package com.squareup.crm;

import com.squareup.api.items.Discount;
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
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.crm.DialogueService;

import io.reactivex.Single;

import java.util.UUID;

import javax.inject.Inject;

public class DialogueServiceHelper {
  private final DialogueService dialogue;

  @Inject
  public DialogueServiceHelper(DialogueService dialogue) {
    this.dialogue = dialogue;
  }

  /**
   * The request token is the caller's UUID rendered with toString(), so reusing the same UUID
   * sends an identical token.
   */
  public Single<StandardReceiver.SuccessOrFailure<CreateCommentResponse>> createComment(String conversationToken, String comment, UUID requestId) {
    CreateCommentRequest request = new CreateCommentRequest.Builder()
        .conversation_token(conversationToken)
        .comment(comment)
        .request_token(requestId.toString())
        .build();
    // rejectIfNot turns a success whose conversation is null into a failure, so downstream success
    // handlers can rely on a non-null conversation.
    return dialogue.createComment(request).successOrFailure().map(
        (response) -> StandardReceiver.rejectIfNot(response, it -> it.conversation != null)
    );
  }

  public Single<StandardReceiver.SuccessOrFailure<CreateConversationResponse>> createConversation(String contactToken, String comment, UUID requestId) {
    CreateConversationRequest request = new CreateConversationRequest.Builder()
        .contact_token(contactToken)
        .comment(comment)
        .request_token(requestId.toString())
        .build();
    // No conversation check here. A success is passed on exactly as the service reports it.
    return dialogue.createConversation(request).successOrFailure();
  }

  public Single<StandardReceiver.SuccessOrFailure<GetConversationResponse>> getConversation(String conversationToken) {
    // Every fetch through this helper sends opened = true. No variant leaves that flag unset.
    GetConversationRequest request = new GetConversationRequest.Builder()
        .conversation_token(conversationToken)
        .opened(true)
        .build();
    return dialogue.getConversation(request).successOrFailure().map(
        (response) -> StandardReceiver.rejectIfNot(response, it -> it.conversation != null)
    );
  }

  public Single<StandardReceiver.SuccessOrFailure<ListConversationsResponse>> listConversations(String pagingKey, Integer limit) {
    // pagingKey and limit are copied into the request as given. No validation or default is
    // applied here.
    ListConversationsRequest request = new ListConversationsRequest.Builder()
        .paging_key(pagingKey)
        .limit(limit)
        .build();
    return dialogue.listConversations(request).successOrFailure();
  }

  public Single<StandardReceiver.SuccessOrFailure<CreateCouponResponse>> createCoupon(String conversationToken, Discount discount, UUID requestId) {
    CreateCouponRequest request = new CreateCouponRequest.Builder()
        .conversation_token(conversationToken)
        .discount(discount)
        .request_token(requestId.toString())
        .build();
    // Like createConversation, the result is not filtered beyond successOrFailure().
    return dialogue.createCoupon(request).successOrFailure();
  }
}
