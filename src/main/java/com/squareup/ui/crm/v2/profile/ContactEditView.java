/*
 * Android layout of customer edit fields that works hand in hand with ContactEditPresenter. The
 * presenter fills the fields through the package-private setters and listens to the per-field
 * change streams. Custom-attribute edits reach it as AttributePair values. Enum and date attribute
 * rows, the groups field and the address-book button only report clicks, so a caller can open a
 * chooser for them. The view injects itself from its context's component in the constructor. It
 * binds to the presenter and the birthday popup presenter only while attached to a window.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.address.Address;
import com.squareup.dagger.Components;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.crm.cards.birthday.BirthdayPopup;
import com.squareup.ui.crm.rows.EditDateAttributeRow;
import com.squareup.ui.crm.rows.EditEmailAttributeRow;
import com.squareup.ui.crm.rows.EditEnumAttributeRow;
import com.squareup.ui.crm.rows.EditNumberAttributeRow;
import com.squareup.ui.crm.rows.EditPhoneAttributeRow;
import com.squareup.ui.crm.rows.EditTextAttributeRow;
import com.squareup.ui.crm.rows.EnumAttribute;
import com.squareup.ui.crm.rows.HasAttribute;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.SelectableEditText;

import com.jakewharton.rxrelay.PublishRelay;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

/**
 * The fields of a customer being created or edited: name, e-mail, phone, company, reference,
 * groups, birthday, address, note, and the merchant's custom attributes. Each edit goes to
 * {@link ContactEditPresenter}, which keeps the edited contact.
 */
public class ContactEditView extends LinearLayout {
  public interface Component {
    void inject(ContactEditView view);
  }

  /** A custom attribute as edited: null when it was cleared. */
  public static class AttributePair {
    public final String attributeKey;
    public final AttributeSchema.Attribute attribute;

    AttributePair(String attributeKey, AttributeSchema.Attribute attribute) {
      this.attributeKey = attributeKey;
      this.attribute = attribute;
    }
  }

  @Inject ContactEditPresenter presenter;
  @Inject InsertingScrubber phoneNumberScrubber;
  @Inject Res res;

  private final EditText firstName;
  private final EditText lastName;
  private final EditText email;
  private final SelectableEditText phone;
  private final EditText company;
  private final EditText referenceId;
  private final TextView groups;
  private final TextView birthday;
  private final ContactAddressLayout address;
  private final EditText note;
  private final View addFromAddressBook;
  private final LinearLayout attributeRows;
  private final BirthdayPopup birthdayPopup;
  /**
   * These relays carry row clicks and attribute edits. They do not replay, so anything emitted
   * before a subscriber arrives is lost.
   */
  private final PublishRelay<EnumAttribute> onEnumAttributeClicked = PublishRelay.create();
  private final PublishRelay<EditDateAttributeRow.DateAttribute> onDateAttributeClicked =
      PublishRelay.create();
  private final PublishRelay<AttributePair> onAttributeChanged = PublishRelay.create();

