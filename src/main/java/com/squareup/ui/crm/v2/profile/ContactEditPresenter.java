/*
 * Holds an edited customer contact in a relay and keeps it in step with a ContactEditView.
 * updateView fills the view from the current contact, then subscribes to the field and address
 * streams and, when the feature is on, to the merchant attribute schema and attribute edits. Each
 * edit replaces the relay's contact with an updated copy, which contact() exposes. Birthday edits
 * go through a popup presenter. Edits also drive a typing signal for the seller screen runner and
 * a deduplicated analytics stream subscribed in onLoad, whose events read the values from
 * setAnalyticsPathType when they fire.
 */
package com.squareup.ui.crm.v2.profile;

import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexMerchantLoader;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.receiving.StandardReceiver;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.birthday.BirthdayInfo;
import com.squareup.ui.crm.v2.CrmDynamicEvent;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.ProtoTimes;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;

import shadow.com.squareup.mortar.PopupPresenter;
import shadow.mortar.ViewPresenter;

class ContactEditPresenter extends ViewPresenter<ContactEditView> {
  /**
   * Seeded with a new empty contact, so getValue has a value before setContact is ever called.
   */
  private final BehaviorRelay<Contact> contact =
      BehaviorRelay.create(RolodexProtoHelper.newContactBuilder().build());
  private final PublishRelay<Boolean> sellerTyping = PublishRelay.create();
  /**
   * Set to true on the first typing signal and never reset in this class, so
   * sellerCreatingCustomer fires at most once per presenter.
   */
  private Boolean isTyping = false;

  /**
   * Visible attribute definitions by key, in schema order, with null for keys the contact has no
   * value for; rebuilt on each schema emission and updated as attributes change.
   */
  private LinkedHashMap<String, AttributeSchema.Attribute> attributes = new LinkedHashMap<>();
  /**
   * Carries field names to log. distinctUntilChanged drops repeats, so ten keystrokes in First
   * Name log one event until some other field is logged.
   */
  private PublishRelay<String> analyticsDeduplicater = PublishRelay.create();
  private Subscription analyticsSubscription;

  private final BirthdayFormatter birthdayFormatter;
  private final RolodexMerchantLoader rolodexMerchantLoader;
  private final Features features;
  private final Locale locale;
  private final DateFormat dateFormatCustomAttr;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  private final Analytics analytics;
  private String analyticsPathName;
  private UpdateCustomerFlow.Type type;

  @Inject ContactEditPresenter(final BirthdayFormatter birthdayFormatter,
      RolodexMerchantLoader rolodexMerchantLoader,
      Features features,
      Locale locale,
      DateFormat dateFormatCustomAttr,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      Analytics analytics) {
    this.birthdayFormatter = birthdayFormatter;
    this.rolodexMerchantLoader = rolodexMerchantLoader;
    this.features = features;
    this.locale = locale;
    this.dateFormatCustomAttr = dateFormatCustomAttr;
    this.x2ScreenRunner = x2ScreenRunner;
    this.analytics = analytics;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    updateView(getView());
    // Dropping the old subscription first keeps a reload from logging each event twice.
    if (analyticsSubscription != null) {
      analyticsSubscription.unsubscribe();
    }
    analyticsSubscription = analyticsDeduplicater.distinctUntilChanged().subscribe(analyticsPathName ->
        analytics.logEvent(CrmDynamicEvent.createEditContactEvent(this.analyticsPathName, type, analyticsPathName)));
  }

  @Override
  protected void onSave(Bundle outState) {}

  void setContact(ContactEditView view, Contact contact) {
    AndroidMainThreadEnforcer.checkMainThread();
    // This compares references: a different instance with equal content still replaces the contact
    // and rebuilds the view.
    if (this.contact.getValue() != contact) {
      this.contact.call(contact);
      updateView(view);
    }
  }

