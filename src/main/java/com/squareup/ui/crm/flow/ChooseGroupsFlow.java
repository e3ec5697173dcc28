/*
 * Runs the choose-groups screen for a contact being updated, then reports the contact back when
 * the screen is left. While its scope lives it listens to CreateGroupFlow, so a group made on the
 * create-group screen is held until the choose-groups screen reads and clears it. contact and
 * createdGroup go into the bundle as encoded protos, but parentKey does not. Closing or cancelling
 * emits the current contact on onResult, clears all state and goes back from the choose-groups
 * screen.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.ui.crm.cards.ChooseGroupsScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

import rx.Observable;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

public class ChooseGroupsFlow implements Bundler, ChooseGroupsScreen.Runner {
  private final Flow flow;
  private final CreateGroupFlow createGroupFlow;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  /**
   * A publish relay does not replay, so a subscriber must be attached before the screen closes to
   * receive the contact.
   */
  private final PublishRelay<Contact> onResult = PublishRelay.create();

  private RegisterTreeKey parentKey;
  private Contact contact = null;
  private Group createdGroup = null;

  @Inject ChooseGroupsFlow(Flow flow, CreateGroupFlow createGroupFlow,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    this.flow = flow;
    this.createGroupFlow = createGroupFlow;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  /**
   * Holds the latest created group until clearJustSavedGroupForChooseGroupsScreen; the
   * subscription ends with the scope.
   */
  @Override public void onEnterScope(MortarScope scope) {
    MortarScopesRx1.unsubscribeOnExit(scope,
        createGroupFlow.onResult().subscribe(group -> createdGroup = group));
  }

  /**
   * Reads the same keys that onSave writes.
   */
  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    contact = Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contact");
    createdGroup = Protos.loadProto(Group.ADAPTER, savedInstanceState, "createdGroup");
  }

  /**
   * parentKey is not written here, so it stays null after a restore until showFirstScreen runs
   * again.
   */
  @Override public void onSave(Bundle outState) {
    outState.putByteArray("contact", ProtosPure.encodeOrNull(contact));
    outState.putByteArray("createdGroup", ProtosPure.encodeOrNull(createdGroup));
  }

  /**
   * The parent must be an UpdateCustomerScope. After setting the screen it calls
   * sellerCreatingCustomer on x2SellerScreenRunner.
   */
  public void showFirstScreen(UpdateCustomerScope parentKey, Contact contact) {
    this.contact = contact;
    this.parentKey = parentKey;
    flow.set(new ChooseGroupsScreen(parentKey));
    x2SellerScreenRunner.sellerCreatingCustomer();
  }

  @Override public Contact getContactForChooseGroupsScreen() {
    return contact;
  }

  @Override public void setContactForChooseGroupsScreen(Contact contact) {
    this.contact = contact;
  }

  @Override public Group getJustSavedGroupForChooseGroupsScreen() {
    return createdGroup;
  }

  @Override public void clearJustSavedGroupForChooseGroupsScreen() {
    createdGroup = null;
  }

  @Override public void showCreateGroupScreen() {
    createGroupFlow.showFirstScreen(parentKey);
  }

  /**
   * Emits before clearing so subscribers get the contact as the screen last set it, not null.
   */
  @Override public void cancelChooseGroupsScreen() {
    onResult.call(contact);

    this.contact = null;
    this.createdGroup = null;
    this.parentKey = null;
    Flows.goBackFrom(flow, ChooseGroupsScreen.class);
  }

  /**
   * Stores the edited contact first so that cancelChooseGroupsScreen emits it.
   */
  @Override public void closeChooseGroupsScreen(Contact contact) {
    this.contact = contact;
    cancelChooseGroupsScreen();
  }

  /**
   * Emits the contact when the choose groups screen is left, on the thread
   * that closed the screen.
   */
  public Observable<Contact> onResult() {
    return onResult;
  }

  @Override public void onExitScope() {
  }
}
