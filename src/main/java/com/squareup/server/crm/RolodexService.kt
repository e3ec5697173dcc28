/*
 * Declares the Retrofit interface for customer contacts, covering contacts, groups, merge
 * proposals, notes, attachments, attribute schema, events, email collection and instruments on
 * file. Nearly every call is a POST to /1.0/rolodex/v2 with a proto request body, and it returns a
 * StatusResponse wrapping the matching proto reply. The two attachment calls work differently:
 * upload is a multipart form and download is a GET with query parameters, and both return
 * AcceptedResponse over the raw ResponseBody. CrmServicesMainModule turns this interface into a
 * live service.
 */
package com.squareup.server.crm

import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentRequest
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse
import com.squareup.protos.client.rolodex.AddContactsToGroupsRequest
import com.squareup.protos.client.rolodex.AddContactsToGroupsResponse
import com.squareup.protos.client.rolodex.DeleteAttachmentsRequest
import com.squareup.protos.client.rolodex.DeleteAttachmentsResponse
import com.squareup.protos.client.rolodex.DeleteContactRequest
import com.squareup.protos.client.rolodex.DeleteContactResponse
import com.squareup.protos.client.rolodex.DeleteContactsRequest
import com.squareup.protos.client.rolodex.DeleteContactsResponse
import com.squareup.protos.client.rolodex.DeleteGroupRequest
import com.squareup.protos.client.rolodex.DeleteGroupResponse
import com.squareup.protos.client.rolodex.DeleteNoteRequest
import com.squareup.protos.client.rolodex.DeleteNoteResponse
import com.squareup.protos.client.rolodex.DismissMergeProposalRequest
import com.squareup.protos.client.rolodex.DismissMergeProposalResponse
import com.squareup.protos.client.rolodex.GetContactRequest
import com.squareup.protos.client.rolodex.GetContactResponse
import com.squareup.protos.client.rolodex.GetMerchantRequest
import com.squareup.protos.client.rolodex.GetMerchantResponse
import com.squareup.protos.client.rolodex.GetMergeAllStatusRequest
import com.squareup.protos.client.rolodex.GetMergeAllStatusResponse
import com.squareup.protos.client.rolodex.GetMergeProposalStatusRequest
import com.squareup.protos.client.rolodex.GetMergeProposalStatusResponse
import com.squareup.protos.client.rolodex.ListContactsRequest
import com.squareup.protos.client.rolodex.ListContactsResponse
import com.squareup.protos.client.rolodex.ListEventsForContactRequest
import com.squareup.protos.client.rolodex.ListEventsForContactResponse
import com.squareup.protos.client.rolodex.ListFilterTemplatesRequest
import com.squareup.protos.client.rolodex.ListFilterTemplatesResponse
import com.squareup.protos.client.rolodex.ListGroupsRequest
import com.squareup.protos.client.rolodex.ListGroupsResponse
import com.squareup.protos.client.rolodex.ListManualMergeProposalRequest
import com.squareup.protos.client.rolodex.ListManualMergeProposalResponse
import com.squareup.protos.client.rolodex.ListMergeProposalRequest
import com.squareup.protos.client.rolodex.ListMergeProposalResponse
import com.squareup.protos.client.rolodex.ManualMergeContactsRequest
import com.squareup.protos.client.rolodex.ManualMergeContactsResponse
import com.squareup.protos.client.rolodex.SetContactForPaymentRequest
import com.squareup.protos.client.rolodex.SetContactForPaymentResponse
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionRequest
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionResponse
import com.squareup.protos.client.rolodex.TriggerMergeAllRequest
import com.squareup.protos.client.rolodex.TriggerMergeAllResponse
import com.squareup.protos.client.rolodex.TriggerMergeProposalRequest
import com.squareup.protos.client.rolodex.TriggerMergeProposalResponse
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileRequest
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileResponse
import com.squareup.protos.client.rolodex.UpdateAttachmentRequest
import com.squareup.protos.client.rolodex.UpdateAttachmentResponse
import com.squareup.protos.client.rolodex.UpdateAttributeSchemaRequest
import com.squareup.protos.client.rolodex.UpdateAttributeSchemaResponse
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionRequest
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionResponse
import com.squareup.protos.client.rolodex.UpsertContactRequest
import com.squareup.protos.client.rolodex.UpsertContactResponse
import com.squareup.protos.client.rolodex.UpsertGroupRequest
import com.squareup.protos.client.rolodex.UpsertGroupResponse
import com.squareup.protos.client.rolodex.UpsertGroupV2Request
import com.squareup.protos.client.rolodex.UpsertGroupV2Response
import com.squareup.protos.client.rolodex.UpsertNoteRequest
import com.squareup.protos.client.rolodex.UpsertNoteResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.StatusResponse
import shadow.okhttp3.MultipartBody
import shadow.okhttp3.RequestBody
import shadow.okhttp3.ResponseBody
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Multipart
import shadow.retrofit2.http.POST
import shadow.retrofit2.http.Part
import shadow.retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, so every path, verb and parameter
 * annotation here is part of the wire contract. In uploadAttachment, the three named parts send
 * the tokens and payload as separate form fields, and the unnamed content part must be a
 * MultipartBody.Part that already holds its own name and headers. downloadAttachment sends a
 * single attachment_tokens value, plus preview as true or false. verifyAndLinkInstrument lives
 * under /1.0/instruments instead of the rolodex path. Several Kotlin names differ from their
 * paths, such as getManualMergeProposal for list-manual-merge-proposal, and only the path is sent.
 */
