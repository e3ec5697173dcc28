/*
 * Begins the update-customer flow by wrapping the caller's arguments in props for a bootstrap
 * screen, and relays the flow's results to subscribers. It hands itself to that screen, so a later
 * emitResult call reaches whoever is subscribed through results().
 */
package com.squareup.ui.crm.edit

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.dagger.SingleInMainActivity
import com.squareup.protos.client.rolodex.Contact
import com.squareup.ui.crm.flow.CrmScopeType
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.updatecustomerapi.UpdateCustomerFlow
import io.reactivex.Observable
import javax.inject.Inject

@SingleInMainActivity
class RealEditCustomerFlow @Inject constructor() : UpdateCustomerFlow {

  /**
   * A PublishRelay keeps no history, so subscribers get only results emitted after they subscribe,
   * and it never completes or errors.
   */
  private val results: PublishRelay<UpdateCustomerFlow.Result> = PublishRelay.create()

  override fun getFirstScreen(
    parentKey: RegisterTreeKey,
    updateCustomerResultKey: UpdateCustomerFlow.UpdateCustomerResultKey,
    type: UpdateCustomerFlow.Type,
    contactValidationType: UpdateCustomerFlow.ContactValidationType,
    crmScopeType: CrmScopeType,
    baseContact: Contact?
  ): ContainerTreeKey {
    // A null baseContact becomes an empty Contact, so the props always hold a contact.
    return EditCustomerBootstrapScreen(
        EditCustomerRootProps(
            type,
            contactValidationType,
            baseContact ?: Contact.Builder().build(),
            updateCustomerResultKey
        ),
        this
    )
  }

  override fun results(): Observable<UpdateCustomerFlow.Result> {
    return results
  }

  override fun emitResult(result: UpdateCustomerFlow.Result) {
    // If nobody is subscribed, the result is dropped.
    results.accept(result)
  }
}