  public ContactEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection must come first, because the phone watcher and birthday listener below use the
    // injected scrubber and presenter.
    Components.component(context, Component.class).inject(this);
    setOrientation(VERTICAL);
    inflate(context, R.layout.crm_v2_contact_edit_view, this);
    firstName = Views.findById(this, R.id.crm_contact_edit_first_name);
    lastName = Views.findById(this, R.id.crm_contact_edit_last_name);
    email = Views.findById(this, R.id.crm_contact_edit_email);
    phone = Views.findById(this, R.id.crm_contact_edit_phone);
    company = Views.findById(this, R.id.crm_contact_edit_company);
    referenceId = Views.findById(this, R.id.crm_contact_edit_reference_id);
    groups = Views.findById(this, R.id.crm_contact_edit_groups);
    birthday = Views.findById(this, R.id.crm_contact_edit_birthday);
    address = Views.findById(this, R.id.crm_contact_edit_address);
    note = Views.findById(this, R.id.crm_contact_edit_note);
    addFromAddressBook = Views.findById(this, R.id.crm_contact_edit_add_from_address_book);
    attributeRows = Views.findById(this, R.id.crm_contact_edit_attribute_rows);
    // Every edit to the main phone field passes through the injected scrubber.
    phone.addTextChangedListener(new ScrubbingTextWatcher(phoneNumberScrubber, phone));
    birthday.setOnClickListener(v -> presenter.onBirthdayClicked());
    // The popup is created once per view and bound to its presenter only while the view is
    // attached.
    birthdayPopup = new BirthdayPopup(context);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The view is taken before the popup. Detaching undoes these steps in reverse order: popup
    // first, then the view.
    presenter.takeView(this);
    presenter.birthdayPopupPresenter.takeView(birthdayPopup);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.birthdayPopupPresenter.dropView(birthdayPopup);
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Only the fixed fields are toggled. Custom-attribute rows keep whatever enabled state they
   * already had.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (View field : new View[] {firstName, lastName, email, phone, company, referenceId, groups,
        birthday, address, note, addFromAddressBook}) {
      field.setEnabled(enabled);
    }
  }

  /**
   * The presenter receives this view together with the contact, so it can fill the fields.
   * contact() exposes the presenter's stream of the edited contact.
   */
  public void setContact(Contact contact) {
    presenter.setContact(this, contact);
  }

  public Observable<Contact> contact() {
    return presenter.contact();
  }

  public void setAnalyticsPathType(String analyticsPathName, UpdateCustomerFlow.Type type) {
    presenter.setAnalyticsPathType(analyticsPathName, type);
  }

  /**
   * Nothing in this view hides the button again once it has been shown.
   */
  public void showAddFromAddressBookButton() {
    addFromAddressBook.setVisibility(VISIBLE);
  }

  public Observable<Unit> onAddFromAddressBookClicked() {
    return RxViews.debouncedOnClicked(addFromAddressBook);
  }

  public Observable<Unit> onGroupsClicked() {
    return RxViews.debouncedOnClicked(groups);
  }

  public Observable<EnumAttribute> onEnumAttributeClicked() {
    return onEnumAttributeClicked;
  }

  public Observable<EditDateAttributeRow.DateAttribute> onDateAttributeClicked() {
    return onDateAttributeClicked;
  }

  Observable<AttributePair> onAttributeChanged() {
    return onAttributeChanged;
  }

  void setFirstName(String text) {
    firstName.setText(text);
  }

  void setLastName(String text) {
    lastName.setText(text);
  }

  void setEmail(String text) {
    email.setText(text);
  }

  void setPhone(String text) {
    phone.setText(text);
  }

  void setCompany(String text) {
    company.setText(text);
  }

  void setReferenceId(String text) {
    referenceId.setText(text);
  }

  void setGroups(String text) {
    groups.setText(text);
  }

  void setAddress(Address value) {
    address.setAddress(value);
  }

  void setNote(String text) {
    note.setText(text);
  }

  /** Shows the formatted birthday, or the empty field's hint for null. */
  void showBirthday(String formatted) {
    birthday.setText(formatted);
  }

  /**
   * Each of these streams emits the field's whole current text after a change, not just the part
   * that changed.
   */
  Observable<String> firstName() {
    return changes(firstName);
  }

  Observable<String> lastName() {
    return changes(lastName);
  }

  Observable<String> email() {
    return changes(email);
  }

  Observable<String> phone() {
    return changes(phone);
  }

  Observable<String> company() {
    return changes(company);
  }

  Observable<String> referenceId() {
    return changes(referenceId);
  }

  Observable<String> note() {
    return changes(note);
  }

  io.reactivex.Observable<Address> address() {
    return address.address();
  }

  void showAttributeRows() {
    attributeRows.setVisibility(VISIBLE);
  }

  /**
   * Clearing and then calling addAttributeRow once per attribute rebuilds the custom section. Row
   * subscriptions are tied to each row through unsubscribeOnDetach.
   */
  void clearAttributeRows() {
    attributeRows.removeAllViews();
  }

  /**
   * Adds the row that edits a custom attribute of the definition's type; {@code index} says which
   * entry of the contact's attributes it is.
   */
  void addAttributeRow(AttributeSchema.AttributeDefinition definition,
      AttributeSchema.Attribute attribute, int index) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    switch (definition.type) {
      // Enum rows are not edited inline. A click emits the definition, the current attribute and
      // its index, so a chooser can be opened for that entry.
      case ENUM: {
        EditEnumAttributeRow row = (EditEnumAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_enum_attribute_row, attributeRows, false);
        row.showAttribute(definition, attribute);
        RxViews.unsubscribeOnDetach(row, () -> row.onClicked().subscribe(
            unit -> onEnumAttributeClicked.call(new EnumAttribute(definition, attribute, index))));
        attributeRows.addView(row);
        break;
      }
      case DATE: {
        EditDateAttributeRow row = (EditDateAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_date_attribute_row, attributeRows, false);
        EditDateAttributeRow.DateAttribute dateAttribute =
            new EditDateAttributeRow.DateAttribute(definition, attribute, index);
        // A null attribute shows an empty date. A present attribute is expected to carry data,
        // because its date is formatted through the presenter.
        row.showAttribute(dateAttribute, attribute == null ? null
            : presenter.getFormattedDateAttribute(attribute.data.date));
        // Like enum rows, date rows only report clicks and never edit the value in place.
        RxViews.unsubscribeOnDetach(row, () -> row.onClicked().subscribe(
            unit -> onDateAttributeClicked.call(dateAttribute)));
        attributeRows.addView(row);
        break;
      }
      case NUMBER: {
        EditNumberAttributeRow row = (EditNumberAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_number_attribute_row, attributeRows, false);
        row.showAttribute(definition, attribute);
        // Number, phone, email and text rows are edited inline and report their changes through
        // addEditedRow.
        addEditedRow(definition, row, row.onTextChanged());
        break;
      }
      case PHONE: {
        EditPhoneAttributeRow row = (EditPhoneAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_phone_attribute_row, attributeRows, false);
        // Phone attribute rows reuse the same scrubber as the main phone field.
        row.showAttribute(definition, attribute, phoneNumberScrubber);
        addEditedRow(definition, row, row.onPhoneChanged());
        break;
      }
      case EMAIL: {
        EditEmailAttributeRow row = (EditEmailAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_email_attribute_row, attributeRows, false);
        row.showAttribute(definition, attribute);
        addEditedRow(definition, row, row.onEmailChanged());
        break;
      }
      case TEXT: {
        EditTextAttributeRow row = (EditTextAttributeRow) inflater.inflate(
            R.layout.crm_v2_edit_text_attribute_row, attributeRows, false);
        row.showAttribute(definition, attribute);
        addEditedRow(definition, row, row.onTextChanged());
        break;
      }
      default:
        // Other types are not edited here.
        break;
    }
  }

  private void addEditedRow(AttributeSchema.AttributeDefinition definition, View row,
      Observable<Unit> changes) {
    // The row's attribute is read at the moment of each change, so every pair carries the latest
    // value. The row must implement HasAttribute, or the cast fails. Example: typing in a number
    // row keyed "age" emits a pair with key "age" and that row's current attribute.
    RxViews.unsubscribeOnDetach(row, () -> changes.subscribe(unit -> onAttributeChanged.call(
        new AttributePair(definition.key, ((HasAttribute) row).getAttribute()))));
    attributeRows.addView(row);
  }

  private static Observable<String> changes(TextView field) {
    // The text is read when the debounced change fires, so a burst of typing yields the field's
    // latest text.
    return RxViews.debouncedOnChanged(field).map(unit -> field.getText().toString());
  }
}