interface RolodexService {
  /**
   * /rolodex/upload-attachments
   */
  @Multipart
  @POST("/1.0/rolodex/upload-attachments")
  fun uploadAttachment(
    @Part("contact_token") contactToken: RequestBody,
    @Part("attachment_token") attachmentToken: RequestBody,
    @Part("simple_payload") simplePayload: RequestBody,
    @Part content: MultipartBody.Part
  ): AcceptedResponse<ResponseBody>

  /**
   * /rolodex/download-attachments
   */
  @GET("/1.0/rolodex/download-attachments")
  fun downloadAttachment(
    @Query("attachment_tokens") attachmentToken: String,
    @Query("preview") preview: Boolean
  ): AcceptedResponse<ResponseBody>

  /**
   * /rolodex/v2/upsert-contact
   */
  @POST("/1.0/rolodex/v2/upsert-contact")
  fun upsertContact(
    @Body request: UpsertContactRequest
  ): StatusResponse<UpsertContactResponse>

  /**
   * /rolodex/v2/delete-contact
   */
  @POST("/1.0/rolodex/v2/delete-contact")
  fun deleteContact(
    @Body request: DeleteContactRequest
  ): StatusResponse<DeleteContactResponse>

  /**
   * /rolodex/v2/upsert-group-v2
   */
  @POST("/1.0/rolodex/v2/upsert-group-v2")
  fun upsertGroupV2(
    @Body request: UpsertGroupV2Request
  ): StatusResponse<UpsertGroupV2Response>

  /**
   * /rolodex/v2/upsert-group
   */
  @POST("/1.0/rolodex/v2/upsert-group")
  fun upsertGroup(
    @Body request: UpsertGroupRequest
  ): StatusResponse<UpsertGroupResponse>

  /**
   * /rolodex/v2/delete-group
   */
  @POST("/1.0/rolodex/v2/delete-group")
  fun deleteGroup(
    @Body request: DeleteGroupRequest
  ): StatusResponse<DeleteGroupResponse>

  /**
   * /rolodex/v2/list-groups
   */
  @POST("/1.0/rolodex/v2/list-groups")
  fun listGroups(
    @Body request: ListGroupsRequest
  ): StatusResponse<ListGroupsResponse>

  /**
   * /rolodex/v2/add-contacts-to-groups
   */
  @POST("/1.0/rolodex/v2/add-contacts-to-groups")
  fun addContactsToGroups(
    @Body request: AddContactsToGroupsRequest
  ): StatusResponse<AddContactsToGroupsResponse>

