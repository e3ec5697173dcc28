package com.squareup.ui.crm

import com.jakewharton.rxrelay.PublishRelay
import com.squareup.dagger.SingleInMainActivity
import com.squareup.protos.client.rolodex.Contact
import com.squareup.ui.crm.flow.CrmScopeType
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.updatecustomerapi.UpdateCustomerFlow
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import rx.Observable
import shadow.flow.History

/**
 * ChooseCustomerFlow publishes the results of the choose customer flow.
 */
@SingleInMainActivity
open class ChooseCustomerFlow @Inject constructor() {

  /**
   * A PublishRelay holds no value and never terminates, so only subscribers present at the moment
   * of a sendResult call receive it, and an earlier result is not replayed to a later subscriber.
   */
  private val resultsRelay = PublishRelay.create<Result>()
  /** Results sent through [sendResult]. */
  open val results: Observable<Result> get() = resultsRelay

  /** Emits [result] to subscribers of [results]. */
  internal fun sendResult(result: Result) = resultsRelay.call(result)

  /** Indicates from which screen to come back to choose customer */
  enum class ChooseCustomerResultKey {
    // Each key names the flow that resumes after a customer is chosen or the choice is cancelled,
    // so subscribers filter results on it and ignore results meant for other flows.
    EDIT_INVOICE,
    EDIT_ESTIMATE,
    ORDER_ENTRY,
    CUSTOMERS_APPLET_MERGE_TWO,
    APPOINTMENT,
    TRANSFER_LOYALTY
  }

  /**
   * Possible results from the customer list screen.
   */
  sealed class Result(open val chooseCustomerResultKey: ChooseCustomerResultKey) {
    /**
     * A contact was chosen from the list.
     *
     * @property chooseCustomerResultKey Used to determine which flow to return to.
     * @property contact The chosen contact
     * @property contactChosenFromRecent Whether the customer was chosen from the
     * Recent Customers list.
     * @property historyFuncForConfirmation Specifies the screens to go back to when a customer
     * has been confirmed
     * @property historyFuncForBackout Specifies the screens to popOut when backing out
     * @property parentKeyForChild Indicates the parent RegisterTreeKey when creating
     * a child screen.
     */
    data class ContactChosen(
      override val chooseCustomerResultKey: ChooseCustomerResultKey,
      val contact: Contact,
      val contactChosenFromRecent: Boolean,
      val historyFuncForConfirmation: (History.Builder) -> History.Builder,
      val historyFuncForBackout: (History.Builder) -> History.Builder,
      val parentKeyForChild: RegisterTreeKey
    ) : Result(chooseCustomerResultKey)

    /** The user cancelled choosing a customer. */
    data class Cancelled(override val chooseCustomerResultKey: ChooseCustomerResultKey)
      : Result(chooseCustomerResultKey)
  }

  /**
   * Static entry point, so Java callers can build the screen key without an instance of the
   * injected singleton.
   */
  companion object {

    /**
     * Standard method for instantiating RegisterTreeKey
     * @param parentKey The RegisterTreeKey from which the flow originated
     * @param chooseCustomerResultKey Indicates which flow to return to
     * @param titleId The title of the customer list.
     * @param contactValidationType The [UpdateCustomerFlow.ContactValidationType] with which
     * to verify contacts.
     * @param scopeType Indicates the scopeType of the CRMScope builder
     * @param skipFirstPartyIdAssociation Whether this operation should merge any cached first
     * party IDs.
     * @param canCreateContacts Whether to show the "Create a contact" row.
     * @return a RegisterTreeKey for the choose customer screen
     */
    @JvmStatic
    fun start(
      parentKey: RegisterTreeKey,
      chooseCustomerResultKey: ChooseCustomerResultKey,
      titleId: Int,
      contactValidationType: UpdateCustomerFlow.ContactValidationType?,
      scopeType: CrmScopeType?,
      skipFirstPartyIdAssociation: Boolean,
      canCreateContacts: Boolean
    ): RegisterTreeKey {
      // Only the options are bundled here; null contactValidationType or scopeType are passed
      // through unchanged.
      val scope = ChooseCustomerScope(
          parentKey = parentKey,
          chooseCustomerResultKey = chooseCustomerResultKey,
          titleId = titleId,
          contactValidationType = contactValidationType,
          scopeType = scopeType,
          skipFirstPartyIdAssociation = skipFirstPartyIdAssociation,
          canCreateContacts = canCreateContacts
      )
      // The returned key is pushed by the caller; results come back later through results, not as
      // a return value.
      return ChooseCustomerScreen(scope)
    }
  }
}
