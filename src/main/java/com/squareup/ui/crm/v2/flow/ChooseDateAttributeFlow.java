/*
 * Runs a single-dialog flow that edits one date attribute of a contact and hands the updated
 * contact back through onResult. showFirstScreen must be called first to store the contact and
 * attribute; the dialog then calls either onSave with a date or onDismiss. Both paths clear the
 * stored fields and emit exactly one contact, with the attribute replaced on save and unchanged on
 * dismiss.
 */
package com.squareup.ui.crm.v2.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.util.RolodexContactHelper;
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

/**
 * Flow for editing a date attribute on a contact.
 */
public class ChooseDateAttributeFlow implements Bundler, ChooseDateAttributeDialogScreen.Runner {

  private final Flow flow;
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  private final Locale locale;
  private final PublishRelay<Contact> onResult = PublishRelay.create();

  /**
   * Both fields are null between runs; onSave(DateTime) and onDismiss check that contact is set.
   */
  private EditDateAttributeRow.DateAttribute dateAttr = null;
  private Contact contact = null;

  @Inject ChooseDateAttributeFlow(
      Flow flow,
      Locale locale,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    this.flow = flow;
    this.locale = locale;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
  }

  public void showFirstScreen(UpdateCustomerScope scope, Contact contact, EditDateAttributeRow.DateAttribute dateAttr) {
    this.dateAttr = dateAttr;
    this.contact = contact;
    flow.set(new ChooseDateAttributeDialogScreen(scope));
    // Also tells the seller-screen runner that a customer is being created or edited.
    x2SellerScreenRunner.sellerCreatingCustomer();
  }

  // onResult returns the contact with updated date attribute, regardless if the attribute has been set or not.
  public Observable<Contact> onResult() {
    return onResult;
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    // Reads only the attribute that onSave(Bundle) wrote under the same key; the contact is not
    // part of the bundle.
    this.dateAttr = EditDateAttributeRow.DateAttribute.load(savedInstanceState, "dateAttrViewData");
  }

  @Override public void onSave(Bundle outState) {
    EditDateAttributeRow.DateAttribute.save(dateAttr, outState, "dateAttrViewData");
  }

  @Override public EditDateAttributeRow.DateAttribute getDateAttrViewData() {
    return dateAttr;
  }

  @Override public Locale getLocale() {
    return locale;
  }

  @Override public void onSave(DateTime date) {
    Preconditions.checkState(contact != null);

    // A null date yields a null attribute, which is passed on to updateAttributeForContact in
    // place of a new date.
    AttributeSchema.Attribute newAttribute = date == null
        ? null
        : RolodexContactHelper.toAttributeBuilder(dateAttr.definition)
        .data(new AttributeSchema.Attribute.Data.Builder().date(date).build())
        .build();

    // The attribute is located by its definition key together with its index among attributes
    // sharing that key.
    Contact updatedContact = RolodexProtoHelper.updateAttributeForContact(
        contact,
        dateAttr.definition.key,
        newAttribute,
        dateAttr.index);

    // The fields are cleared before the result is emitted, so a subscriber that calls
    // showFirstScreen again is not wiped out by the reset.
    dateAttr = null;
    contact = null;
    onResult.call(updatedContact);
  }

  @Override public void onDismiss() {
    Preconditions.checkState(contact != null);
    // The contact is copied to a local first because the field is cleared before the emit, the
    // same ordering as onSave.
    Contact result = contact;
    dateAttr = null;
    contact = null;
    onResult.call(result);
  }

}