  /**
   * /rolodex/v2/list-contacts
   */
  @POST("/1.0/rolodex/v2/list-contacts")
  fun listContacts(
    @Body request: ListContactsRequest
  ): StatusResponse<ListContactsResponse>

  /**
   * /rolodex/v2/get-contact
   */
  @POST("/1.0/rolodex/v2/get-contact")
  fun getContact(
    @Body request: GetContactRequest
  ): StatusResponse<GetContactResponse>

  /**
   * /rolodex/v2/get-merge-proposal-status
   */
  @POST("/1.0/rolodex/v2/get-merge-proposal-status")
  fun getMergeProposalStatus(
    @Body getMergeProposalStatusRequest: GetMergeProposalStatusRequest
  ): StatusResponse<GetMergeProposalStatusResponse>

  /**
   * /rolodex/v2/get-merge-all-status
   */
  @POST("/1.0/rolodex/v2/get-merge-all-status")
  fun getMergeAllStatus(
    @Body getMergeAllStatusRequest: GetMergeAllStatusRequest
  ): StatusResponse<GetMergeAllStatusResponse>

  /**
   * /rolodex/v2/list-merge-proposal
   */
  @POST("/1.0/rolodex/v2/list-merge-proposal")
  fun listMergeProposals(
    @Body request: ListMergeProposalRequest
  ): StatusResponse<ListMergeProposalResponse>

  /**
   * /rolodex/v2/list-manual-merge-proposal
   */
  @POST("/1.0/rolodex/v2/list-manual-merge-proposal")
  fun getManualMergeProposal(
    @Body request: ListManualMergeProposalRequest
  ): StatusResponse<ListManualMergeProposalResponse>

  /**
   * /rolodex/v2/trigger-merge-proposal
   */
  @POST("/1.0/rolodex/v2/trigger-merge-proposal")
  fun triggerMergeProposal(
    @Body request: TriggerMergeProposalRequest
  ): StatusResponse<TriggerMergeProposalResponse>

  /**
   * /rolodex/v2/trigger-merge-all
   */
  @POST("/1.0/rolodex/v2/trigger-merge-all")
  fun triggerMergeAll(
    @Body request: TriggerMergeAllRequest
  ): StatusResponse<TriggerMergeAllResponse>

  /**
   * /rolodex/v2/dismiss-merge-proposal
   */
  @POST("/1.0/rolodex/v2/dismiss-merge-proposal")
  fun dismissMergeProposal(
    @Body request: DismissMergeProposalRequest
  ): StatusResponse<DismissMergeProposalResponse>

  /**
   * /rolodex/v2/manual-merge
   */
  @POST("/1.0/rolodex/v2/manual-merge")
  fun manualMergeContacts(
    @Body request: ManualMergeContactsRequest
  ): StatusResponse<ManualMergeContactsResponse>

  /**
   * /rolodex/v2/get-merchant
   */
  @POST("/1.0/rolodex/v2/get-merchant")
  fun getMerchant(
    @Body request: GetMerchantRequest
  ): StatusResponse<GetMerchantResponse>

  /**
   * /1.0/instruments/verify-and-link-instrument
   */
  @POST("/1.0/instruments/verify-and-link-instrument")
  fun verifyAndLinkInstrument(
    @Body request: VerifyAndLinkInstrumentRequest
  ): StatusResponse<VerifyAndLinkInstrumentResponse>

  /**
   * /rolodex/v2/unlink-instrument
   */
  @POST("/1.0/rolodex/v2/unlink-instrument")
  fun unlinkInstrumentOnFile(
    @Body request: UnlinkInstrumentOnFileRequest
  ): StatusResponse<UnlinkInstrumentOnFileResponse>

