/*
 * Wraps the customer-directory RPCs behind RolodexServiceHelper. Each method builds a request
 * proto from plain arguments, calls the injected RolodexService, and returns the reply as a Single
 * of SuccessOrFailure through successOrFailure(). Calls that change contacts or groups push a Unit
 * into one of two shared relays when their result is a HandleSuccess, and the two public
 * observables replay those pushes to listeners on the main scheduler. The two merge-job methods
 * first trigger a server job, then poll its status on the RPC scheduler every MERGE_POLL_SECONDS
 * until a reply reports complete. Creator fields on notes and linked cards are filled from the
 * current employee session.
 */
package com.squareup.crm

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.permissions.EmployeeManagement
import com.squareup.protos.client.CreatorDetails
import com.squareup.protos.client.Employee
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.bills.CardTender
import com.squareup.protos.client.instruments.LinkedInstrument
import com.squareup.protos.client.instruments.ValidationInformation
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentRequest
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping
import com.squareup.protos.client.rolodex.AddContactsToGroupsRequest
import com.squareup.protos.client.rolodex.AddContactsToGroupsResponse
import com.squareup.protos.client.rolodex.Attachment
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.ContactOptions
import com.squareup.protos.client.rolodex.ContactSet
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
import com.squareup.protos.client.rolodex.DuplicateContactTokenSet
import com.squareup.protos.client.rolodex.Filter
import com.squareup.protos.client.rolodex.GetContactRequest
import com.squareup.protos.client.rolodex.GetContactResponse
import com.squareup.protos.client.rolodex.GetMerchantRequest
import com.squareup.protos.client.rolodex.GetMerchantResponse
import com.squareup.protos.client.rolodex.GetMergeAllStatusRequest
import com.squareup.protos.client.rolodex.GetMergeAllStatusResponse
import com.squareup.protos.client.rolodex.GetMergeProposalStatusRequest
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupOptions
import com.squareup.protos.client.rolodex.GroupV2
import com.squareup.protos.client.rolodex.ListContactsRequest
import com.squareup.protos.client.rolodex.ListContactsResponse
import com.squareup.protos.client.rolodex.ListContactsSortType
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
import com.squareup.protos.client.rolodex.ListOption
import com.squareup.protos.client.rolodex.ManualMergeContactsRequest
import com.squareup.protos.client.rolodex.ManualMergeContactsResponse
import com.squareup.protos.client.rolodex.MerchantOptions
import com.squareup.protos.client.rolodex.MergeProposal
import com.squareup.protos.client.rolodex.Note
import com.squareup.protos.client.rolodex.QueryContext
import com.squareup.protos.client.rolodex.Reminder
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionRequest
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionResponse
import com.squareup.protos.client.rolodex.TriggerMergeAllRequest
import com.squareup.protos.client.rolodex.TriggerMergeProposalRequest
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
import com.squareup.receiving.StandardReceiver
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.sdk.reader.api.R
import com.squareup.server.crm.RolodexService
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.thread.Main
import com.squareup.thread.Rpc
import com.squareup.util.Res
import com.squareup.util.Unique
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import shadow.com.squareup.Card
import shadow.okhttp3.MediaType.Companion.toMediaType
import shadow.okhttp3.MultipartBody
import shadow.okhttp3.RequestBody
import shadow.okhttp3.RequestBody.Companion.toRequestBody
import shadow.okhttp3.ResponseBody
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * One instance is kept per logged-in scope, so every subscriber in that scope shares the two
 * relays below, and a change made through any caller reaches all of them.
 */
