/*
 * Checks three things: how a contact's display name is built from given name and surname, how an
 * address goes into and out of a contact profile and onto one line, and which count a group
 * reports depending on the bulk-actions feature. The resources are the application's own, so
 * fallback text is the real English string.
 */
package com.squareup.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.CountryCode;
import com.squareup.address.Address;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.common.countries.Country;
import com.squareup.protos.common.location.GlobalAddress;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.Observable;
import io.reactivex.Single;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's name and address as the directory shows them, and the size of a group. */
@RunWith(RobolectricTestRunner.class)
public class RolodexProtoHelperTest {
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  @Test public void fullNameFromWhatTheProfileHas() {
    // Given name and surname are joined with a space, and an empty or missing part is dropped
    // without leaving a stray space. With both missing the result is null when the last argument
    // is false.
    assertEquals("Ada Lovelace", RolodexProtoHelper.getContactFullName(contact("Ada", "Lovelace"), res, false));
    assertEquals("Lovelace", RolodexProtoHelper.getContactFullName(contact("", "Lovelace"), res, false));
    assertEquals("Ada", RolodexProtoHelper.getContactFullName(contact("Ada", null), res, false));
    assertNull(RolodexProtoHelper.getContactFullName(contact(null, null), res, false));
    // With true, a contact without any profile gets the "Unnamed Customer" fallback.
    assertEquals("Unnamed Customer",
        RolodexProtoHelper.getContactFullName(new Contact.Builder().build(), res, true));
  }

  @Test public void addressesRoundTripThroughTheProfile() {
    Address address = new Address("1 Main St", "Apt 2", "Springfield", "IL", "62701", CountryCode.US);
    // Writing the address turns CountryCode.US into the profile's Country.US, and reading it back
    // gives an equal Address.
    Contact contact = RolodexProtoHelper.setAddress(new Contact.Builder().build(), address);
    assertEquals(Country.US, contact.profile.address.country_code);
    assertEquals(address, RolodexProtoHelper.getAddress(contact));
    // Street, apartment, city and state are joined with ", "; postal code and country are left
    // out.
    assertEquals("1 Main St, Apt 2, Springfield, IL", RolodexProtoHelper.formatSingleLine(address));
    // no street: no apartment either; nothing to show: null
    assertEquals("Springfield",
        RolodexProtoHelper.formatSingleLine(new Address(null, "Apt 2", "Springfield", null, null, null)));
    assertNull(RolodexProtoHelper.formatSingleLine(new Address(" ", null, null, null, "62701", null)));
    // A country code of ZZ reads back as no country.
    assertNull(RolodexProtoHelper.toAddress(
        new GlobalAddress.Builder().country_code(Country.ZZ).build()).country);
  }

  @Test public void groupSizeCountsEveryCustomerOnlyWithBulkActions() {
    // 40 customers in total, 3 of them added by hand.
    Group group = new Group.Builder().num_customers(40L).num_manual_contacts(3L).build();
    // Without bulk actions only the 3 manual members count, and with them all 40; a group without
    // counts gives 0.
    assertEquals(3, RolodexProtoHelper.getGroupMembershipCount(group, features(false)));
    assertEquals(40, RolodexProtoHelper.getGroupMembershipCount(group, features(true)));
    assertEquals(0, RolodexProtoHelper.getGroupMembershipCount(new Group.Builder().build(), features(false)));
  }

  private static Contact contact(String given, String surname) {
    return new Contact.Builder().profile(
        new CustomerProfile.Builder().given_name(given).surname(surname).build()).build();
  }

  /**
   * Features where only CRM_BULK_ACTIONS can be on, and only when `bulkActions` is true; all three
   * query forms agree.
   */
  private static Features features(boolean bulkActions) {
    return new Features() {
      @Override public Observable<Boolean> featureEnabled(Feature feature) {
        return Observable.just(isEnabled(feature));
      }

      @Override public boolean isEnabled(Feature feature) {
        return bulkActions && feature == Feature.CRM_BULK_ACTIONS;
      }

      @Override public Single<Boolean> enabled(Feature feature) {
        return Single.just(isEnabled(feature));
      }
    };
  }
}