  /**
   * One endpoint serves both creating and changing a note, and Retrofit serializes the request
   * proto as the POST body using the converter it was built with.
   */
  @POST("/1.0/rolodex/v2/upsert-note")
  fun upsertNote(
    @Body request: UpsertNoteRequest
  ): StatusResponse<UpsertNoteResponse>

  /**
   * Events are listed with a POST rather than a GET, so the request proto travels in the body
   * instead of the query string; the parameter name has no effect on the request.
   */
  @POST("/1.0/rolodex/v2/list-events-for-contact")
  fun listEventsForContact(
    @Body listEventsForContactRequest: ListEventsForContactRequest
  ): StatusResponse<ListEventsForContactResponse>

  /**
   * This pairs with upsertNote under the same v2 prefix, and its reply comes back wrapped in
   * StatusResponse just as the upsert's does.
   */
  @POST("/1.0/rolodex/v2/delete-note")
  fun deleteNote(
    @Body request: DeleteNoteRequest
  ): StatusResponse<DeleteNoteResponse>

  /**
   * Even though it only lists templates, this is a POST, so callers pass a request proto instead
   * of query values.
   */
  @POST("/1.0/rolodex/v2/list-filter-templates")
  fun listFilterTemplates(
    @Body listFilterTemplatesRequest: ListFilterTemplatesRequest
  ): StatusResponse<ListFilterTemplatesResponse>

  /**
   * Sends an attribute schema change as the POST body to update-attribute-schema and returns the
   * matching reply proto inside StatusResponse.
   */
  @POST("/1.0/rolodex/v2/update-attribute-schema")
  fun updateAttributeSchema(
    @Body updateAttributeSchemaRequest: UpdateAttributeSchemaRequest
  ): StatusResponse<UpdateAttributeSchemaResponse>

  /**
   * The Kotlin name setContact is shorter than its path; the server receives the
   * set-contact-for-payment path and the SetContactForPaymentRequest body.
   */
  @POST("/1.0/rolodex/v2/set-contact-for-payment")
  fun setContact(
    @Body setContactForPaymentRequest: SetContactForPaymentRequest
  ): StatusResponse<SetContactForPaymentResponse>

  /**
   * This differs from upsertContact in both endpoint and request type, so the two cannot be
   * swapped by changing only the path.
   */
  @POST("/1.0/rolodex/v2/upsert-contact-for-email-collection")
  fun upsertContactForEmailCollection(
    @Body upsertContactForEmailCollectionRequest: UpsertContactForEmailCollectionRequest
  ): StatusResponse<UpsertContactForEmailCollectionResponse>

  /**
   * Edits attachment data sent as a proto body, whereas uploadAttachment above is the only call
   * here that carries file content as multipart.
   */
  @POST("/1.0/rolodex/v2/update-attachment")
  fun updateAttachment(
    @Body updateAttachmentRequest: UpdateAttachmentRequest
  ): StatusResponse<UpdateAttachmentResponse>

  /**
   * The method name is singular while the path and request type, delete-attachments and
   * DeleteAttachmentsRequest, are plural; only the path is sent.
   */
  @POST("/1.0/rolodex/v2/delete-attachments")
  fun deleteAttachment(
    @Body deleteAttachmentsRequest: DeleteAttachmentsRequest
  ): StatusResponse<DeleteAttachmentsResponse>

  /**
   * Asks by POST whether email collection should show, and the answer is read from the
   * ShouldShowEmailCollectionResponse carried inside the StatusResponse.
   */
  @POST("/1.0/rolodex/v2/should-show-email-collection")
  fun shouldShowEmailCollection(
    @Body shouldShowEmailCollectionRequest: ShouldShowEmailCollectionRequest
  ): StatusResponse<ShouldShowEmailCollectionResponse>

  /**
   * This is the plural counterpart of deleteContact, using delete-contacts with
   * DeleteContactsRequest, and each of the two paths expects its own request proto.
   */
  @POST("/1.0/rolodex/v2/delete-contacts")
  fun deleteContacts(@Body deleteContactsRequest: DeleteContactsRequest): StatusResponse<DeleteContactsResponse>
}