  /**
   * Fixed when the class is initialized, twenty years before the year read at that time.
   */
  private static final int DEFAULT_BIRTH_YEAR = Calendar.getInstance().get(1) - 20;
  void onBirthdayClicked() {
    sellerTyping.call(true);
    // With no full birthday stored, the picker opens at month index 0, day 1 of the default year,
    // with both flags false.
    int year = DEFAULT_BIRTH_YEAR;
    int monthOfYear = 0;
    int dayOfMonth = 1;
    boolean dateIsKnown = false;
    boolean yearIsKnown = false;

    final YearMonthDay birthday = RolodexProtoHelper.getBirthday(contact.getValue());
    if (birthday != null && birthday.day_of_month != null && birthday.month_of_year != null) {
      // A birthday without a year still opens on DEFAULT_BIRTH_YEAR, but with yearIsKnown false.
      year = birthday.year != null ? birthday.year : DEFAULT_BIRTH_YEAR;
      // The proto month is 1-based and the picker's is 0-based, so a stored month 3 opens as index
      // 2.
      monthOfYear = birthday.month_of_year - 1;
      dayOfMonth = birthday.day_of_month;
      dateIsKnown = true;
      yearIsKnown = birthday.year != null;
    }

    birthdayPopupPresenter.show(new BirthdayInfo(year, monthOfYear, dayOfMonth, dateIsKnown, yearIsKnown));
  }

  final PopupPresenter<BirthdayInfo, BirthdayInfo> birthdayPopupPresenter =
      new PopupPresenter<BirthdayInfo, BirthdayInfo>("BIRTHDAY") {
        @Override protected void onPopupResult(BirthdayInfo result) {
          // A null result means the user removed the birthday.
          if (result != null) {
            onBirthdayPicked(result);
          } else {
            onBirthdayRemoved();
          }
        }
      };

  private void onBirthdayPicked(BirthdayInfo birthdayInfo) {
    // This converts back: picker index 2 is stored as month 3, and the year becomes null when it
    // is not known.
    final YearMonthDay day = new YearMonthDay.Builder()
        .day_of_month(birthdayInfo.day)
        .month_of_year(birthdayInfo.month + 1)
        .year(birthdayInfo.yearIsKnown ? birthdayInfo.year : null)
        .build();
    contact.call(RolodexProtoHelper.setBirthday(contact.getValue(), day));
    getView().showBirthday(birthdayFormatter.format(day));
    logAnalyticsEvent("Birthday");
  }

  private void onBirthdayRemoved() {
    contact.call(RolodexProtoHelper.setBirthday(contact.getValue(), null));
    getView().showBirthday(null);
  }

  Observable<Contact> contact() {
    return contact;
  }

