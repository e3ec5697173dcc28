/*
 * Converts and edits rolodex contact and group protos without mutating them: each setter copies
 * the input through newBuilder() and returns a new proto, and several setters return the same
 * instance when the value is unchanged. It also maps between the cart's buyer info and contacts,
 * between Address and GlobalAddress, and between Group and GroupV2. Other members format contacts,
 * addresses, groups and loyalty expiration for display. Attribute edits go from
 * updateAttributeForContact to the private append, upsert and remove helpers, and each of them
 * ends in setAttributes. Every member is static, and the constructor throws.
 */
package com.squareup.crm;

import androidx.annotation.Nullable;

import com.squareup.CountryCode;
import com.squareup.address.Address;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Cart.FeatureDetails.BuyerInfo;
import com.squareup.protos.client.bills.Cart.FeatureDetails.BuyerInfo.DisplayDetails;
import com.squareup.protos.client.bills.Cart.FeatureDetails.InstrumentDetails;
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusResponse.ExpiringPointsDeadline;
import com.squareup.protos.client.rolodex.AppField;
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute;
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition;
import com.squareup.protos.client.rolodex.AttributeSchema.Type;
import com.squareup.protos.client.rolodex.AudienceType;
import com.squareup.protos.client.rolodex.BuyerSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.protos.client.rolodex.ContactSetType;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.GroupType;
import com.squareup.protos.client.rolodex.GroupV2;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.protos.common.countries.Country;
import com.squareup.protos.common.location.GlobalAddress;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.CalendarPeriod.CalendarUnit;
import com.squareup.server.account.protos.ExpirationCalendarPeriod;
import com.squareup.server.account.protos.ExpirationPolicy;
import com.squareup.settings.server.Features;
import com.squareup.util.Objects;
import com.squareup.util.Res;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities for working with {@link Contact} and {@link Group} protos.
 */
public final class RolodexProtoHelper {

  /**
   * Matches only strings made entirely of digits and whitespace, with at least one character: "555
   * 1234" matches, but "+1 555" does not because of the plus sign.
   */
  private static final String SEARCH_TERM_IS_PHONE_REGEX = "^[\\s\\d]+$";
  /**
   * Matches any string that contains an '@' anywhere, so "a@" and "@" both count as email
   * addresses.
   */
  private static final String SEARCH_TERM_IS_EMAIL_REGEX = "^.*@.*$";


  /**
   * Returns null for a null buyer. Otherwise contact_token always comes from customer_id, and
   * display name, phone token and last visit are copied only when display_details is present. A
   * last_visit string that cannot be parsed makes toDateTime throw a RuntimeException.
   */
  public static Contact toContact(final Cart.FeatureDetails.BuyerInfo buyer) {
    if (buyer == null) {
      return null;
    }

    final Contact.Builder contactBuilder = newContactBuilder().contact_token(buyer.customer_id);

    if (buyer.display_details != null) {
      final DisplayDetails details = buyer.display_details;
      contactBuilder.display_name(details.display_name);
      contactBuilder.phone_token(details.phone_token);

      if (details.last_visit != null) {
        contactBuilder.buyer_summary(new BuyerSummary.Builder()
            .last_visit(toDateTime(details.last_visit))
            .build());
      }
    }

    return contactBuilder.build();
  }

  /**
   * Returns null only when both arguments are null. A null contact with a non-null instrument list
   * still yields a BuyerInfo, with a null customer_id and a DisplayDetails whose fields are all
   * null.
   */
  public static BuyerInfo toBuyerInfo(@Nullable Contact contact,
      @Nullable List<InstrumentDetails> instrumentDetails) {
    if (contact == null && instrumentDetails == null) {
      return null;
    }
    String customerToken = null;
    String displayName = null;
    String phoneToken = null;
    ISO8601Date lastVisit = null;
    String loyaltyAccountPhoneToken = null;
    if (contact != null) {
      customerToken = contact.contact_token;
      displayName = contact.display_name;
      phoneToken = contact.phone_token;
      BuyerSummary buyerSummary = contact.buyer_summary;
      // The contact stores last visit as a microsecond DateTime, while the cart stores an ISO 8601
      // string, so the value goes through toISO8601Date. That conversion drops sub-millisecond
      // precision.
      lastVisit = buyerSummary != null && buyerSummary.last_visit != null
          ? toISO8601Date(buyerSummary.last_visit)
          : null;
      // The loyalty phone token is read from the contact's app field whose name matches
      // LOYALTY_ACCOUNT_PHONE_TOKEN. When no such field exists, it stays null in the display
      // details.
      AppField loyaltyAccountPhoneTokenField =
          getAppSpecificData(contact, AppSpecificDataType.LOYALTY_ACCOUNT_PHONE_TOKEN);
      if (loyaltyAccountPhoneTokenField != null) {
        loyaltyAccountPhoneToken = loyaltyAccountPhoneTokenField.text_value;
      }
    }

    DisplayDetails displayDetails = new DisplayDetails.Builder() //
        .display_name(displayName)
        .phone_token(phoneToken)
        .last_visit(lastVisit)
        .loyalty_account_phone_token(loyaltyAccountPhoneToken) //
        .build();

    BuyerInfo.Builder buyerInfo = new BuyerInfo.Builder() //
        .customer_id(customerToken)
        .display_details(displayDetails);

    // A null instrument list is stored as an empty list, so the BuyerInfo never carries a null
    // list here.
    buyerInfo.available_instrument_details(SquareCollections.emptyIfNull(instrumentDetails));

    return buyerInfo.build();
  }

