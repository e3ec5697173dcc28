/*
 * Runs the merge-two-customers flow, starting either from one contact plus a customer chooser or
 * from two known contacts, then moving to a review screen and a merging screen. One instance,
 * shared within its scope, is the runner for both screens, so the parent key, contacts and chooser
 * result it stores are the state those screens read. Chooser results arrive through the
 * subscription made in onEnterScope, which fills in the second contact. showFirstScreen or
 * showMergeProposalScreen must set the first contact and parent key before the screens ask for
 * them. Finished merges go out through onResult.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping;
import com.squareup.protos.client.rolodex.AppField;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.protos.client.rolodex.ContactSetType;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.cards.MergingCustomersScreen;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;

import io.reactivex.Observable;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.jvm.functions.Function1;

import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Workflow manager for MergeCustomers flow.
 */
@MergeCustomersWorkflow.SharedScope
public class MergeCustomersWorkflow implements Bundler,
    ReviewCustomerForMergingScreen.Runner,
    MergingCustomersScreen.Runner {

  /**
   * Mapping with no fields set, pushed by showFirstScreen to reset the loyalty target.
   */
  public static final LoyaltyAccountMapping EMPTY_LOYALTY_ACCOUNT_MAPPING =
      new LoyaltyAccountMapping.Builder().build();

  private final Flow flow;
  private final Features features;
  private final ChooseCustomerFlow chooseCustomerFlow;
  private RegisterTreeKey parentKey;
  /**
   * Contact the merge starts from; getContactSet dereferences it, so a show method must set it
   * first.
   */
  private Contact contactA;
  /**
   * Second contact, null until the chooser returns one or showMergeProposalScreen supplies it.
   */
  @Nullable
  private Contact contactB;

  private final PublishRelay<Contact> onResult = PublishRelay.create();
  /**
   * Keeps the latest mapping so late subscribers of getTargetLoyaltyAccountMapping receive it at
   * once.
   */
  private final BehaviorRelay<LoyaltyAccountMapping> loyaltyAccountMapping =
      BehaviorRelay.create();
  /**
   * Kept so mergeContact can back out of the chooser's screens; null when the chooser was not
   * used.
   */
  @Nullable
  private ChooseCustomerFlow.Result.ContactChosen chooseResult;

  @Inject
  MergeCustomersWorkflow(
      Flow flow,
      Features features,
      ChooseCustomerFlow chooseCustomerFlow) {
    this.flow = flow;
    this.features = features;
    this.chooseCustomerFlow = chooseCustomerFlow;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Passes on only chooser results tagged with the merge key that carry a chosen contact; the
    // subscription ends when the scope exits.
    MortarScopesRx1.unsubscribeOnExit(
        scope,
        chooseCustomerFlow.getResults()
            .filter(result -> result.getChooseCustomerResultKey()
                == ChooseCustomerFlow.ChooseCustomerResultKey.CUSTOMERS_APPLET_MERGE_TWO)
            .filter(result -> result instanceof ChooseCustomerFlow.Result.ContactChosen)
            .map(result -> (ChooseCustomerFlow.Result.ContactChosen) result)
            .subscribe(chooseResult -> {
              this.contactB = chooseResult.getContact();
              this.chooseResult = chooseResult;
              // Shows the review screen under the key the chooser gives for its child screen.
              flow.set(new ReviewCustomerForMergingScreen(chooseResult.getParentKeyForChild()));
            }));
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    parentKey = savedInstanceState.getParcelable("parentKey");
    contactA = Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contactA");
    contactB = Protos.loadProto(Contact.ADAPTER, savedInstanceState, "contactB");
  }

  @Override
  public void onSave(Bundle outState) {
    // Only the parent key and both contacts are written; contactB can still be null here while the
    // chooser is open.
    outState.putParcelable("parentKey", parentKey);
    outState.putByteArray("contactA", ProtosPure.encodeOrNull(contactA));
    outState.putByteArray("contactB", ProtosPure.encodeOrNull(contactB));
  }

  @Override public Contact getContactForReviewCustomerForMergingScreen() {
    return contactB;
  }

  @Override public void cancelReviewCustomerForMergingScreen() {
    Flows.goBackFrom(flow, ReviewCustomerForMergingScreen.class);
  }

  @Override public void mergeContact(Contact contact) {
    // Drop the review screen, back out of the chooser if one was used, then show the merging screen.
    Function1[] historyEdits = new Function1[3];
    historyEdits[0] = (Function1<History.Builder, History.Builder>) builder -> {
      Histories.popLastScreen(builder, ReviewCustomerForMergingScreen.class);
      return builder;
    };
    // Read once into a local so the edit list uses one value; with no chooser, the middle edit
    // returns the history unchanged.
    ChooseCustomerFlow.Result.ContactChosen chooseResult = this.chooseResult;
    historyEdits[1] =
        chooseResult != null ? chooseResult.getHistoryFuncForBackout() : builder -> builder;
    historyEdits[2] = (Function1<History.Builder, History.Builder>) builder -> {
      builder.push(new MergingCustomersScreen(parentKey));
      return builder;
    };
    // The three edits run in array order as one REPLACE change rather than as separate
    // navigations.
    Flows.editHistory(flow, Direction.REPLACE, historyEdits);
  }

  @Override public ContactSet getContactSet() {
    // Both contacts must be non-null here; the count of 2 matches the two tokens listed.
    return new ContactSet.Builder()
        .type(ContactSetType.INCLUDED_CONTACTS)
        .contact_tokens_included(Arrays.asList(contactA.contact_token, contactB.contact_token))
        .contact_count(2)
        .build();
  }

  @Override public void successMergedContact(@Nullable Contact contact) {
    // A null result is dropped, so subscribers see only actual merged contacts.
    if (contact != null) {
      onResult.accept(contact);
    }
  }

  @Override public void closeMergingCustomersScreen() {
    Flows.goBackPast(flow, UpdateLoyaltyPhoneScreen.class, ViewCustomerCardScreen.class,
        MergingCustomersScreen.class);
  }

  @Override public boolean supportsLoyaltyDirectoryIntegration() {
    return features.isEnabled(Features.Feature.CRM_MANAGE_LOYALTY_IN_DIRECTORY);
  }

  @Override public Observable<LoyaltyAccountMapping> getTargetLoyaltyAccountMapping() {
    // Repeats of an equal mapping are suppressed; for example, calling showFirstScreen twice gives
    // an existing subscriber the empty mapping only once.
    return loyaltyAccountMapping.distinctUntilChanged();
  }

  /**
   * Starts the flow with the first screen
   *
   * @param contactA the selected contact to merge
   */
  public void showFirstScreen(RegisterTreeKey parentKey, Contact contactA) {
    this.parentKey = parentKey;
    this.contactA = contactA;
    this.contactB = null;
    // Clears any target mapping left by an earlier run.
    this.loyaltyAccountMapping.accept(EMPTY_LOYALTY_ACCOUNT_MAPPING);
    this.chooseResult = null;
    // The merge key passed here is the one onEnterScope filters on, so the chosen contact comes
    // back to this workflow.
    flow.set(ChooseCustomerFlow.start(
        parentKey, ChooseCustomerFlow.ChooseCustomerResultKey.CUSTOMERS_APPLET_MERGE_TWO,
        R.string.crm_merge_customers_label, null, null, true, false));
  }

  /**
   * Continues the flow and starts merge proposal screen.
   */
  public void showMergeProposalScreen(RegisterTreeKey parentKey,
      Contact contactA, Contact contactB, String loyaltyPhoneNumber) {
    this.parentKey = parentKey;
    this.contactA = contactA;
    this.contactB = contactB;
    // No chooser is involved on this path, so the backout step in mergeContact leaves history
    // unchanged.
    this.chooseResult = null;
    String id;
    AppField field = RolodexProtoHelper.getAppSpecificData(contactB,
        RolodexProtoHelper.AppSpecificDataType.LOYALTY_ACCOUNT_PHONE_TOKEN);
    // The mapping id comes from contactB's loyalty phone token field, falling back to an empty
    // string when contactB has none, while raw_id carries the given phone number.
    if (field != null) {
      id = field.text_value;
    } else {
      id = "";
    }
    LoyaltyAccountMapping mapping = new LoyaltyAccountMapping.Builder()
        .type(LoyaltyAccountMapping.Type.TYPE_PHONE)
        .id(id)
        .raw_id(loyaltyPhoneNumber)
        .build();
    loyaltyAccountMapping.accept(mapping);
    flow.set(new ReviewCustomerForMergingScreen(parentKey));
  }

  public Observable<Contact> onResult() {
    // The relay emits only to current subscribers; a merge that finishes with no subscriber is not
    // replayed.
    return onResult;
  }

  @Override public void onExitScope() {
  }

  /**
   * Scope annotation placed on this class so one workflow instance is shared within its component.
   */
  @Scope
  public @interface SharedScope {
  }
}
