/*
 * Renders one customer in a list: the display name, an optional contact line, and either a colored
 * initials circle or, in multi-select mode, a check circle. The static getViewDataFromContact
 * turns a Contact into an immutable ViewData, formatting contact info and initials up front.
 * setViewData then pushes that snapshot onto the views looked up in the constructor. The two
 * wrapper views around the name and contact line receive a content description built from the row
 * position.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.accessibility.AccessibilityScrubber;
import com.squareup.crm.util.CustomerColorUtilsKt;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.marin.widgets.MarinCheckBox;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import java.util.Locale;

/**
 * Row that shows a customer's name and contact info next to an initials circle, or a check
 * circle in multi-select mode.
 */
public class CustomerUnitRow extends LinearLayout {
  private TextView name;
  private TextView contactInfo;
  private InitialCircleView initialCircleView;
  private MarinCheckBox checkCircle;
  private AccessibilityScrubber piiDisplayNameScrubber;
  private AccessibilityScrubber piiContactLineScrubber;

  public CustomerUnitRow(Context context) {
    super(context);

    inflate(context, R.layout.crm_v2_customer_unit_row, this);

    piiDisplayNameScrubber =
        Views.findById(this, R.id.crm_customer_display_name_pii_wrapper);
    piiContactLineScrubber =
        Views.findById(this, R.id.crm_customer_contact_line_pii_wrapper);
    name = Views.findById(this, R.id.crm_customer_display_name);
    contactInfo = Views.findById(this, R.id.crm_customer_contact_info);
    initialCircleView = Views.findById(this, R.id.crm_customer_initial_circle);
    checkCircle = Views.findById(this, R.id.crm_customer_check_circle);
  }

  public void setViewData(ViewData viewData) {
    // The index is zero-based, and adding 1 makes the spoken position start at 1, so the first
    // row's description uses 1.
    CharSequence contentDescription = Phrase.from(this, R.string.crm_customer_name_row_content_description)
        .put("index", viewData.index + 1)
        .format();

    piiDisplayNameScrubber.setContentDescription(contentDescription);
    piiContactLineScrubber.setContentDescription(contentDescription);
    name.setText(viewData.name);
    contactInfo.setText(viewData.contactInfo);
    // The contact line and its wrapper are both hidden when contactInfo is null or empty.
    // getContactInfo returns null for a contact with no profile, or with neither phone nor email.
    Views.setVisibleOrGone(contactInfo, !Strings.isEmpty(viewData.contactInfo));
    Views.setVisibleOrGone(piiContactLineScrubber, !Strings.isEmpty(viewData.contactInfo));
    // Exactly one of the initials circle and the check circle is visible, chosen by
    // inMultiSelectMode.
    Views.setVisibleOrGone(initialCircleView, !viewData.inMultiSelectMode);
    Views.setVisibleOrGone(checkCircle, viewData.inMultiSelectMode);
    // The checked state is set even while the check circle is hidden, so it is already correct
    // when multi-select turns on.
    checkCircle.setChecked(viewData.multiSelected);
    initialCircleView.setText(viewData.initialCircleString, viewData.initialCircleItalic);
    initialCircleView.setBackgroundColor(viewData.circleColor);
  }

  public static ViewData getViewDataFromContact(
      Contact contact, int index, Res res, PhoneNumberHelper phoneNumberHelper, Locale locale, boolean inMultiSelectMode,
      boolean isMultiSelected) {
    // The highlighted argument is always false here.
    return new ViewData(RolodexContactHelper.getFullName(contact, res),
        getContactInfo(contact, res, phoneNumberHelper), index,
        getInitialCircleValue(contact, res, locale), getInitialCircleIsItalic(contact, locale),
        CustomerColorUtilsKt.getCircleColor(contact, res), false, inMultiSelectMode,
        isMultiSelected);
  }

  /**
   * Chooses the contact line. It returns null with no profile, or when phone and email are both
   * empty. With only an email it returns that email, and with only a phone it returns the
   * formatted phone. With both, the formatted phone and the email fill the phone and email
   * placeholders of the format string.
   */
  private static String getContactInfo(Contact contact, Res res, PhoneNumberHelper phoneNumberHelper) {
    if (contact.profile == null) {
      return null;
    }
    if (Strings.isEmpty(contact.profile.phone_number) && Strings.isEmpty(contact.profile.email_address)) {
      return null;
    }
    if (Strings.isEmpty(contact.profile.phone_number)) {
      return contact.profile.email_address;
    }
    if (Strings.isEmpty(contact.profile.email_address)) {
      return phoneNumberHelper.format(contact.profile.phone_number);
    }
    return Phrase.from(res.getString(R.string.customer_unit_contact_info_format))
        .put("phone", phoneNumberHelper.format(contact.profile.phone_number))
        .put("email", contact.profile.email_address)
        .format()
        .toString();
  }

  /**
   * Builds up to two letters from the first character of the first and last names, uppercased in
   * the given locale. A null name contributes nothing, so first name Ana with no last name gives
   * A, and two nulls give an empty string.
   */
  public static String getInitials(Contact contact, Locale locale) {
    return (RolodexContactHelper.getFirstName(contact) != null
        ? RolodexContactHelper.getFirstName(contact).substring(0, 1).toUpperCase(locale)
        : "") + (RolodexContactHelper.getLastName(contact) != null ? RolodexContactHelper.getLastName(contact).substring(0,
        1).toUpperCase(locale) : "");
  }

  /**
   * Falls back to a default string resource when there are no initials. getInitialCircleIsItalic
   * is true in exactly that case, so the fallback is drawn in italics.
   */
  private static String getInitialCircleValue(Contact contact, Res res, Locale locale) {
    String initials = getInitials(contact, locale);
    return Strings.isEmpty(initials) ? res.getString(R.string.crm_contact_default_display_initials)
        : initials;
  }

  private static boolean getInitialCircleIsItalic(Contact contact, Locale locale) {
    return Strings.isEmpty(getInitials(contact, locale));
  }

  /**
   * Immutable snapshot of everything setViewData needs, so a row can be rebound without reading
   * the Contact again.
   */
  public static class ViewData {
    public final String name;
    public final String contactInfo;
    public final int index;
    public final String initialCircleString;
    public final int circleColor;
    public final boolean initialCircleItalic;
    public final boolean highlighted;
    public final boolean inMultiSelectMode;
    public final boolean multiSelected;

    public ViewData(String name, String contactInfo, int index, String initialCircleString,
        boolean initialCircleItalic, int circleColor, boolean highlighted, boolean inMultiSelectMode,
        boolean multiSelected) {
      this.name = name;
      this.contactInfo = contactInfo;
      this.index = index;
      this.initialCircleString = initialCircleString;
      this.initialCircleItalic = initialCircleItalic;
      this.circleColor = circleColor;
      this.highlighted = highlighted;
      this.inMultiSelectMode = inMultiSelectMode;
      this.multiSelected = multiSelected;
    }
  }
}
