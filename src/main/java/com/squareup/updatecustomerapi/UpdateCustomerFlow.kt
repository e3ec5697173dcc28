package com.squareup.updatecustomerapi

import com.squareup.container.ContainerTreeKey
import com.squareup.protos.client.rolodex.Contact
import com.squareup.ui.crm.flow.CrmScopeType
import com.squareup.ui.main.RegisterTreeKey
import io.reactivex.Observable
import shadow.flow.History

interface UpdateCustomerFlow {
  /**
   * historyFunc lets the receiver rebuild the back stack that follows the flow, alongside the
   * saved or edited contact.
   */
  data class Result(
    val type: Type,
    val contact: Contact?,
    val updateCustomerResultKey: UpdateCustomerResultKey,
    val historyFunc: (History.Builder) -> History.Builder
  )

  /**
   * Builds the first screen of the flow; contact may be null when type is CREATE and nothing is
   * prefilled yet.
   */
  fun getFirstScreen (
    registerTreeKey: RegisterTreeKey,
    key: UpdateCustomerResultKey,
    type: Type,
    requiredFields: ContactValidationType,
    crmScopeType: CrmScopeType,
    contact: Contact?
  ): ContainerTreeKey
  /**
   * Callers filter by updateCustomerResultKey to pick out only the results of the flow they
   * started.
   */
  fun results() : Observable<Result>
  fun emitResult(result: Result)

  /**
   * Defines where this update customer flow originated
   */
  enum class UpdateCustomerResultKey {
    /**
     * Added when order entry finished and the cart was added to the sale
     */
    ADD_TO_SALE,
    /**
     * Added when customer invoice finished
     */
    CREATE_FOR_INVOICE,
    /**
     * Added when order entry finished
     */
    ORDER_ENTRY,
    /**
     * Added when edit estimate finished
     */
    EDIT_ESTIMATE,
    /**
     * Added when customer choose screen finished
     */
    CHOOSE_CUSTOMER,
    /**
     * Added when customer view screen finished
     */
    VIEW_CUSTOMER,
    /**
     * Added when customer applet finished
     */
    CUSTOMERS_APPLET
  }

  /**
   * CREATE starts from an empty or given contact; EDIT changes an existing one.
   */
  enum class Type {
    CREATE,
    EDIT
  }

  enum class ContactValidationType {
    /*
    The crm entry contains no required fields. Saving using ANY field is possible.
     */
    REQUIRE_AT_LEAST_ONE_FIELD,
    /*
    User must fill out first name, last name, and email address in order to save.
     */
    REQUIRE_FIRST_LAST_EMAIL
  }
}
