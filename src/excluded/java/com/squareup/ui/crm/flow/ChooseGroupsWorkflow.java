/*
 * Runs the choose-groups screen for a contact being updated, holding the contact and any group
 * just created while the screen is open. showFirstScreen stores the contact and parent key, shows
 * the screen and notifies the X2 seller runner. Creating a group hands off to CreateGroupWorkflow,
 * whose result is captured in createdGroup for the screen to read and then clear. Closing or
 * cancelling emits the current contact on onResult, clears the state and pops the screen. The
 * contact and created group are saved in the bundle as encoded protos; the parent key is not.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.dagger.SingleIn;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.ui.crm.cards.ChooseGroupsScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopes;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

import rx.Observable;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

@SingleIn(UpdateCustomerScope.class)
public class ChooseGroupsWorkflow implements Bundler, ChooseGroupsScreen.Runner {
  private final Flow flow;
  private final CreateGroupWorkflow createGroupWorkflow;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  /**
   * A PublishRelay emits only to current subscribers, so a listener must subscribe before the
   * screen closes to receive the contact.
   */
  private final PublishRelay<Contact> onResult = PublishRelay.create();

  private Contact contact = null;
  private Group createdGroup = null;
  private RegisterTreeKey parentKey;


  @Inject ChooseGroupsWorkflow(Flow flow, CreateGroupWorkflow createGroupWorkflow,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    this.flow = flow;
    this.createGroupWorkflow = createGroupWorkflow;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
  }

  public void showFirstScreen(UpdateCustomerScope parentKey, Contact contact) {
    this.contact = contact;
    this.parentKey = parentKey;

    flow.set(new ChooseGroupsScreen(parentKey));
    x2SellerScreenRunner.sellerCreatingCustomer();
  }

  public Observable<Contact> onResult() {
    return onResult;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Captures each group CreateGroupWorkflow reports, which is null when creation was cancelled,
    // until the scope exits.
    MortarScopes.unsubscribeOnExit(scope, createGroupWorkflow.onResult()
        .subscribe(group -> createdGroup = group));
  }

  @Override public void onLoad(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState == null) return;

    contact = Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contact");
    createdGroup = Protos.loadProto(Group.ADAPTER, savedInstanceState, "createdGroup");
  }

  @Override public void onSave(Bundle outState) {
    outState.putByteArray("contact", ProtosPure.encodeOrNull(contact));
    outState.putByteArray("createdGroup", ProtosPure.encodeOrNull(createdGroup));
  }

  @Override public void onExitScope() {
  }

  @Override public Contact getContactForChooseGroupsScreen() {
    return contact;
  }

  @Override public void setContactForChooseGroupsScreen(Contact newContact) {
    contact = newContact;
  }

  @Override @Nullable public Group getJustSavedGroupForChooseGroupsScreen() {
    return createdGroup;
  }

  @Override public void clearJustSavedGroupForChooseGroupsScreen() {
    createdGroup = null;
  }

  @Override public void showCreateGroupScreen() {
    createGroupWorkflow.showFirstScreen(parentKey);
  }

  @Override public void cancelChooseGroupsScreen() {
    // Emits before the fields are cleared, so subscribers receive the contact as last set,
    // including edits made through setContactForChooseGroupsScreen, rather than null.
    onResult.call(contact);
    contact = null;
    createdGroup = null;
    parentKey = null;
    Flows.goBackFrom(flow, ChooseGroupsScreen.class);
  }

  @Override public void closeChooseGroupsScreen(Contact contact) {
    // Stores the edited contact first, so cancelChooseGroupsScreen emits it instead of the earlier
    // one.
    this.contact = contact;
    cancelChooseGroupsScreen();
  }
}