  /**
   * Copies the existing group list before appending, so the passed contact is left untouched. The
   * group is appended without a duplicate check, so adding the same group twice produces two
   * entries.
   */
  public static Contact addGroup(Contact contact, Group group) {
    List<Group> groups;
    if (contact.group != null) {
      groups = new ArrayList<>(contact.group);
    } else {
      groups = new ArrayList<>();
    }
    groups.add(group);
    return contact.newBuilder().group(groups).build();
  }

  /**
   * Create a new contact based on the given search term. If the search term is a phone number
   * or email address, we'll set the phone or email attribute. Or else, we'll try parsing as first
   * and last names.
   */
  public static Contact newContactFromSearchTerm(final String searchTerm) {
    final Contact.Builder contactBuilder;
    if (searchTerm.matches(SEARCH_TERM_IS_PHONE_REGEX)) {
      contactBuilder = newContactBuilder().profile(new CustomerProfile.Builder()
          .phone_number(searchTerm)
          .build());
    } else if (searchTerm.matches(SEARCH_TERM_IS_EMAIL_REGEX)) {
      contactBuilder = newContactBuilder().profile(new CustomerProfile.Builder()
          .email_address(searchTerm)
          .build());
    } else {
      contactBuilder = builderForNameString(searchTerm);
    }

    return contactBuilder.build();
  }

  /**
   * Create a new contact based on the given search term or, if the search term is blank but a
   * manual group is passed in, create a new contact with only the group set. If no group is passed
   * and the search is blank, the contact will be blank.
   */
  public static Contact newContactFromSearchTermOrGroup(final String searchTerm,
      @Nullable final Group group) {
    final Contact baseContact;
    // A blank term yields an empty contact here rather than passing through
    // newContactFromSearchTerm, which would set an empty or whitespace given name.
    if (Strings.isBlank(searchTerm)) {
      baseContact = RolodexProtoHelper.newContactBuilder().build();
    } else {
      baseContact = newContactFromSearchTerm(searchTerm);
    }
    return group != null ? RolodexProtoHelper.addGroup(baseContact, group) : baseContact;
  }

  /**
   * Splits at the first space only: "Mary Ann Smith" gives given name "Mary" and surname "Ann
   * Smith". A leading space, as in " Bob", gives an empty given name and surname "Bob". With no
   * space, the whole string becomes the given name.
   */
  public static Contact.Builder builderForNameString(final String nameStr) {
    final int splitPoint = nameStr.indexOf(" ");
    if (splitPoint >= 0) {
      return newContactBuilder().profile(new CustomerProfile.Builder()
          .given_name(nameStr.substring(0, splitPoint))
          .surname(nameStr.substring(splitPoint).trim())
          .build());
    } else {
      return newContactBuilder().profile(new CustomerProfile.Builder()
          .given_name(nameStr)
          .build());
    }
  }

  /**
   * The address must be non-null. The country maps by enum constant name, and Enum.valueOf throws
   * IllegalArgumentException when Country has no constant of that name.
   */
  public static GlobalAddress toGlobalAddress(final Address address) {
    Country countryCode = address.country != null ? Country.valueOf(address.country.name()) : null;

    return new GlobalAddress.Builder()
        .address_line_1(address.street)
        .address_line_2(address.apartment)
        .locality(address.city)
        .administrative_district_level_1(address.state)
        .postal_code(address.postalCode)
        .country_code(countryCode)
        .build();
  }

  public static Address toAddress(final GlobalAddress globalAddress) {
    String addressLine1 = globalAddress.address_line_1;
    String addressLine2 = globalAddress.address_line_2;
    String locality = globalAddress.locality;
    String administrativeDistrictLevel1 = globalAddress.administrative_district_level_1;
    String postalCode = globalAddress.postal_code;
    CountryCode countryCode;
    // Country.ZZ is treated the same as a missing country, so both produce a null CountryCode on
    // the Address.
    if (globalAddress.country_code != null
        && globalAddress.country_code != Country.ZZ) {
      countryCode = CountryCode.parseCountryCode(globalAddress.country_code.name());
    } else {
      countryCode = null;
    }
    return new Address(addressLine1, addressLine2, locality, administrativeDistrictLevel1,
        postalCode, countryCode);
  }

