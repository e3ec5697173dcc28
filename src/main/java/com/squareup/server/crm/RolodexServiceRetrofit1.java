/*
 * A Retrofit 1 interface for the contacts HTTP endpoints, marked @Deprecated, with one method per
 * path. Most methods POST a single protobuf request as the body and emit the matching protobuf
 * response through an RxJava Observable. downloadAttachment and uploadAttachment instead return
 * the raw Response: the first is a GET driven by query parameters, the second a multipart upload.
 * The interface holds no state, so each method stands alone and may be called in any order.
 */
package com.squareup.server.crm;

import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentRequest;
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse;
import com.squareup.protos.client.rolodex.DeleteAttachmentsRequest;
import com.squareup.protos.client.rolodex.DeleteAttachmentsResponse;
import com.squareup.protos.client.rolodex.DismissMergeProposalRequest;
import com.squareup.protos.client.rolodex.DismissMergeProposalResponse;
import com.squareup.protos.client.rolodex.GetContactRequest;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.client.rolodex.GetMergeAllStatusRequest;
import com.squareup.protos.client.rolodex.GetMergeAllStatusResponse;
import com.squareup.protos.client.rolodex.GetMergeProposalStatusRequest;
import com.squareup.protos.client.rolodex.GetMergeProposalStatusResponse;
import com.squareup.protos.client.rolodex.ListContactsRequest;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.ListFilterTemplatesRequest;
import com.squareup.protos.client.rolodex.ListFilterTemplatesResponse;
import com.squareup.protos.client.rolodex.ListGroupsRequest;
import com.squareup.protos.client.rolodex.ListGroupsResponse;
import com.squareup.protos.client.rolodex.ListManualMergeProposalRequest;
import com.squareup.protos.client.rolodex.ListManualMergeProposalResponse;
import com.squareup.protos.client.rolodex.ListMergeProposalRequest;
import com.squareup.protos.client.rolodex.ListMergeProposalResponse;
import com.squareup.protos.client.rolodex.ManualMergeContactsRequest;
import com.squareup.protos.client.rolodex.ManualMergeContactsResponse;
import com.squareup.protos.client.rolodex.SetContactForPaymentRequest;
import com.squareup.protos.client.rolodex.SetContactForPaymentResponse;
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionRequest;
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionResponse;
import com.squareup.protos.client.rolodex.TriggerMergeAllRequest;
import com.squareup.protos.client.rolodex.TriggerMergeAllResponse;
import com.squareup.protos.client.rolodex.TriggerMergeProposalRequest;
import com.squareup.protos.client.rolodex.TriggerMergeProposalResponse;
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileRequest;
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileResponse;
import com.squareup.protos.client.rolodex.UpdateAttachmentRequest;
import com.squareup.protos.client.rolodex.UpdateAttachmentResponse;
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionRequest;
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionResponse;
import com.squareup.protos.client.rolodex.UpsertContactRequest;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.protos.client.rolodex.UpsertGroupRequest;
import com.squareup.protos.client.rolodex.UpsertGroupResponse;
import com.squareup.protos.client.rolodex.UpsertGroupV2Request;
import com.squareup.protos.client.rolodex.UpsertGroupV2Response;
import com.squareup.protos.client.rolodex.UpsertNoteRequest;
import com.squareup.protos.client.rolodex.UpsertNoteResponse;

import rx.Observable;

import shadow.retrofit.client.Response;
import shadow.retrofit.http.Body;
import shadow.retrofit.http.GET;
import shadow.retrofit.http.Multipart;
import shadow.retrofit.http.POST;
import shadow.retrofit.http.Part;
import shadow.retrofit.http.Query;

@Deprecated
public interface RolodexServiceRetrofit1 {
  /**
   * The single request object is the whole payload; the tokens of the attachments to delete travel
   * inside it.
   */
  @POST("/1.0/rolodex/v2/delete-attachments")
  Observable<DeleteAttachmentsResponse> deleteAttachment(
      @Body DeleteAttachmentsRequest deleteAttachmentRequest);

  @POST("/1.0/rolodex/v2/dismiss-merge-proposal")
  Observable<DismissMergeProposalResponse> dismissMergeProposal(
      @Body DismissMergeProposalRequest dismissMergeProposalRequest);

  /**
   * This is the only GET, and its path has no v2 segment. The values go into the query string
   * under the keys shown, so attachmentToken is sent as attachment_tokens. In Retrofit 1 a null
   * preview is left out of the URL. The raw Response lets the caller read the downloaded bytes
   * itself.
   */
  @GET("/1.0/rolodex/download-attachments")
  Observable<Response> downloadAttachment(
      @Query("attachment_tokens") String attachmentToken,
      @Query("preview") Boolean preview);

  @POST("/1.0/rolodex/v2/get-contact")
  Observable<GetContactResponse> getContact(
      @Body GetContactRequest getContactRequest);

  /**
   * The method name says get, but it posts to the list-manual-merge-proposal path with a list
   * request type.
   */
  @POST("/1.0/rolodex/v2/list-manual-merge-proposal")
  Observable<ListManualMergeProposalResponse> getManualMergeProposal(
      @Body ListManualMergeProposalRequest listManualMergeProposalRequest);

