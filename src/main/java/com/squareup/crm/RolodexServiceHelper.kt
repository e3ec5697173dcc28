package com.squareup.crm

import com.squareup.protos.client.Employee
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.bills.CardTender
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping
import com.squareup.protos.client.rolodex.AddContactsToGroupsResponse
import com.squareup.protos.client.rolodex.AttributeSchema
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.ContactSet
import com.squareup.protos.client.rolodex.DeleteAttachmentsResponse
import com.squareup.protos.client.rolodex.DeleteContactResponse
import com.squareup.protos.client.rolodex.DeleteContactsResponse
import com.squareup.protos.client.rolodex.DeleteGroupResponse
import com.squareup.protos.client.rolodex.DeleteNoteResponse
import com.squareup.protos.client.rolodex.DismissMergeProposalResponse
import com.squareup.protos.client.rolodex.Filter
import com.squareup.protos.client.rolodex.GetContactResponse
import com.squareup.protos.client.rolodex.GetMerchantResponse
import com.squareup.protos.client.rolodex.GetMergeAllStatusResponse
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupV2
import com.squareup.protos.client.rolodex.ListContactsResponse
import com.squareup.protos.client.rolodex.ListContactsSortType
import com.squareup.protos.client.rolodex.ListEventsForContactResponse
import com.squareup.protos.client.rolodex.ListFilterTemplatesResponse
import com.squareup.protos.client.rolodex.ListGroupsResponse
import com.squareup.protos.client.rolodex.ListManualMergeProposalResponse
import com.squareup.protos.client.rolodex.ListMergeProposalResponse
import com.squareup.protos.client.rolodex.ManualMergeContactsResponse
import com.squareup.protos.client.rolodex.MergeProposal
import com.squareup.protos.client.rolodex.Note
import com.squareup.protos.client.rolodex.Reminder
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionResponse
import com.squareup.protos.client.rolodex.UnlinkInstrumentOnFileResponse
import com.squareup.protos.client.rolodex.UpdateAttachmentResponse
import com.squareup.protos.client.rolodex.UpdateAttributeSchemaResponse
import com.squareup.protos.client.rolodex.UpsertContactForEmailCollectionResponse
import com.squareup.protos.client.rolodex.UpsertContactResponse
import com.squareup.protos.client.rolodex.UpsertGroupResponse
import com.squareup.protos.client.rolodex.UpsertGroupV2Response
import com.squareup.protos.client.rolodex.UpsertNoteResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import shadow.com.squareup.Card
import shadow.okhttp3.RequestBody
import shadow.okhttp3.ResponseBody

/**
 * Rolodex server calls; each returns SuccessOrFailure inside the Single rather than failing the
 * stream.
 */
interface RolodexServiceHelper {
  /**
   * The employee on whose behalf requests are made.
   */
  fun getCurrentEmployee(): Employee?

  /**
   * A "hub" for all watchers to hear about changes to groups.
   */
  fun onGroupsAddedOrRemoved(): Observable<Unit>

  /**
   * A "hub" for all watchers to hear about changes to contacts.
   */
  fun onContactsAddedOrRemoved(): Observable<Unit>

  /**
   * Fetches information about the current merchant, optionally including counts.
   */
  fun getMerchant(includeCounts: Boolean): Single<SuccessOrFailure<GetMerchantResponse>>

  /**
   * Lists the merchant's groups, optionally including counts.
   */
  fun listGroups(includeCounts: Boolean): Single<SuccessOrFailure<ListGroupsResponse>>

  /**
   * List rolodex contacts that match a search term or filters.
   */
  fun listContacts(
    groupToken: String?,
    searchTerm: String?,
    filterList: List<Filter>?,
    sortType: ListContactsSortType?,
    pagingKey: String?,
    pageSize: Int?
  ): Single<SuccessOrFailure<ListContactsResponse>>