  /**
   * Copies only the definition's key, name, visibility and type. The caller sets the attribute's
   * value on the returned builder before building it.
   */
  public static Attribute.Builder toAttributeBuilder(AttributeDefinition attributeDefinition) {
    return new Attribute.Builder()
        .key(attributeDefinition.key)
        .name(attributeDefinition.name)
        .is_visible_in_profile(attributeDefinition.is_visible_in_profile)
        .type(attributeDefinition.type);
  }

  public static Contact setAttributes(final Contact contact, final List<Attribute> attributes) {
    return contact.newBuilder().attributes(attributes).build();
  }

  public static Contact setSchemaVersion(final Contact contact, final String schemaVersion) {
    // When the version already matches (including both being null), the same instance is returned
    // and no new proto is built.
    if (Objects.equal(contact.schema_version, schemaVersion)) {
      return contact;
    }

    return contact.newBuilder().schema_version(schemaVersion).build();
  }

  /**
   * @param groups An unfiltered list of groups by {@link GroupType}.
   * @return A sorted list of filtered groups from the given list.
   */
  public static List<Group> filterByTypeAndSort(final List<Group> groups, final GroupType... types) {
    // An empty input returns the same list instance, while a non-empty input always returns a new
    // list. Each kept group needs a non-null display_name, or the comparator throws.
    if (groups.isEmpty()) {
      return groups;
    }

    final List<GroupType> allowedTypes = Arrays.asList(types);
    final List<Group> filteredGroups = new ArrayList<>();

    for (Group group : groups) {
      if (allowedTypes.contains(group.group_type)) {
        filteredGroups.add(group);
      }
    }

    // Sort by group names alphabetically (case-sensitive)
    Collections.sort(filteredGroups, (group1, group2) -> group1.display_name.compareTo(group2.display_name));
    return filteredGroups;
  }

  /**
   * V2 version of the method above
   * @param groups An unfiltered list of groups by {@link GroupV2.Type}.
   * @param types Variadic list of types to filter by
   * @return A sorted list of filtered groups from the given list.
   */
  public static List<GroupV2> filterByTypeAndSort(final List<GroupV2> groups, final GroupV2.Type... types) {
    // Follows the same rules as the Group overload: an empty input returns the same instance, and
    // the sort needs a non-null name on each kept group.
    if (groups.isEmpty()) {
      return groups;
    }

    final List<GroupV2.Type> allowedTypes = Arrays.asList(types);
    final List<GroupV2> filteredGroups = new ArrayList<>();

    for (GroupV2 group : groups) {
      if (allowedTypes.contains(group.type)) {
        filteredGroups.add(group);
      }
    }

    // Sort by group names alphabetically (case-sensitive)
    Collections.sort(filteredGroups, (group1, group2) -> group1.name.compareTo(group2.name) );
    return filteredGroups;
  }

  /**
   * Formats the address in a single line, or returns null if it has no street, city or state.
   */
  public static String formatSingleLine(Address address) {
    // The apartment is added only when a street is present. Postal code and country are never
    // included. For example, street "1 Main St", apartment "Apt 2", a blank city and state "CA"
    // give "1 Main St, Apt 2, CA".
    List<String> addressParts = new ArrayList<>();
    if (!Strings.isBlank(address.street)) {
      addressParts.add(address.street);
      if (!Strings.isBlank(address.apartment)) {
        addressParts.add(address.apartment);
      }
    }

    if (!Strings.isBlank(address.city)) {
      addressParts.add(address.city);
    }

    if (!Strings.isBlank(address.state)) {
      addressParts.add(address.state);
    }

    return addressParts.isEmpty() ? null : Strings.join(addressParts.toArray(), ", ");
  }

  /**
   * @return address, formatted by lines
   */
  public static List<String> addressToList(GlobalAddress address) {
    List<String> lines = new ArrayList<>();

    if (address != null) {
      StringBuilder sb = new StringBuilder();

      if (!Strings.isBlank(address.address_line_1)) {
        sb.append(address.address_line_1);
        if (!Strings.isBlank(address.address_line_2)) {
          sb.append(", ");
          sb.append(address.address_line_2);
        }
        lines.add(sb.toString());
      }

      sb = new StringBuilder();
      if (!Strings.isBlank(address.locality)) {
        sb.append(address.locality);
        if (!Strings.isBlank(address.administrative_district_level_1)) {
          sb.append(", ");
          sb.append(address.administrative_district_level_1);
        }
        lines.add(sb.toString());
      }

      if (!Strings.isBlank(address.postal_code)) {
        lines.add(address.postal_code);
      }
    }

    return lines;
  }