  @POST("/1.0/rolodex/v2/get-merge-all-status")
  Observable<GetMergeAllStatusResponse> getMergeAllStatus(
      @Body GetMergeAllStatusRequest getMergeAllStatusRequest);

  @POST("/1.0/rolodex/v2/get-merge-proposal-status")
  Observable<GetMergeProposalStatusResponse> getMergeProposalStatus(
      @Body GetMergeProposalStatusRequest getMergeProposalStatusRequest);

  @POST("/1.0/rolodex/v2/list-contacts")
  Observable<ListContactsResponse> listContacts(
      @Body ListContactsRequest listContactsRequest);

  @POST("/1.0/rolodex/v2/list-filter-templates")
  Observable<ListFilterTemplatesResponse> listFilterTemplates(
      @Body ListFilterTemplatesRequest listFilterTemplatesRequest);

  @POST("/1.0/rolodex/v2/list-groups")
  Observable<ListGroupsResponse> listGroups(
      @Body ListGroupsRequest listGroupsRequest);

  /**
   * This lists proposals, which dismissMergeProposal and triggerMergeProposal then act on.
   */
  @POST("/1.0/rolodex/v2/list-merge-proposal")
  Observable<ListMergeProposalResponse> listMergeProposals(
      @Body ListMergeProposalRequest listMergeProposalRequest);

  @POST("/1.0/rolodex/v2/manual-merge")
  Observable<ManualMergeContactsResponse> manualMergeContacts(
      @Body ManualMergeContactsRequest manualMergeContactsRequest);

  /**
   * The method is called setContact, but the path and request type are scoped to linking a contact
   * to a payment.
   */
  @POST("/1.0/rolodex/v2/set-contact-for-payment")
  Observable<SetContactForPaymentResponse> setContact(
      @Body SetContactForPaymentRequest setContactForPaymentRequest);

  @POST("/1.0/rolodex/v2/should-show-email-collection")
  Observable<ShouldShowEmailCollectionResponse> shouldShowEmailCollection(
      @Body ShouldShowEmailCollectionRequest shouldShowEmailCollectionRequest);

  /**
   * Starts a merge across all contacts; getMergeAllStatus is the call that reports on it
   * afterwards.
   */
  @POST("/1.0/rolodex/v2/trigger-merge-all")
  Observable<TriggerMergeAllResponse> triggerMergeAll(
      @Body TriggerMergeAllRequest triggerMergeAllRequest);

  @POST("/1.0/rolodex/v2/trigger-merge-proposal")
  Observable<TriggerMergeProposalResponse> triggerMergeProposal(
      @Body TriggerMergeProposalRequest triggerMergeProposalRequest);

  /**
   * Removes an instrument on file from a contact; verifyAndLinkInstrument at the end is the call
   * that links one.
   */
  @POST("/1.0/rolodex/v2/unlink-instrument")
  Observable<UnlinkInstrumentOnFileResponse> unlinkInstrumentOnFile(
      @Body UnlinkInstrumentOnFileRequest unlinkInstrumentOnFileRequest);

  @POST("/1.0/rolodex/v2/update-attachment")
  Observable<UpdateAttachmentResponse> updateAttachment(
      @Body UpdateAttachmentRequest updateAttachmentRequest);

  @Multipart
  @POST("/1.0/rolodex/upload-attachments")
  Observable<Response> uploadAttachment(
      @Part("contact_token") String contactToken,
      @Part("attachment_token") String attachmentToken,
      @Part("simple_payload") String simplePayload,
      @Part("upload") ProfileAttachmentUploadContent file);

  /**
   * General contact upsert; upsertContactForEmailCollection below is a separate endpoint with its
   * own request type.
   */
  @POST("/1.0/rolodex/v2/upsert-contact")
  Observable<UpsertContactResponse> upsertContact(
      @Body UpsertContactRequest upsertContactRequest);

  @POST("/1.0/rolodex/v2/upsert-contact-for-email-collection")
  Observable<UpsertContactForEmailCollectionResponse> upsertContactForEmailCollection(
      @Body UpsertContactForEmailCollectionRequest upsertContactForEmailCollectionRequest);

  @POST("/1.0/rolodex/v2/upsert-group")
  Observable<UpsertGroupResponse> upsertGroup(
      @Body UpsertGroupRequest upsertGroupRequest);

  /**
   * Kept beside upsertGroup; the two paths take different request types and are not
   * interchangeable.
   */
  @POST("/1.0/rolodex/v2/upsert-group-v2")
  Observable<UpsertGroupV2Response> upsertGroupV2(
      @Body UpsertGroupV2Request upsertGroupV2Request);

  @POST("/1.0/rolodex/v2/upsert-note")
  Observable<UpsertNoteResponse> upsertNote(
      @Body UpsertNoteRequest upsertNoteRequest);

  /**
   * The only endpoint here outside the rolodex path; it goes under /1.0/instruments instead.
   */
  @POST("/1.0/instruments/verify-and-link-instrument")
  Observable<VerifyAndLinkInstrumentResponse> verifyAndLinkInstrument(
      @Body VerifyAndLinkInstrumentRequest verifyAndLinkInstrumentRequest);
}