  private void updateView(final ContactEditView view) {
    // Ends subscriptions from an earlier updateView on this view, so setContact can rebind without
    // duplicate handlers.
    RxViews.unsubscribeOnDetachNow(view);
    final Contact contact = this.contact.getValue();

    view.setFirstName(RolodexContactHelper.getFirstName(contact));
    view.setLastName(RolodexContactHelper.getLastName(contact));
    view.setEmail(RolodexContactHelper.getEmail(contact));
    view.setPhone(RolodexContactHelper.getPhone(contact));
    view.setCompany(RolodexProtoHelper.getCompany(contact));
    view.setReferenceId(RolodexProtoHelper.getReferenceId(contact));
    view.setGroups(RolodexProtoHelper.formatManualGroups(contact));
    view.setAddress(RolodexProtoHelper.getAddress(contact));
    view.setNote(RolodexProtoHelper.getNote(contact));
    view.showBirthday(birthdayFormatter.format(RolodexProtoHelper.getBirthday(contact)));

    subscribeFieldChangeToContact(view, view.firstName(), RolodexProtoHelper::setFirstName,
        true, "First Name");
    subscribeFieldChangeToContact(view, view.lastName(), RolodexProtoHelper::setLastName,
        true, "Last Name");
    subscribeFieldChangeToContact(view, view.email(), RolodexContactHelper::withEmail,
        true, "Email");
    subscribeFieldChangeToContact(view, view.phone(), RolodexProtoHelper::setPhone,
        true, "Phone");
    subscribeFieldChangeToContact(view, view.company(), RolodexProtoHelper::setCompany,
        true, "Company");
    subscribeFieldChangeToContact(view, view.referenceId(), RolodexProtoHelper::setReferenceId,
        true, "Reference Id");
    // Memo is the only field passed without trimming, so its leading and trailing whitespace is
    // kept.
    subscribeFieldChangeToContact(view, view.note(), RolodexProtoHelper::setNote,
        false, "Memo");

    Rx2Views.disposeOnDetach(view, () -> view.address().subscribe(address -> {
      AndroidMainThreadEnforcer.checkMainThread();
      this.contact.call(RolodexProtoHelper.setAddress(this.contact.getValue(), address));
      logAnalyticsEvent("Address");
      sellerTyping.call(true);
    }));

    if (features.isEnabled(Features.Feature.CRM_CUSTOM_ATTRIBUTES)) {
      RxViews.unsubscribeOnDetach(view, () -> RxJavaInterop.toV1Observable(rolodexMerchantLoader.merchant()
          .compose(StandardReceiver.filterSuccess()), BackpressureStrategy.LATEST)
          .map(merchant -> merchant.attribute_schema)
          .withLatestFrom(this.contact, Pair::new)
          .subscribe(pair -> {
            AndroidMainThreadEnforcer.checkMainThread();
            AttributeSchema schema = pair.getFirst();
            Contact updatedContact = pair.getSecond();
            // A contact stamped with a different schema version is not drawn; instead the loader
            // is refreshed and this emission ends. Contacts with no version fall through.
            if (!Strings.isBlank(updatedContact.schema_version) &&
                !schema.version.equals(updatedContact.schema_version)) {
              rolodexMerchantLoader.refresh();
              return;
            }
            view.showAttributeRows();
            view.clearAttributeRows();
            attributes.clear();
            Map<String, AttributeSchema.Attribute> attributeMapping =
                RolodexProtoHelper.getAttributeMapping(updatedContact);
            // i walks all definitions, while j counts only the visible ones the contact has a
            // value for and is passed as each row's index. For visible A (set), B (unset) and C
            // (set), the rows get 0, 1 and 1.
            for (int i = 0, j = 0; i < schema.attribute_definitions.size(); i ++) {
              AttributeSchema.AttributeDefinition definition = schema.attribute_definitions.get(i);
              if (definition.is_visible_in_profile) {
                AttributeSchema.Attribute attribute = attributeMapping.get(definition.key);
                attributes.put(definition.key, attribute);
                view.addAttributeRow(definition, attribute, j);
                if (attribute != null) {
                  j++;
                }
              }
            }
            // A contact with no schema version is stamped with the current one, so later emissions
            // compare against it.
            if (Strings.isBlank(updatedContact.schema_version)) {
              this.contact.call(RolodexProtoHelper
                  .setSchemaVersion(updatedContact, schema.version));
            }
          }));

      RxViews.unsubscribeOnDetach(view, () -> view.onAttributeChanged().subscribe(attribute -> {
        attributes.put(attribute.attributeKey, attribute.attribute);
        List<AttributeSchema.Attribute> updateList = new ArrayList<>(attributes.values());
        // Nulls stand for visible fields with no value or a cleared value. Removing them means
        // only set attributes are written to the contact.
        updateList.removeAll(Collections.singleton(null));
        if (attribute.attribute != null) {
          logAnalyticsEvent(
              "Custom Field:" +
              RolodexProtoHelper.getAnalyticsNameForAttributeType(attribute.attribute.type) + "-" + attribute.attribute.name);
        }
        this.contact.call(RolodexProtoHelper.setAttributesForContact(this.contact.getValue(), updateList));
      }));
    }
    RxViews.unsubscribeOnDetach(view, () -> sellerTyping.subscribe(sellerIsTyping -> {
      if (!isTyping && sellerIsTyping) {
        x2ScreenRunner.sellerCreatingCustomer();
        isTyping = true;
      }
    }));
  }

  private void subscribeFieldChangeToContact(final View view, final Observable<String> field,
      final SetContactFieldFunc setter, final boolean trim, String analyticNameKey) {
    RxViews.unsubscribeOnDetach(view, () -> field.subscribe(text -> {
      AndroidMainThreadEnforcer.checkMainThread();
      String value = trim ? text.trim() : text;
      // The setter is applied to the latest contact, not to the one present at subscription, so
      // edits from different fields add up.
      contact.call(setter.call(contact.getValue(), value));
      sellerTyping.call(true);
      logAnalyticsEvent(analyticNameKey);
    }));
  }

  String getFormattedDateAttribute(final DateTime date) {
    // Converts the proto DateTime to a Date using the injected locale, then formats it with the
    // custom-attribute date format.
    return dateFormatCustomAttr.format(ProtoTimes.asDate(date, locale));
  }

  /**
   * Shape shared by the contact setters passed to subscribeFieldChangeToContact: takes the current
   * contact and the text, and returns the updated contact.
   */
  private interface SetContactFieldFunc {
    Contact call(Contact contact, String text);
  }

  void setAnalyticsPathType(String analyticsDisplayType, UpdateCustomerFlow.Type type) {
    this.analyticsPathName = analyticsDisplayType;
    this.type = type;
  }

  private void logAnalyticsEvent(String oneValue) {
    analyticsDeduplicater.call(oneValue);
  }
}