  /**
   * Returns a list of the essential pieces of info for the given contact.
   */
  public static List<String> contactToList(final Contact contact) {
    // The contact itself must be non-null, but a null profile gives an empty list. The name line
    // is "given surname", or whichever one is present. Email, phone and company follow in that
    // order, each only if not blank.
    List<String> lines = new ArrayList<>();
    final CustomerProfile profile = contact.profile;

    if (profile != null) {
      StringBuilder sb = new StringBuilder();
      if (!Strings.isBlank(profile.given_name)) {
        sb.append(profile.given_name);
        if (!Strings.isBlank(profile.surname)) {
          sb.append(" ");
          sb.append(profile.surname);
        }
        lines.add(sb.toString());
      } else if (!Strings.isBlank(profile.surname)) {
        lines.add(profile.surname);
      }
      if (!Strings.isBlank(profile.email_address)) {
        lines.add(profile.email_address);
      }
      if (!Strings.isBlank(profile.phone_number)) {
        lines.add(profile.phone_number);
      }
      if (!Strings.isBlank(profile.company_name)) {
        lines.add(profile.company_name);
      }
    }
    return lines;
  }

  public static Contact.Builder newContactBuilder() {
    return new Contact.Builder();
  }

  /**
   * New groups default to the manual type. The toGroupV2 mapping turns any non-audience type into
   * a manual V2 group.
   */
  public static Group.Builder newGroupBuilder() {
    return new Group.Builder().group_type(GroupType.MANUAL_GROUP);
  }

  /**
   * Only the display name is checked: a group with a non-blank name can be saved whatever its type
   * or members.
   */
  public static boolean canBeSaved(final Group group) {
    return !Strings.isBlank(group.display_name);
  }

  /**
   * @return Display name to show for the contact, falling back to email and phone. Null if none
   * of them is set.
   */
  @Nullable
  public static String getDisplayNameOrNull(final Contact contact) {
    // Precedence is display_name, then profile email, then profile phone. Blank values are
    // skipped, so a whitespace-only display name falls through to the email.
    if (!Strings.isBlank(contact.display_name)) {
      return contact.display_name;
    }
    if (contact.profile != null && !Strings.isBlank(contact.profile.email_address)) {
      return contact.profile.email_address;
    }
    if (contact.profile != null && !Strings.isBlank(contact.profile.phone_number)) {
      return contact.profile.phone_number;
    }

    return null;
  }

  /**
   * @return Display name to show for the contact.
   * This string will be non-null.
   */
  public static String getNonEmptyDisplayName(final Contact contact) {
    // Never returns null or an empty string: when no name, email or phone is usable, the result is
    // a single space.
    String displayName = getDisplayNameOrNull(contact);
    if (Strings.isBlank(displayName)) {
      return " ";
    }
    return displayName;
  }

  public static Group setName(final Group group, final String name) {
    if (Objects.equal(group.display_name, name)) {
      return group;
    }
    return group.newBuilder().display_name(name).build();
  }

  public static String getFirstName(final Contact contact) {
    return contact.profile != null ? contact.profile.given_name : null;
  }