  /**
   * Returns the profile for the contact identified by [contactToken].
   */
  fun getContact(contactToken: String): Single<SuccessOrFailure<GetContactResponse>>

  /**
   * Returns the profile for the contact identified by [contactToken] with the option to include
   * attachments.
   */
  fun getContact(contactToken: String,
      includeAttachments: Boolean
  ): Single<SuccessOrFailure<GetContactResponse>>

  /**
   * Create or update a Rolodex contact using the [contact] object.
   */
  fun upsertContact(
    contact: Contact,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertContactResponse>>

  /**
   * Update a Rolodex contact for collecting email, using the [contact] object.
   */
  fun upsertContactForEmailCollection(
    requestToken: UUID,
    paymentToken: String?,
    contact: Contact?
  ): Single<SuccessOrFailure<UpsertContactForEmailCollectionResponse>>

  /**
   * Delete a Rolodex contact.
   */
  fun deleteContact(contact: Contact): Single<SuccessOrFailure<DeleteContactResponse>>

  /**
   * Delete a [ContactSet] of contacts.
   */
  fun deleteContacts(contactSet: ContactSet): Single<SuccessOrFailure<DeleteContactsResponse>>

  /**
   * Adds the contacts in [contactSet] to the group identified by [groupToken].
   */
  fun addContactsToGroup(
    contactSet: ContactSet,
    groupToken: String
  ): Single<SuccessOrFailure<AddContactsToGroupsResponse>>

  /**
   * Create or update a manual rolodex group using [group].
   */
  fun upsertManualGroup(
    group: Group,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertGroupResponse>>

  /**
   * Create or update a smart rolodex group using [group].
   */
  fun upsertSmartGroup(
    group: GroupV2
  ): Single<SuccessOrFailure<UpsertGroupV2Response>>

  /**
   * Delete a rolodex group.
   */
  fun deleteGroup(group: Group): Single<SuccessOrFailure<DeleteGroupResponse>>

  /**
   * Fetches the list of filter templates.
   */
  fun listFilterTemplates(): Single<SuccessOrFailure<ListFilterTemplatesResponse>>

  /**
   * Links an instrument on file to a Rolodex contact.
   * This is used for adding a card on file to a Rolodex contact.
   */
  fun verifyAndLinkCard(
    contactToken: String,
    cardholderName: String?,
    card: Card,
    cardData: CardData?,
    entryMethod: CardTender.Card.EntryMethod?,
    postalCode: String?,
    uniqueKey: String?
  ): Single<SuccessOrFailure<VerifyAndLinkInstrumentResponse>>

  /**
   * Unlinks an instrument on file from a Rolodex contact.
   */
  fun unlinkInstrumentOnFile(
    contactToken: String,
    instrumentToken: String
  ): Single<SuccessOrFailure<UnlinkInstrumentOnFileResponse>>

  /**
   * Retrieves a list of [Event]s for the contact identified by [contactToken].
   * Supports paging when given a [pagingKey].
   */
  fun listEventsForContact(
    contactToken: String,
    limit: Int?,
    pagingKey: String?
  ): Single<SuccessOrFailure<ListEventsForContactResponse>>

  /**
   * Create a new [Note] for the contact specified by [contactToken].
   */
  @Deprecated(
      message = "Use custom attributes instead",
      level = DeprecationLevel.WARNING
  )
  /**
   * Deprecated but still callable; only a warning is raised at call sites.
   */
  fun createNote(
    contactToken: String,
    body: String,
    reminder: Reminder?,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertNoteResponse>>

  /**
   * Update the body of [note].
   */
  @Deprecated(
      message = "Use custom attributes instead",
      level = DeprecationLevel.WARNING
  )
  /**
   * Deprecated with a warning like createNote; deleteNote is not deprecated.
   */
  fun updateNote(
    note: Note,
    body: String
  ): Single<SuccessOrFailure<UpsertNoteResponse>>

  /**
   * Delete [note].
   */
  fun deleteNote(note: Note): Single<SuccessOrFailure<DeleteNoteResponse>>

  /**
   * Lists [MergeProposal]s for the merchant.
   */
  fun listMergeProposals(
    limit: Int?,
    pagingKey: String?
  ): Single<SuccessOrFailure<ListMergeProposalResponse>>

  /**
   * Sets whether a single [MergeProposal] is dismissed.
   */
  fun dismissMergeProposal(
    mergeProposal: MergeProposal,
    dismissed: Boolean
  ): Single<SuccessOrFailure<DismissMergeProposalResponse>>

  /**
   * Runs a merge-all job.
   */
  fun runMergeAllJob(): Single<SuccessOrFailure<GetMergeAllStatusResponse>>

  /**
   * Runs a merge proposal job.
   */
  fun runMergeProposalJob(): Completable

  /**
   * Returns a [MergeProposal] for the given [ContactSet].
   */
  fun getManualMergeProposal(
    contactSet: ContactSet
  ): Single<SuccessOrFailure<ListManualMergeProposalResponse>>

  /**
   * Merges a [ContactSet].
   */
  fun manualMergeContacts(
    contactSet: ContactSet,
    requestUuid: UUID
  ): Single<SuccessOrFailure<ManualMergeContactsResponse>>

  /**
   * Merges a [ContactSet], passing along a [loyaltyAccountMapping].
   *
   * @param contactSet The set of contacts joining the merge operation.
   * @param requestUuid A UUID for the request.
   * @param loyaltyAccountMapping A model object to merge a contact with a loyalty account.
   */
  fun manualMergeContacts(
    contactSet: ContactSet,
    requestUuid: UUID,
    loyaltyAccountMapping: LoyaltyAccountMapping?
  ): Single<SuccessOrFailure<ManualMergeContactsResponse>>

  /**
   * Uploads an attachment for a contact.
   */
  fun uploadAttachment(
    contactToken: String,
    fileName: String,
    requestBody: RequestBody
  ): Single<SuccessOrFailure<ResponseBody>>

  /**
   * Updates the attachment identified by [attachmentToken].
   */
  fun updateAttachment(
    attachmentToken: String,
    fileName: String,
    contactToken: String
  ): Single<SuccessOrFailure<UpdateAttachmentResponse>>

  /**
   * Downloads an attachment file, or its preview when [isPreview] is set.
   */
  fun downloadAttachment(
    attachmentToken: String,
    isPreview: Boolean
  ): Single<SuccessOrFailure<ResponseBody>>

  /**
   * Deletes an attachment.
   */
  fun deleteAttachment(
    attachmentToken: String
  ): Single<SuccessOrFailure<DeleteAttachmentsResponse>>

  /**
   * Upserts [AttributeSchema] for merchant.
   */
  fun upsertAttributeSchema(
    attributeDefinitions: List<AttributeSchema.AttributeDefinition>,
    attributeKeysInOrder: List<String>
  ): Single<SuccessOrFailure<UpdateAttributeSchemaResponse>>

  /**
   * Creates a new profile attribute by updating [AttributeSchema] for merchant.
   */
  fun createNewProfileAttribute(
    existingAttributeDefinitions: List<AttributeSchema.AttributeDefinition>,
    existingAttributeKeysInOrder: List<String>,
    newAttributeDefinition: AttributeSchema.AttributeDefinition,
    newAttributeKey: String
  ): Single<SuccessOrFailure<UpdateAttributeSchemaResponse>>

  /**
   * Checks whether an email collection request should be shown for the given payment.
   *
   * @param paymentToken The payment token to use for email collection.
   * @return a response of [ShouldShowEmailCollectionResponse]
   */
  fun shouldShowEmailCollection(
    paymentToken: String?
  ): Single<SuccessOrFailure<ShouldShowEmailCollectionResponse>>
}
