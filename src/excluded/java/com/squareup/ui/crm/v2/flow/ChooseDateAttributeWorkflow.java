/*
 * Hosts the dialog that edits one date attribute of a contact. showFirstScreen stores the contact
 * and the attribute, shows the dialog and tells the seller screen runner that a customer is being
 * created. On save, the chosen date becomes the new attribute value and the updated contact is
 * emitted on onResult. On dismiss, the unchanged contact is emitted. Both paths clear the stored
 * state, so each showFirstScreen pairs with one onSave or onDismiss. Only the attribute is written
 * to the Bundle.
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.dagger.SingleIn;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.time.DateTime;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.rows.EditDateAttributeRow;
import com.squareup.ui.crm.v2.ChooseDateAttributeDialogScreen;
import com.squareup.util.Preconditions;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

@SingleIn(UpdateCustomerScope.class)
public class ChooseDateAttributeWorkflow implements Bundler, ChooseDateAttributeDialogScreen.Runner {
  private final Flow flow;
  private final Locale locale;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;

  private final PublishRelay<Contact> onResult = PublishRelay.create();

  private EditDateAttributeRow.DateAttribute dateAttr = null;
  private Contact contact = null;

  @Inject ChooseDateAttributeWorkflow(
      Flow flow,
      Locale locale,
      MaybeX2SellerScreenRunner x2SellerScreenRunner
  ) {
    this.flow = flow;
    this.locale = locale;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
  }

  public void showFirstScreen(
      UpdateCustomerScope path,
      Contact contact,
      EditDateAttributeRow.DateAttribute dateAttr
  ) {
    this.dateAttr = dateAttr;
    this.contact = contact;

    flow.set(new ChooseDateAttributeDialogScreen(path));
    x2SellerScreenRunner.sellerCreatingCustomer();
  }

  public Observable<Contact> onResult() {
    return onResult;
  }

  @Override
  public void onEnterScope(MortarScope scope) {}

  @Override
  public void onExitScope() {}

  @Override
  public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override
  public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // The key must match the one used in onSave.
    dateAttr = EditDateAttributeRow.DateAttribute.load(savedInstanceState, "dateAttrViewData");
  }

  @Override
  public void onSave(Bundle outState) {
    EditDateAttributeRow.DateAttribute.save(this.dateAttr, outState, "dateAttrViewData");
  }

  @Override
  public EditDateAttributeRow.DateAttribute getDateAttrViewData() {
    return this.dateAttr;
  }

  @Override
  public Locale getLocale() {
    return this.locale;
  }

  @Override
  public void onSave(@Nullable DateTime date) {
    // Requires a prior showFirstScreen whose state has not yet been cleared.
    Preconditions.checkState(contact != null);

    AttributeSchema.Attribute attribute = null;
    // A null date leaves attribute null, and that null goes into the contact update in place of a
    // value.
    if (date != null) {
      attribute = RolodexProtoHelper.toAttributeBuilder(dateAttr.definition).data(
          new AttributeSchema.Attribute.Data.Builder().date(date).build()).build();
    }

    this.onResult.call(RolodexProtoHelper
        .updateAttributeForContact(this.contact, this.dateAttr.definition.key,
            attribute, this.dateAttr.index));

    dateAttr = null;
    contact = null;
  }

  @Override
  public void onDismiss() {
    // Same precondition as onSave.
    Preconditions.checkState(contact != null);

    this.onResult.call(this.contact);

    dateAttr = null;
    contact = null;
  }
}
