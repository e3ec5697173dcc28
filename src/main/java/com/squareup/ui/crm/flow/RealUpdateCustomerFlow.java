/*
 * Starts the create-or-edit customer flow and relays its outcome. getFirstScreen builds the first
 * screen inside a new scope that carries the caller's arguments, and whoever finishes the flow
 * calls emitResult, which reaches every current subscriber of results(). One relay serves the
 * whole life of this main-activity-scoped instance.
 */
package com.squareup.ui.crm.flow;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.container.ContainerTreeKey;
import com.squareup.dagger.SingleInMainActivity;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Creates or edits a customer on {@link UpdateCustomerScreenV2}, in an
 * {@link UpdateCustomerScope} opened under the caller's key.
 */
@SingleInMainActivity
public class RealUpdateCustomerFlow implements UpdateCustomerFlow {
  /**
   * A PublishRelay keeps no past value, so a result emitted while nobody is subscribed is lost. It
   * also has no error or completion path that could end its subscribers.
   */
  private final PublishRelay<Result> results = PublishRelay.create();

  @Inject public RealUpdateCustomerFlow() {
  }

  @Override public ContainerTreeKey getFirstScreen(RegisterTreeKey registerTreeKey,
      UpdateCustomerResultKey key, Type type, ContactValidationType requiredFields,
      CrmScopeType crmScopeType, Contact contact) {
    // A null contact is replaced by an empty Contact, so the scope built here never holds a null
    // base contact.
    return new UpdateCustomerScreenV2(new UpdateCustomerScope(registerTreeKey, key, type,
        requiredFields, crmScopeType, contact == null ? new Contact.Builder().build() : contact));
  }

  @Override public Observable<Result> results() {
    return results;
  }

  @Override public void emitResult(Result result) {
    results.accept(result);
  }
}