  public static Contact setFirstName(final Contact contact, final String firstName) {
    // Returns the same instance when the given name already matches. A contact without a profile
    // gets a new profile that holds only the given name.
    if (contact.profile != null && Objects.equal(contact.profile.given_name, firstName)) {
      return contact;
    }
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().given_name(firstName).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().given_name(firstName).build());
    }
    return newContact.build();
  }

  public static String getLastName(final Contact contact) {
    return contact.profile != null ? contact.profile.surname : null;
  }

  public static Contact setLastName(final Contact contact, final String lastName) {
    if (contact.profile != null && Objects.equal(contact.profile.surname, lastName)) {
      return contact;
    }
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().surname(lastName).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().surname(lastName).build());
    }
    return newContact.build();
  }

  /**
   * Matches "Last, First" form: "Smith, John" gives group 1 "Smith" and group 2 "John".
   */
  private static final Pattern LAST_NAME_FIRST = Pattern.compile("^(.+), (.+)$");
  /**
   * Both groups are greedy, so the split is at the last space: "Mary Ann Smith" gives group 1
   * "Mary Ann" and group 2 "Smith". This differs from builderForNameString, which splits at the
   * first space.
   */
  private static final Pattern FIRST_NAME_FIRST = Pattern.compile("^(.+) (.+)$");

  public static Contact setName(final Contact contact, final String name) {
    // The comma form must be tested first, because "Smith, John" also matches FIRST_NAME_FIRST and
    // would give first name "Smith,". matches() has already confirmed the whole string, so find()
    // always succeeds on the new matcher.
    if (name.matches(LAST_NAME_FIRST.pattern())) {
      final Matcher matcher = LAST_NAME_FIRST.matcher(name);
      matcher.find();
      return setLastName(setFirstName(contact, matcher.group(2)),
          matcher.group(1));
    }
    if (name.matches(FIRST_NAME_FIRST.pattern())) {
      final Matcher matcher = FIRST_NAME_FIRST.matcher(name);
      matcher.find();
      return setLastName(setFirstName(contact, matcher.group(1)),
          matcher.group(2));
    }
    // A single word with no space becomes the last name, and the existing first name is left as it
    // was.
    return setLastName(contact, name);
  }

  public static String getEmail(final Contact contact) {
    return contact.profile != null && !Strings.isBlank(contact.profile.email_address)
        ? contact.profile.email_address
        : null;
  }

  /**
   * Unlike the name setters, this has no equality short-circuit and always builds a new contact.
   */
  public static Contact setEmail(final Contact contact, final String email) {
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().email_address(email).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().email_address(email).build());
    }
    return newContact.build();
  }

  public static String getPhone(final Contact contact) {
    return contact.profile != null && !Strings.isBlank(contact.profile.phone_number)
        ? contact.profile.phone_number
        : null;
  }

  /**
   * Always builds a new contact, creating a profile if none exists. The number is stored as given,
   * with no formatting.
   */
  public static Contact setPhone(final Contact contact, final String phoneNumber) {
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().phone_number(phoneNumber).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().phone_number(phoneNumber).build());
    }
    return newContact.build();
  }

  public static String getCompany(final Contact contact) {
    return contact.profile != null ? contact.profile.company_name : null;
  }

  /**
   * Returns the same instance when the company is unchanged. A missing profile is created holding
   * only the company name.
   */
  public static Contact setCompany(final Contact contact, final String company) {
    if (contact.profile != null && Objects.equal(contact.profile.company_name, company)) {
      return contact;
    }
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().company_name(company).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().company_name(company).build());
    }
    return newContact.build();
  }

  public static String getReferenceId(final Contact contact) {
    return contact.profile != null ? contact.profile.merchant_provided_id : null;
  }

  /**
   * The reference id is stored in the profile's merchant_provided_id, and the same instance is
   * returned when it is unchanged.
   */
  public static Contact setReferenceId(final Contact contact, final String referenceId) {
    if (contact.profile != null && Objects.equal(contact.profile.merchant_provided_id, referenceId)) {
      return contact;
    }
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().merchant_provided_id(referenceId).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().merchant_provided_id(referenceId).build());
    }
    return newContact.build();
  }

  /**
   * Returns null when the contact has no group list. Otherwise it joins the names of the manual
   * groups only, sorted case-sensitively, so groups ["b", "A"] give "A, b".
   */
  public static String formatManualGroups(final Contact contact) {
    if (contact.group == null) {
      return null;
    }
    List<String> manualGroups = new ArrayList<>();

    List<Group> filteredGroups = filterByTypeAndSort(contact.group, GroupType.MANUAL_GROUP);
    for (Group group : filteredGroups) {
      manualGroups.add(group.display_name);
    }

    return Strings.join(manualGroups.toArray(), ", ");
  }

  public static Address getAddress(final Contact contact) {
    // Returns null when either the profile or its address is missing, and otherwise converts
    // through toAddress.
    if (contact.profile == null || contact.profile.address == null) {
      return null;
    }

    return toAddress(contact.profile.address);
  }

  /**
   * The address must be non-null, since toGlobalAddress reads its fields directly.
   */
  public static Contact setAddress(final Contact contact, final Address address) {
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().address(toGlobalAddress(address)).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().address(toGlobalAddress(address)).build());
    }
    return newContact.build();
  }

  public static YearMonthDay getBirthday(final Contact contact) {
    return contact.profile != null ? contact.profile.birthday : null;
  }

  /**
   * Always builds a new contact, with no equality check, and creates a profile when it is missing.
   */
  public static Contact setBirthday(final Contact contact, final YearMonthDay birthday) {
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().birthday(birthday).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().birthday(birthday).build());
    }
    return newContact.build();
  }

  public static String getNote(final Contact contact) {
    return contact.profile != null ? contact.profile.memo : null;
  }

  /**
   * The note here is the profile memo, a single string, separate from the Note list handled by the
   * note methods below.
   */
  public static Contact setNote(final Contact contact, final String memo) {
    if (contact.profile != null && Objects.equal(contact.profile.memo, memo)) {
      return contact;
    }
    final Contact.Builder newContact = contact.newBuilder();
    if (contact.profile != null) {
      newContact.profile(contact.profile.newBuilder().memo(memo).build());
    } else {
      newContact.profile(new CustomerProfile.Builder().memo(memo).build());
    }
    return newContact.build();
  }

  /**
   * Inserts at index 0, so the newest note comes first. The existing list is copied, so the input
   * contact keeps its notes.
   */
  public static Contact addNoteToContact(Contact contact, Note note) {
    List<Note> newNotes = new ArrayList<>(contact.note);
    newNotes.add(0, note);
    return contact.newBuilder().note(newNotes).build();
  }

  /**
   * Notes are keyed by note_token in insertion order. Replacing an existing token keeps the note
   * in its original position, while a new token is appended at the end, unlike addNoteToContact,
   * which prepends. Duplicate tokens in the input collapse to one entry in the first position,
   * holding the last value.
   */
  public static Contact updateNoteForContact(Contact contact, Note note) {
    LinkedHashMap<String, Note> notes = new LinkedHashMap<>();
    for (Note n : contact.note) {
      notes.put(n.note_token, n);
    }
    notes.put(note.note_token, note);
    return contact.newBuilder().note(new ArrayList<>(notes.values())).build();
  }

  /**
   * A token not present leaves the notes unchanged, though a new contact is still built. Duplicate
   * tokens in the input are also collapsed, as in updateNoteForContact.
   */
  public static Contact removeNoteFromContact(Contact contact, String noteToken) {
    LinkedHashMap<String, Note> notes = new LinkedHashMap<>();
    for (Note n : contact.note) {
      notes.put(n.note_token, n);
    }
    notes.remove(noteToken);

    return contact.newBuilder().note(new ArrayList<>(notes.values())).build();
  }

  /**
   * Only AUDIENCE_GROUP maps to SMART; every other type becomes MANUAL. The server id comes from
   * group_token with no client id, a null filter list becomes empty, and membership counts are not
   * copied.
   */
  public static GroupV2 toGroupV2(Group group) {
    return new GroupV2.Builder()
        .type((group.group_type == GroupType.AUDIENCE_GROUP) ? GroupV2.Type.SMART : GroupV2.Type.MANUAL)
        .name(group.display_name)
        .group_id_pair(new IdPair.Builder().server_id(group.group_token).client_id(null).build())
        .filters( (group.filters != null) ? group.filters : Collections.emptyList() )
        .build();
  }

  /**
   * group_id_pair must be non-null. Missing counts become 0 for both manual and total counts. A
   * smart group also gets the GROUP_V2_SMART audience type, and a manual group gets NONE.
   */
  public static Group toGroup(GroupV2 group) {
    boolean isSmartGroup = (group.type == GroupV2.Type.SMART);
    return new Group.Builder()
        .group_token(group.group_id_pair.server_id)
        .group_type(isSmartGroup ? GroupType.AUDIENCE_GROUP : GroupType.MANUAL_GROUP)
        .audience_type(isSmartGroup ? AudienceType.GROUP_V2_SMART : AudienceType.NONE)
        .display_name(group.name)
        .num_manual_contacts((group.counts != null) ? Long.valueOf(group.counts.num_manual) : 0L)
        .num_customers((group.counts != null) ? Long.valueOf(group.counts.num_customers) : 0L)
        .filters((group.filters != null) ? group.filters : Collections.emptyList())
        .build();
  }

  /**
   * Both counts are longs narrowed with intValue(), so a count above Integer.MAX_VALUE wraps to a
   * negative int. A group with neither count yields 0.
   */
  public static int getGroupMembershipCount(Group group, Features features) {
    // The total customer count is only used when one of these features is enabled;
    // otherwise only the manual contact count applies.
    if ((features.isEnabled(Features.Feature.CRM_BULK_ACTIONS)
            || features.isEnabled(Features.Feature.GIFT_CARDS_ON_FILE))
        && (group.num_customers != null)) {
      return group.num_customers.intValue();
    }
    return (group.num_manual_contacts != null) ? group.num_manual_contacts.intValue() : 0;
  }

  /**
   * Replaces the whole attribute list, exactly as setAttributes does.
   */
  public static Contact setAttributesForContact(Contact contact, List<Attribute> newAttributes) {
    return contact.newBuilder().attributes(newAttributes).build();
  }

  /**
   * Updates a particular attribute for a contact. If currentAttribute is null, the old attribute
   * is removed.
   */
  public static Contact updateAttributeForContact(
      Contact contact,
      String attributeKey,
      @Nullable Attribute currentAttribute,
      int index) {
    // With an in-range index and a matching key, a non-null attribute replaces the one there and
    // null removes it. If the key differs, a non-null attribute is inserted at the index and
    // shifts the rest: [A, B] at index 1 with C gives [A, C, B]. A null attribute there leaves the
    // contact unchanged. A negative index makes get() throw.
    if (index < contact.attributes.size()) {
      Attribute existingAttribute = contact.attributes.get(index);
      if (existingAttribute.key.equals(attributeKey)) {
        if (currentAttribute != null) {
          return upsertAttributeForContact(contact, currentAttribute, index);
        } else {
          return removeAttributeForContact(contact, index);
        }
      } else {
        if (currentAttribute != null) {
          return upsertAttributeForContact(contact, currentAttribute, index);
        }
      }
    } else if (currentAttribute != null) {
      // An index at or past the end appends the attribute. With a null attribute, the contact is
      // returned unchanged.
      return appendAttributeForContact(contact, currentAttribute);
    }
    return contact;
  }

  /**
   * Saves and returns attributes in a linked hashmap keyed by the attribute key.
   */
  public static Map<String, Attribute> getAttributeMapping(Contact contact) {
    // When keys repeat, the later attribute overwrites the earlier value but keeps the first key's
    // position.
    Map<String, Attribute> attributeMapping = new LinkedHashMap<>();
    for (Attribute attribute : contact.attributes) {
      attributeMapping.put(attribute.key, attribute);
    }
    return attributeMapping;
  }

  /**
   * Returns the fixed name used in analytics for the given attribute type, kept separate from
   * the presentation of attribute types.
   */
  public static String getAnalyticsNameForAttributeType(Type type) {
    // A type not listed returns an empty string, and a null type throws NullPointerException from
    // the switch.
    switch (type) {
      case UNKNOWN:
        return "Unknown";
      case NUMBER:
        return "Number";
      case BOOLEAN:
        return "Boolean";
      case TEXT:
        return "Text";
      case ENUM:
        return "Enum";
      case PHONE:
        return "Phone";
      case EMAIL:
        return "Email";
      case ADDRESS:
        return "Address";
      case DATE:
        return "Date";
      default:
        return "";
    }
  }

  /**
   * When isCallReturn is true, the set is all contacts, or one group when a token is given, and
   * the tokens act as exclusions. Otherwise the same tokens become the explicit included list. The
   * token collection is copied into a new list in either case.
   */
  public static ContactSet buildContactSet(boolean isCallReturn, @Nullable String groupToken, int totalContacts,
      Collection<String> excludedContactTokens) {
    ContactSet.Builder set = new ContactSet.Builder()
        .contact_count(totalContacts);
    if (isCallReturn) {
      set.type(groupToken == null ? ContactSetType.ALL_CONTACTS : ContactSetType.GROUP)
          .group_token(groupToken)
          .contact_tokens_excluded(new ArrayList<>(excludedContactTokens));
    } else {
      set.type(ContactSetType.INCLUDED_CONTACTS)
          .contact_tokens_included(new ArrayList<>(excludedContactTokens))
          .contact_count(totalContacts);
    }
    return set.build();
  }

  /**
   * Each constant carries the app field name used to find its AppField on a contact.
   */
  public enum AppSpecificDataType {
    LOYALTY_ACCOUNT_TOKEN("LoyaltyAccountToken"),
    LOYALTY_ACCOUNT_PHONE_TOKEN("LoyaltyPhoneToken");

    public final String asdName;

    AppSpecificDataType(String asdName) {
      this.asdName = asdName;
    }
  }

  @Nullable
  public static AppField getAppSpecificData(Contact contact, AppSpecificDataType asdType) {
    // Names are compared exactly, and the first field with a matching name is returned.
    for (AppField app_field : contact.app_fields) {
      if (asdType.asdName.equals(app_field.name)) {
        return app_field;
      }
    }
    return null;
  }

  public static String getLoyaltyTokenForContact(Contact contact) {
    AppField appField = getAppSpecificData(contact, AppSpecificDataType.LOYALTY_ACCOUNT_TOKEN);
    // Returns an empty string rather than null when the contact has no loyalty account field.
    return appField != null ? appField.text_value : "";
  }

  /**
   * Update the loyalty token for the contact. If the contact is new to loyalty,
   * an AppField will be created with LoyaltyAccountToken as the app field name.
   */
  public static Contact updateLoyaltyTokenForContact(Contact contact, String loyaltyToken) {
    // Reuses the existing field when present and changes only its text value. Either way, the
    // returned contact's app_fields holds exactly this one field.
    AppField appField = getAppSpecificData(contact, AppSpecificDataType.LOYALTY_ACCOUNT_TOKEN);
    if (appField == null) {
      appField = new AppField.Builder()
          .name(AppSpecificDataType.LOYALTY_ACCOUNT_TOKEN.asdName)
          .text_value(loyaltyToken)
          .build();
    } else {
      appField = appField.newBuilder().text_value(loyaltyToken).build();
    }
    return contact.newBuilder().app_fields(Arrays.asList(appField)).build();
  }

  /**
   * Nicely formats an ExpiringPointsDeadline as a date with the given format.
   */
  public static String formatExpiringDeadline(ExpiringPointsDeadline deadline, DateFormat format) {
    YearMonthDay expiresAt = deadline.expires_at;
    // The proto month is passed minus one, so a deadline in month 3 is passed as 2. The expires_at
    // date must be non-null.
    java.util.Date deadlineDate = Times.asDate(expiresAt.year, expiresAt.month_of_year - 1, expiresAt.day_of_month);
    return format.format(deadlineDate);
  }

  /**
   * Sets the points terminology in a format string for {@code R.string.expiration_policy} to read.
   */
  public static String formatExpirationPolicy(ExpirationPolicy expirationPolicy, String pointsTerms, Res res) {
    ExpirationCalendarPeriod expirationCalendarPeriod = expirationPolicy.expiration_period;
    // A policy with no expiration period yields an empty string instead of formatted text.
    if (expirationCalendarPeriod == null) {
      return "";
    }
    // Fills the period count and the localized unit name into the expiration_policy resource,
    // together with the merchant's points wording.
    return res.phrase(R.string.expiration_policy)
        .put("points_terminology", pointsTerms)
        .put("expiration_period", expirationCalendarPeriod.period.toString())
        .put("expiration_unit", getExpirationPeriodUnitString(expirationCalendarPeriod.unit, res))
        .format()
        .toString();
  }

  /**
   * Any unit not listed falls through to an empty string.
   */
  private static String getExpirationPeriodUnitString(CalendarUnit unit, Res res) {
    switch (unit) {
      case DAYS:
        return res.getString(R.string.date_unit_days);
      case WEEKS:
        return res.getString(R.string.date_unit_weeks);
      case MONTHS:
        return res.getString(R.string.date_unit_months);
      case YEARS:
        return res.getString(R.string.date_unit_years);
    }
    return "";
  }

  /**
   * Appends to a copy of the list, so the input contact keeps its attributes.
   */
  private static Contact appendAttributeForContact(Contact contact, Attribute attribute) {
    List<Attribute> attributes = new ArrayList<>(contact.attributes);
    attributes.add(attribute);
    return setAttributes(contact, attributes);
  }

  private static Contact upsertAttributeForContact(Contact contact, Attribute attribute, int index) {
    List<Attribute> attributes = new ArrayList<>(contact.attributes);
    Attribute currentAttribute = attributes.get(index);
    // If the key at the index matches, the attribute is replaced in place. Otherwise it is
    // inserted before the existing one, and the list grows by one.
    if (currentAttribute.key.equals(attribute.key)) {
      attributes.set(index, attribute);
    } else {
      attributes.add(index, attribute);
    }
    return setAttributes(contact, attributes);
  }

  /**
   * Removes by position on a copy. The caller has already checked that the index is within range.
   */
  private static Contact removeAttributeForContact(Contact contact, int index) {
    List<Attribute> attributes = new ArrayList<>(contact.attributes);
    attributes.remove(index);
    return setAttributes(contact, attributes);
  }

  /**
   * The parsed time in milliseconds is multiplied by 1000 to get the microseconds that
   * instant_usec holds. A parse failure is wrapped in an unchecked RuntimeException, so toContact
   * throws rather than dropping the visit.
   */
  private static DateTime toDateTime(ISO8601Date iso8601) {
    try {
      return new DateTime.Builder()
          .instant_usec(Times.parseIso8601Date(iso8601.date_string).getTime() * 1000)
          .build();
    } catch (ParseException e) {
      throw new RuntimeException("Error reading timestamp as ISO8601 date.", e);
    }
  }

  private static ISO8601Date toISO8601Date(DateTime dateTime) {
    // Dividing microseconds by 1000 gives milliseconds and truncates the rest: 1,500 usec becomes
    // 1 ms.
    String dateString = Times.asIso8601(new Date(dateTime.instant_usec / 1000));
    return new ISO8601Date.Builder()
        .date_string(dateString)
        .build();
  }

  @Nullable
  public static String getContactFullName(Contact contact, Res res, boolean defaultName) {
    // Uses isEmpty, not isBlank, so a whitespace-only name counts as present here. When neither
    // name is set, the result is the localized default name if defaultName is true, and null
    // otherwise.
    if (contact.profile == null || (Strings.isEmpty(contact.profile.given_name) && Strings.isEmpty(
        contact.profile.surname))) {
      return defaultName ? res.getString(R.string.crm_contact_default_display_name) : null;
    } else if (Strings.isEmpty(contact.profile.given_name)) {
      return contact.profile.surname;
    } else if (Strings.isEmpty(contact.profile.surname)) {
      return contact.profile.given_name;
    } else {
      // When both names are present, they are combined through a localized format string, so the
      // name order can vary by locale.
      return Phrase.from(res.getString(R.string.customer_unit_contact_full_name_format))
          .put("first", contact.profile.given_name)
          .put("last", contact.profile.surname)
          .format()
          .toString();
    }
  }

  /**
   * Throwing here blocks instantiation, even by reflection, since the class holds only static
   * members.
   */
  private RolodexProtoHelper() {
    throw new AssertionError();
  }
}