@SingleIn(LoggedInScope::class)
class RealRolodexServiceHelper @Inject constructor(
  private val rolodexService: RolodexService,
  private val settings: AccountStatusSettings,
  @param:Main private val mainScheduler: Scheduler,
  @param:Rpc private val rpcScheduler: Scheduler,
  private val employeeManagement: EmployeeManagement,
  private val res: Res,
  private val features: Features,
  private val unique: Unique,
) : RolodexServiceHelper {

  /**
   * Fed by notifyContactsAddedOrRemoved, which is called by deleteContact, addContactsToGroup,
   * deleteContacts, upsertContact, upsertSmartGroup and manualMergeContacts. runMergeAllJob also
   * feeds it directly. As a PublishRelay it keeps no last value, so a subscriber only sees pushes
   * made after it subscribes.
   */
  private val onContactsAddedOrRemoved: PublishRelay<Unit> = PublishRelay.create()
  /**
   * Fed by notifyGroupsAddedOrRemoved from deleteGroup, upsertManualGroup and upsertSmartGroup.
   */
  private val onGroupsAddedOrRemoved: PublishRelay<Unit> = PublishRelay.create()

  // Emits on the main scheduler after a 1ms delay.
  override fun onContactsAddedOrRemoved(): Observable<Unit> {
    // Listener code therefore runs in a task scheduled on mainScheduler, not inline inside the
    // doOnSuccess that accepted into the relay on whatever thread delivered the RPC result.
    return onContactsAddedOrRemoved.delay(1, TimeUnit.MILLISECONDS, mainScheduler)
  }

  // Emits on the main scheduler after a 1ms delay.
  override fun onGroupsAddedOrRemoved(): Observable<Unit> {
    // Same scheduling as the contacts stream, applied to group changes.
    return onGroupsAddedOrRemoved.delay(1, TimeUnit.MILLISECONDS, mainScheduler)
  }

  /**
   * Only the contact's token is sent. The relay is fed from doOnSuccess, but
   * notifyContactsAddedOrRemoved ignores any result that is not a HandleSuccess, so a failed
   * delete notifies no one.
   */
  override fun deleteContact(contact: Contact): Single<SuccessOrFailure<DeleteContactResponse>> {
    val request = DeleteContactRequest.Builder()
      .contact_token(contact.contact_token)
      .build()

    return rolodexService.deleteContact(request)
      .successOrFailure()
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  /**
   * The single group token is wrapped in a one-element list for the plural request. Adding members
   * changes contacts, so this fires the contacts relay and not the groups relay.
   */
  override fun addContactsToGroup(
    contactSet: ContactSet,
    groupToken: String
  ): Single<SuccessOrFailure<AddContactsToGroupsResponse>> {
    val request = AddContactsToGroupsRequest.Builder()
      .group_tokens(listOf(groupToken))
      .contact_set(contactSet)
      .build()

    return rolodexService.addContactsToGroups(request)
      .successOrFailure()
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  /**
   * Deletes every contact selected by the ContactSet in one request. It notifies the same way as
   * deleteContact.
   */
  override fun deleteContacts(contactSet: ContactSet): Single<SuccessOrFailure<DeleteContactsResponse>> {
    val request = DeleteContactsRequest.Builder()
      .contact_set(contactSet)
      .build()

    return rolodexService.deleteContacts(request)
      .successOrFailure()
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  /**
   * Only the group token is sent. A successful delete fires the groups relay only.
   */
  override fun deleteGroup(group: Group): Single<SuccessOrFailure<DeleteGroupResponse>> {
    val request = DeleteGroupRequest.Builder()
      .group_token(group.group_token)
      .build()

    return rolodexService.deleteGroup(request)
      .successOrFailure()
      .doOnSuccess { notifyGroupsAddedOrRemoved(it) }
  }

  /**
   * A fresh random request token is made on each call, so calling this twice sends two distinct
   * requests. It fires no relay.
   */
  override fun deleteNote(note: Note): Single<SuccessOrFailure<DeleteNoteResponse>> {
    val request = DeleteNoteRequest.Builder()
      .request_token(UUID.randomUUID().toString())
      .note(note)
      .build()

    return rolodexService.deleteNote(request)
      .successOrFailure()
  }

  /**
   * Convenience overload that fetches the contact without attachments.
   */
  override fun getContact(contactToken: String): Single<SuccessOrFailure<GetContactResponse>> =
    getContact(contactToken, false)

  override fun getContact(
    contactToken: String,
    includeAttachments: Boolean
  ): Single<SuccessOrFailure<GetContactResponse>> {
    // The request asks for every detail section except attachments, which only the caller's flag
    // turns on. The merchant token is read from the account settings on each call.
    val request = GetContactRequest.Builder()
      .contact_token(contactToken)
      .merchant_token(settings.userSettings.token)
      .contact_options(
        ContactOptions.Builder()
          .include_instruments_on_file(true)
          .include_groups(true)
          .include_notes(true)
          .include_attributes(true)
          .include_email_subscriptions(true)
          .include_attachments(includeAttachments)
          .include_loyalty_app_data(true)
          .include_frequent_items(true)
          .build()
      )
      .build()

    // Each result passes through StandardReceiver.rejectIfNot with the predicate response.contact
    // != null, so a reply that arrives without a contact fails that check.
    return rolodexService.getContact(request)
      .successOrFailure()
      .map({ StandardReceiver.rejectIfNot(it) { response -> response.contact != null } })
  }

  /**
   * The default attribute definitions are requested only while the
   * CRM_REORDER_DEFAULT_PROFILE_FIELDS feature is enabled. The flag is read at call time.
   */
  override fun getMerchant(includeCounts: Boolean): Single<SuccessOrFailure<GetMerchantResponse>> {
    val request = GetMerchantRequest.Builder()
      .merchant_options(
        MerchantOptions.Builder()
          .include_counts(includeCounts)
          .include_default_attribute_definitions(
            features.isEnabled(Features.Feature.CRM_REORDER_DEFAULT_PROFILE_FIELDS)
          )
          .build()
      )
      .build()

    return rolodexService.getMerchant(request)
      .successOrFailure()
  }

  override fun listContacts(
    groupToken: String?,
    searchTerm: String?,
    filterList: List<Filter>?,
    sortType: ListContactsSortType?,
    pagingKey: String?,
    pageSize: Int?
  ): Single<SuccessOrFailure<ListContactsResponse>> {
    // A null or blank groupToken becomes an empty token list and any other value a one-element
    // list: "  " gives [], while "g1" gives ["g1"]. A null filterList is sent as an empty list.
    // The other nullable arguments go into the builder unchanged.
    val request = ListContactsRequest.Builder()
      .context(
        QueryContext.Builder()
          .group_token(listOfNotNull(groupToken?.takeIf { it.isNotBlank() }))
          .automatic(true)
          .query(searchTerm)
          .filters(filterList ?: emptyList())
          .sort_type(sortType)
          .paging_key(pagingKey)
          .limit(pageSize)
          .build()
      )
      .contact_options(
        ContactOptions.Builder()
          .include_buyer_summary(true)
          .include_loyalty_app_data(true)
          .build()
      )
      .build()

    return rolodexService.listContacts(request)
      .successOrFailure()
  }

  /**
   * The includeCounts flag is passed straight through to the group options.
   */
  override fun listGroups(includeCounts: Boolean):
    Single<SuccessOrFailure<ListGroupsResponse>> {
      val request = ListGroupsRequest.Builder()
        .group_options(
          GroupOptions.Builder()
            .include_counts(includeCounts)
            .build()
        )
        .build()
      return rolodexService.listGroups(request)
        .successOrFailure()
    }

  /**
   * The request token comes from the caller's UUID, so repeating a call with the same UUID sends
   * the same token. The reply includes the contact's groups and attributes, and a HandleSuccess
   * fires the contacts relay.
   */
  override fun upsertContact(
    contact: Contact,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertContactResponse>> {
    val request = UpsertContactRequest.Builder()
      .request_token(requestUuid.toString())
      .contact(contact)
      .contact_options(
        ContactOptions.Builder()
          .include_groups(true)
          .include_attributes(true)
          .build()
      )
      .build()

    return rolodexService.upsertContact(request)
      .successOrFailure()
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  override fun upsertManualGroup(
    group: Group,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertGroupResponse>> {
    val request = UpsertGroupRequest.Builder()
      .group(group)
      .request_token(requestUuid.toString())
      .build()

    // rejectIfNot runs before doOnSuccess, so the groups relay sees the result after the non-null
    // group check has been applied.
    return rolodexService.upsertGroup(request)
      .successOrFailure()
      .map({ StandardReceiver.rejectIfNot(it) { response -> response.group != null } })
      .doOnSuccess { notifyGroupsAddedOrRemoved(it) }
  }

  /**
   * No request token is set here. A HandleSuccess fires the groups relay first and then the
   * contacts relay, since a smart group's membership depends on contacts.
   */
  override fun upsertSmartGroup(group: GroupV2): Single<SuccessOrFailure<UpsertGroupV2Response>> {
    val request = UpsertGroupV2Request.Builder()
      .group(group)
      .build()

    return rolodexService.upsertGroupV2(request)
      .successOrFailure()
      .map { StandardReceiver.rejectIfNot(it) { response -> response.group != null } }
      .doOnSuccess { notifyGroupsAddedOrRemoved(it) }
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  @Deprecated("Use custom attributes instead")
  override fun createNote(
    contactToken: String,
    body: String,
    reminder: Reminder?,
    requestUuid: UUID
  ): Single<SuccessOrFailure<UpsertNoteResponse>> {
    // The caller's UUID serves as both the request token and the new note's token, so one UUID
    // identifies both. The creator employee is null when no current employee token is set.
    val request = UpsertNoteRequest.Builder()
      .request_token(requestUuid.toString())
      .contact_token(contactToken)
      .note(
        Note.Builder()
          .body(body)
          .note_token(requestUuid.toString())
          .contact_token(contactToken)
          .creator_details(
            CreatorDetails.Builder()
              .employee(getCurrentEmployee())
              .build()
          )
          .reminder(reminder)
          .build()
      )
      .build()

    return rolodexService.upsertNote(request)
      .successOrFailure()
      .map({ StandardReceiver.rejectIfNot(it) { response -> response.note != null } })
  }

  @Deprecated("Use custom attributes instead")
  override fun updateNote(
    note: Note,
    body: String,
  ): Single<SuccessOrFailure<UpsertNoteResponse>> {
    // The note is copied through newBuilder and only its body is replaced, so its token, reminder
    // and creator stay as they were. A fresh random request token is made per call, and the
    // contact token is taken from the note itself.
    val request = UpsertNoteRequest.Builder()
      .request_token(UUID.randomUUID().toString())
      .contact_token(note.contact_token)
      .note(
        note.newBuilder().also {
          it.body = body
        }.build()
      )
      .build()

    return rolodexService.upsertNote(request)
      .successOrFailure()
      .map({ StandardReceiver.rejectIfNot(it) { response -> response.note != null } })
  }

  override fun listEventsForContact(
    contactToken: String,
    limit: Int?,
    pagingKey: String?
  ): Single<SuccessOrFailure<ListEventsForContactResponse>> {
    // Paging key and limit are wrapped in a ListOption and may both be null.
    val request = ListEventsForContactRequest.Builder()
      .contact_token(contactToken)
      .list_option(
        ListOption.Builder()
          .paging_key(pagingKey)
          .limit(limit)
          .build()
      )
      .build()

    return rolodexService.listEventsForContact(request)
      .successOrFailure()
  }

  override fun verifyAndLinkCard(
    contactToken: String,
    cardholderName: String?,
    card: Card,
    cardData: CardData?,
    entryMethod: CardTender.Card.EntryMethod?,
    postalCode: String?,
    uniqueKey: String?,
  ): Single<SuccessOrFailure<VerifyAndLinkInstrumentResponse>> {
    // The CVV and expiry month and year come from the Card, while the card data goes into the
    // linked instrument. Postal code, cardholder name, entry method and unique key may be null and
    // are passed as given.
    val request = VerifyAndLinkInstrumentRequest.Builder()
      .contact_token(contactToken)
      .cardholder_name(cardholderName)
      .entry_method(entryMethod)
      .creator_details(
        CreatorDetails.Builder()
          .employee(getCurrentEmployee())
          .build()
      )
      .linked_instrument(
        LinkedInstrument.Builder()
          .card_data(cardData)
          .build()
      )
      .validation_information(
        ValidationInformation.Builder()
          .postal_code(postalCode)
          .cvv(card.verification)
          .expiration_date(
            CardData.KeyedCard.Expiry.Builder()
              .month(card.expirationMonth)
              .year(card.expirationYear)
              .build()
          )
          .build()
      )
      .unique_key(uniqueKey)
      .build()

    return rolodexService.verifyAndLinkInstrument(request)
      .successOrFailure()
  }

  override fun unlinkInstrumentOnFile(
    contactToken: String,
    instrumentToken: String
  ): Single<SuccessOrFailure<UnlinkInstrumentOnFileResponse>> {
    // client_token is a new random UUID on each call, so a repeated unlink carries a different
    // token.
    val request =
      UnlinkInstrumentOnFileRequest.Builder()
        .contact_token(contactToken)
        .instrument_token(instrumentToken)
        .client_token(UUID.randomUUID().toString())
        .build()
    return rolodexService.unlinkInstrumentOnFile(request)
      .successOrFailure()
  }

  override fun listMergeProposals(limit: Int?, pagingKey: String?): Single<SuccessOrFailure<ListMergeProposalResponse>> {
    val request = ListMergeProposalRequest.Builder()
      .limit(limit)
      .paging_key(pagingKey)
      .build()

    // A page shorter than the requested limit has its paging key cleared. For example, limit 20
    // with 12 proposals and a key returns the key as null, while limit 20 with 20 proposals keeps
    // the key. A null limit compares against 0, which no size is below, so the key is kept. The
    // inner map only rewrites the response inside the SuccessOrFailure value.
    return rolodexService.listMergeProposals(request)
      .successOrFailure()
      .map { value ->
        value.map { response ->
          if (response.merge_proposals.size < (limit ?: 0) && response.paging_key != null) {
            // A short page is the last one, so no further paging key is passed on.
            response.newBuilder().also {
              it.paging_key = null
            }.build()
          } else {
            response
          }
        }
      }
  }

  override fun dismissMergeProposal(
    mergeProposal: MergeProposal,
    dismissed: Boolean
  ): Single<SuccessOrFailure<DismissMergeProposalResponse>> {
    // The tokens of all the proposal's duplicate contacts are sent, in order. A null duplicate
    // list sends an empty token set.
    val contactTokens = (mergeProposal.duplicate_contacts ?: emptyList()).map { it.contact_token }
    val request = DismissMergeProposalRequest.Builder()
      .duplicate_contact_token_set(
        DuplicateContactTokenSet.Builder()
          .duplicate_contact_tokens(contactTokens)
          .build()
      )
      .dismissed(dismissed)
      .build()

    return rolodexService.dismissMergeProposal(request)
      .successOrFailure()
  }

  /**
   * Completes once a status reply reports complete, without returning the final status. Polling
   * starts only for a trigger response that StandardReceiver.filterSuccess emits. switchMapSingle
   * then uses that response's job_id for every status request.
   */
  override fun runMergeProposalJob(): Completable {
    val triggerRequest = TriggerMergeProposalRequest.Builder().build()
    // trigger and get jobId
    return StandardReceiver.filterSuccess(
      rolodexService.triggerMergeProposal(triggerRequest)
        .successOrFailure()
        .toObservable()
    )
      .switchMapSingle { triggerResponse ->
        val request = GetMergeProposalStatusRequest.Builder().apply {
          job_id(triggerResponse.job_id)
        }.build()

        // delaySubscription sits upstream of repeatWhen, so each resubscription waits again. With
        // MERGE_POLL_SECONDS = 1, the first status call goes out about 1s after the trigger reply,
        // and each later call about 1s after the previous one finishes. A result whose
        // okayResponse is null or not complete is skipped, so both failures and unfinished jobs
        // keep the poll going. The number of polls has no upper bound, and firstOrError stops the
        // repeat at the first completed reply.
        rolodexService.getMergeProposalStatus(request)
          .successOrFailure()
          .delaySubscription(MERGE_POLL_SECONDS, TimeUnit.SECONDS, rpcScheduler)
          // Poll again after each status check.
          .repeatWhen { completions -> completions }
          .skipWhile { response ->
            // Check if complete
            response.okayResponse?.complete != true
          }
          .firstOrError()
      }
      .ignoreElements()
  }

  /**
   * Uses the same trigger-then-poll chain as runMergeProposalJob, but returns the completed status
   * reply. The outer firstOrError turns the observable back into a Single. If filterSuccess emits
   * nothing, that Single fails with NoSuchElementException.
   */
  override fun runMergeAllJob(): Single<SuccessOrFailure<GetMergeAllStatusResponse>> {
    val triggerRequest = TriggerMergeAllRequest.Builder().build()
    // trigger and get jobId
    return StandardReceiver.filterSuccess(
      rolodexService.triggerMergeAll(triggerRequest)
        .successOrFailure()
        .toObservable()
    )
      .switchMapSingle { triggerResponse ->
        val request = GetMergeAllStatusRequest.Builder().apply {
          job_id(triggerResponse.job_id)
        }.build()

        rolodexService.getMergeAllStatus(request)
          .successOrFailure()
          .delaySubscription(MERGE_POLL_SECONDS, TimeUnit.SECONDS, rpcScheduler)
          // Poll again after each status check.
          .repeatWhen { completions -> completions }
          .skipWhile { response ->
            // Check if complete
            response.okayResponse?.complete != true
          }
          .firstOrError()
      }
      .firstOrError()
      .doOnTerminate {
        // doOnTerminate runs on success and on error alike, and this accept skips the
        // HandleSuccess check. Contacts listeners are therefore told of a change even when the
        // merge-all job failed.
        onContactsAddedOrRemoved.accept(Unit)
      }
  }

  /**
   * Sends the selected contacts and returns the server's merge proposal for them unchanged.
   */
  override fun getManualMergeProposal(
    contactSet: ContactSet
  ): Single<SuccessOrFailure<ListManualMergeProposalResponse>> {
    return rolodexService.getManualMergeProposal(
      ListManualMergeProposalRequest.Builder()
        .contact_set(contactSet)
        .build()
    ).successOrFailure()
  }

  override fun manualMergeContacts(
    contactSet: ContactSet,
    requestUuid: UUID
  ): Single<SuccessOrFailure<ManualMergeContactsResponse>> {
    // Delegates with no loyalty account mapping.
    return manualMergeContacts(contactSet, requestUuid, null)
  }

  override fun manualMergeContacts(
    contactSet: ContactSet,
    requestUuid: UUID,
    loyaltyAccountMapping: LoyaltyAccountMapping?
  ): Single<SuccessOrFailure<ManualMergeContactsResponse>> {
    // The caller's UUID becomes the request token. A HandleSuccess fires the contacts relay,
    // because merging removes contacts.
    val request = ManualMergeContactsRequest.Builder()
      .contact_set(contactSet)
      .request_token(requestUuid.toString())
      .loyaltyAccountMapping(loyaltyAccountMapping)
      .build()

    return rolodexService.manualMergeContacts(request)
      .successOrFailure()
      .doOnSuccess { notifyContactsAddedOrRemoved(it) }
  }

  override fun listFilterTemplates(): Single<SuccessOrFailure<ListFilterTemplatesResponse>> {
    // The request has no fields set.
    val request = ListFilterTemplatesRequest.Builder()
      .build()
    return rolodexService.listFilterTemplates(request)
      .successOrFailure()
  }

  override fun upsertContactForEmailCollection(
    requestToken: UUID,
    paymentToken: String?,
    contact: Contact?
  ): Single<SuccessOrFailure<UpsertContactForEmailCollectionResponse>> {
    // paymentToken goes into tender_server_id, and both it and the contact may be null. No relay
    // is fired here.
    val request = UpsertContactForEmailCollectionRequest.Builder()
      .request_token(requestToken.toString())
      .tender_server_id(paymentToken)
      .contact(contact)
      .build()

    return rolodexService.upsertContactForEmailCollection(request)
      .successOrFailure()
  }

  override fun shouldShowEmailCollection(
    paymentToken: String?,
  ): Single<SuccessOrFailure<ShouldShowEmailCollectionResponse>> {
    // The same paymentToken-to-tender_server_id mapping as upsertContactForEmailCollection.
    val request = ShouldShowEmailCollectionRequest.Builder()
      .tender_server_id(paymentToken)
      .build()

    return rolodexService.shouldShowEmailCollection(request)
      .successOrFailure()
  }

  override fun updateAttachment(
    attachmentToken: String,
    fileName: String,
    contactToken: String
  ): Single<SuccessOrFailure<UpdateAttachmentResponse>> {
    // Only the attachment token, file name and contact token are set on the Attachment sent for
    // the update.
    val attachment = Attachment.Builder()
      .attachment_token(attachmentToken)
      .file_name(fileName)
      .contact_token(contactToken)
      .build()

    val request = UpdateAttachmentRequest.Builder()
      .attachment(attachment)
      .build()

    return rolodexService.updateAttachment(request)
      .successOrFailure()
  }

  override fun deleteAttachment(
    attachmentToken: String
  ): Single<SuccessOrFailure<DeleteAttachmentsResponse>> {
    // The single token is wrapped in a list for the plural delete request. No relay is fired.
    val request = DeleteAttachmentsRequest.Builder()
      .attachment_tokens(listOf(attachmentToken))
      .build()

    return rolodexService.deleteAttachment(request)
      .successOrFailure()
  }

  override fun downloadAttachment(
    attachmentToken: String,
    isPreview: Boolean
  ): Single<SuccessOrFailure<ResponseBody>> =
    rolodexService.downloadAttachment(attachmentToken, isPreview)
      .successOrFailure()

  override fun uploadAttachment(
    contactToken: String,
    fileName: String,
    requestBody: RequestBody
  ): Single<SuccessOrFailure<ResponseBody>> {
    // The file goes in a multipart form part named "upload", under the caller's file name.
    val filePart = MultipartBody.Part.createFormData(
      "upload", fileName, requestBody
    )

    // Three text/plain parts are sent ahead of the file: the contact token, a new random UUID per
    // call, and the literal "TRUE". The service parameters take them by position, so their order
    // matters.
    return rolodexService.uploadAttachment(
      contactToken.toRequestBody(TEXT_PLAIN),
      UUID.randomUUID().toString().toRequestBody(TEXT_PLAIN),
      "TRUE".toRequestBody(TEXT_PLAIN),
      filePart
    )
      .successOrFailure()
  }

  /**
   * Returns null when the current employee token is null or blank. Otherwise it builds an Employee
   * from getCurrentEmployeeInfo, with the display name chosen by formatEmployeeName. Both note
   * creation and card linking use this result.
   */
  override fun getCurrentEmployee(): Employee? {
    val employeeToken = employeeManagement.getCurrentEmployeeToken()
    if (employeeToken.isNullOrBlank()) {
      return null
    }
    val employeeInfo = employeeManagement.getCurrentEmployeeInfo()

    return Employee.Builder()
      .employee_token(employeeInfo.employeeToken)
      .first_name(employeeInfo.firstName)
      .last_name(employeeInfo.lastName)
      .read_only_full_name(
        formatEmployeeName(
          first = employeeInfo.firstName,
          last = employeeInfo.lastName
        )
      )
      .build()
  }

  /**
   * Appends the new definition and key to the end of the existing lists and sends the whole schema
   * through upsertAttributeSchema. For example, keys [a, b] plus c gives [a, b, c]. A key already
   * present would be appended a second time.
   */
  override fun createNewProfileAttribute(
    existingAttributeDefinitions: List<AttributeDefinition>,
    existingAttributeKeysInOrder: List<String>,
    newAttributeDefinition: AttributeDefinition,
    newAttributeKey: String
  ): Single<SuccessOrFailure<UpdateAttributeSchemaResponse>> =
    upsertAttributeSchema(
      attributeDefinitions = existingAttributeDefinitions + newAttributeDefinition,
      attributeKeysInOrder = existingAttributeKeysInOrder + newAttributeKey
    )

  override fun upsertAttributeSchema(
    attributeDefinitions: List<AttributeDefinition>,
    attributeKeysInOrder: List<String>
  ): Single<SuccessOrFailure<UpdateAttributeSchemaResponse>> {
    // A new schema_version from unique.generate() is set on each call. Both full lists are sent as
    // given.
    val request = UpdateAttributeSchemaRequest.Builder()
      .attribute_definitions(attributeDefinitions)
      .attribute_keys_in_order(attributeKeysInOrder)
      .schema_version(unique.generate())
      .build()

    return rolodexService.updateAttributeSchema(request)
      .successOrFailure()
  }

  /**
   * Both names present (non-null and not blank) gives the localized full-name phrase. Only one
   * present gives that name as it is. Neither present gives the localized unknown-employee string.
   * For example, a set first name with a blank last name returns just the first name.
   */
  private fun formatEmployeeName(first: String?, last: String?): String? {
    val hasFirstName = !first.isNullOrBlank()
    val hasLastName = !last.isNullOrBlank()
    return if (hasFirstName && hasLastName) {
      res.phrase(R.string.crm_employee_full_name)
        .put("first_name", first)
        .put("last_name", last)
        .format()
        .toString()
    } else if (hasFirstName) {
      first
    } else if (hasLastName) {
      last
    } else {
      res.getString(R.string.employee_short_name_unknown)
    }
  }

  /**
   * Only a HandleSuccess fires the relay, so failed RPCs never notify contacts listeners.
   */
  private fun notifyContactsAddedOrRemoved(successOrFailure: SuccessOrFailure<*>) {
    if (successOrFailure is HandleSuccess<*>) {
      onContactsAddedOrRemoved.accept(Unit)
    }
  }

  /**
   * Only a HandleSuccess fires the relay, so failed RPCs never notify groups listeners.
   */
  private fun notifyGroupsAddedOrRemoved(successOrFailure: SuccessOrFailure<*>) {
    if (successOrFailure is HandleSuccess<*>) {
      onGroupsAddedOrRemoved.accept(Unit)
    }
  }

  /**
   * MERGE_POLL_SECONDS sets both the wait before the first status poll and the wait between later
   * polls. TEXT_PLAIN is the media type for the three text parts of an attachment upload.
   */
  companion object {
    // The time used between sequential requests to check if a merge operation has completed.
    const val MERGE_POLL_SECONDS = 1L

    private val TEXT_PLAIN = "text/plain".toMediaType()
  }
}
