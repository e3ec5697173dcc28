/*
 * Builds the personal-information section of a customer profile as a list of label/value rows,
 * wrapped in a section view-data that also carries the header text and the edit-button state.
 * toViewData either waits for the merchant's attribute schema and re-renders for each merchant
 * response, or renders once with no schema. viewData then picks schema-driven or fixed ordering,
 * and both orderings pass one shared mutable list through per-field helpers. Each helper appends a
 * row only when its value is non-blank, so absent fields leave no gap. The two
 * getCustomerAttributeValue overloads turn typed custom-attribute data into display strings.
 */
package com.squareup.ui.crm.v2.profile

import com.squareup.crm.RolodexMerchantLoader
import com.squareup.crm.model.ContactAttribute.AddressAttribute
import com.squareup.crm.model.ContactAttribute.BirthdayAttribute
import com.squareup.crm.model.ContactAttribute.CompanyAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomAddressAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomBooleanAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomDateAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEmailAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomEnumAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomNumberAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomPhoneAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomTextAttribute
import com.squareup.crm.model.ContactAttribute.CustomAttribute.CustomUnknownAttribute
import com.squareup.crm.model.ContactAttribute.EmailAttribute
import com.squareup.crm.model.ContactAttribute.GroupsAttribute
import com.squareup.crm.model.ContactAttribute.NameAttribute
import com.squareup.crm.model.ContactAttribute.PhoneAttribute
import com.squareup.crm.model.ContactAttribute.ReferenceAttribute
import com.squareup.crm.util.RolodexContactHelper
import com.squareup.crm.util.filterByTypeAndSort
import com.squareup.crm.RolodexProtoHelper
import com.squareup.protos.client.rolodex.AttributeSchema
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.CustomerProfile
import com.squareup.protos.client.rolodex.GroupType
import com.squareup.protos.client.rolodex.Merchant
import com.squareup.protos.common.time.DateTime
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature
import com.squareup.text.LongForm
import com.squareup.text.PhoneNumberHelper
import com.squareup.ui.crm.annotations.EmailAppAvailable
import com.squareup.ui.crm.annotations.MapAppAvailable
import com.squareup.ui.crm.annotations.PhoneAppAvailable
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter
import com.squareup.ui.crm.rows.ProfileLineRow.ViewData
import com.squareup.ui.crm.rows.ProfileLineRow.ViewData.Type
import com.squareup.ui.crm.rows.ProfileSectionHeader
import com.squareup.util.ListPhrase
import com.squareup.util.ProtoTimes
import com.squareup.util.Res
import com.squareup.util.nullIfBlank
import com.squareup.util.nullIfEmpty
import com.squareup.util.toV1Observable

import io.reactivex.BackpressureStrategy

import java.text.DateFormat
import java.util.Locale

import javax.inject.Inject

import rx.Observable

/**
 * Renders a list of [ViewData] rows to be used in a [SimpleSectionView].
 * With [Feature.CRM_CUSTOM_ATTRIBUTES] and [Feature.CRM_REORDER_DEFAULT_PROFILE_FIELDS], the list is ordered by
 * the merchant's [Merchant.attribute_schema]; otherwise, it will be in a default order: name, email, phone, company,
 * groups, id, birthday, address, notes.
 */
class PersonalInformationViewDataRenderer @Inject constructor(
  private val birthdayFormatter: BirthdayFormatter,
  @LongForm private val dateFormatCustomAttr: DateFormat,
  private val phoneHelper: PhoneNumberHelper,
  private val res: Res,
  private val locale: Locale,
  @EmailAppAvailable private val emailAppAvailable: Boolean,
  @PhoneAppAvailable private val phoneAppAvailable: Boolean,
  @MapAppAvailable private val geoAppAvailable: Boolean,
  private val features: Features,
  private val rolodexMerchantLoader: RolodexMerchantLoader
) {
  /**
   * Built from three resource separators: one used when there are exactly two items, one between
   * earlier items, and one before the last item; used to join group names.
   */
  private val listPhraseWithAnd: ListPhrase = ListPhrase.from(
      res.getString(R.string.list_pattern_long_two_separator),
      res.getString(R.string.list_pattern_long_nonfinal_separator),
      res.getString(R.string.list_pattern_long_final_separator)
  )

  /**
   * Uses only the non-final separator, so every gap between enum values gets the same separator.
   */
  private val simpleListPhrase: ListPhrase = ListPhrase.from(
      res.getString(R.string.list_pattern_long_nonfinal_separator)
  )

  /**
   * The returned RxJava 1 observable emits once per merchant response when both reorder flags are
   * on; otherwise it emits a single value built without a schema.
   */
  fun toViewData(
    contact: Contact,
    editEnabled: Boolean
  ): Observable<SimpleSectionView.ViewData> {
    return if (reorderDefaultsEnabled()) {
      rolodexMerchantLoader.merchant()
          .map { merchantBodyResponse ->
            val merchant = merchantBodyResponse.okayResponse
            // A response that is not okay gives a null schema, and viewData then falls back to the
            // fixed default order.
            viewData(contact, editEnabled, merchant?.attribute_schema)
          }
          .toV1Observable(BackpressureStrategy.LATEST)
    } else {
      Observable.just(viewData(contact, editEnabled))
    }
  }

  fun viewData(
    contact: Contact,
    editEnabled: Boolean,
    attributeSchema: AttributeSchema? = null
  ): SimpleSectionView.ViewData {
    // Both flags and a non-null schema are needed for schema order; with the flags on but no
    // schema, defaultOrdering still appends custom attributes because CRM_CUSTOM_ATTRIBUTES is on.
    val rows = if (reorderDefaultsEnabled() && attributeSchema != null) {
      customOrdering(contact, attributeSchema)
    } else {
      defaultOrdering(contact)
    }

    // The edit label is always passed; only the button state decides whether it shows, ENABLED
    // when editing is allowed and GONE otherwise.
    return SimpleSectionView.ViewData(
        res.getString(R.string.crm_personal_information_header_uppercase),
        res.getString(R.string.edit),
        if (editEnabled) {
          ProfileSectionHeader.ActionButtonState.ENABLED
        } else {
          ProfileSectionHeader.ActionButtonState.GONE
        },
        rows,
        null
    )
  }

  private fun customOrdering(
    contact: Contact,
    attributeSchema: AttributeSchema
  ): MutableList<ViewData> {
    // Ensure the latest schema is used if the contact's doesn't match.
    val contactSchemaVersion = contact.schema_version
    val attributeSchemaVersion = attributeSchema.version
    // A mismatch only asks the loader to refresh; the rows below are still built from the schema
    // passed in.
    if (contactSchemaVersion != attributeSchemaVersion) {
      rolodexMerchantLoader.refresh()
    }
    val orderedDefaultAttributes = RolodexContactHelper.getOrderedAttributes(contact, attributeSchema)
    val fieldRows = mutableListOf<ViewData>()
    // With no profile the result is empty, so even name and custom-attribute rows are skipped; the
    // memo row always comes last, outside the schema order.
    contact.profile?.let { profile ->
      for (contactAttribute in orderedDefaultAttributes) {
        // Attribute kinds not matched here add no row.
        when (contactAttribute) {
          is NameAttribute -> fullNameRow(contact, fieldRows)
          is PhoneAttribute -> phoneRow(profile, fieldRows)
          is EmailAttribute -> emailRow(profile, fieldRows)
          is AddressAttribute -> addressRow(profile, fieldRows)
          is GroupsAttribute -> groupsRow(contact, fieldRows)
          is BirthdayAttribute -> birthdayRow(profile, fieldRows)
          is CompanyAttribute -> companyRow(profile, fieldRows)
          is ReferenceAttribute -> referenceIdRow(profile, fieldRows)
          is CustomAttribute<*> -> customTypedAttributeRow(contactAttribute, fieldRows)
        }
      }
      memoRow(profile, fieldRows)
    }
    return fieldRows
  }

  private fun defaultOrdering(contact: Contact): MutableList<ViewData> {
    val fixedRows = mutableListOf<ViewData>()
    // With no profile, only the fixed rows are skipped; custom attributes below come from the
    // contact and are still appended, after the memo.
    contact.profile?.let { profile ->
      fullNameRow(contact, fixedRows)
      emailRow(profile, fixedRows)
      phoneRow(profile, fixedRows)
      companyRow(profile, fixedRows)
      groupsRow(contact, fixedRows)
      referenceIdRow(profile, fixedRows)
      birthdayRow(profile, fixedRows)
      addressRow(profile, fixedRows)
      memoRow(profile, fixedRows)
    }

    if (features.isEnabled(Feature.CRM_CUSTOM_ATTRIBUTES)) {
      customAttributesRows(contact, fixedRows)
    }

    return fixedRows
  }

  private fun reorderDefaultsEnabled(): Boolean {
    return features.isEnabled(Feature.CRM_CUSTOM_ATTRIBUTES) &&
        features.isEnabled(
            Feature.CRM_REORDER_DEFAULT_PROFILE_FIELDS
        )
  }

  private fun fullNameRow(
    contact: Contact,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(
        R.string.crm_display_name_label,
        RolodexContactHelper.getFullNameOrNull(contact, res)
    )
  }

  private fun emailRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    // Falls back to the masked address; the row is tappable as EMAIL only when the real address is
    // present and an email app exists, so a masked value always stays plain text.
    rows.maybeAddNewRow(
        R.string.crm_email_hint,
        profile.email_address.nullIfBlank() ?: profile.masked_email_address.nullIfBlank(),
        if (!profile.email_address.isNullOrBlank() && emailAppAvailable) Type.EMAIL else Type.TEXT
    )
  }

  private fun phoneRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    // The formatted real number wins; if formatting yields blank, the masked number is shown, and
    // PHONE type still requires a non-blank real number.
    rows.maybeAddNewRow(
        R.string.crm_phone_hint,
        phoneHelper.format(profile.phone_number).nullIfBlank()
            ?: profile.masked_phone_number.nullIfBlank(),
        if (!profile.phone_number.isNullOrBlank() && phoneAppAvailable) Type.PHONE else Type.TEXT
    )
  }

  private fun companyRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(R.string.crm_company_hint, profile.company_name)
  }

  private fun groupsRow(
    contact: Contact,
    fieldRows: MutableList<ViewData>
  ) {
    // Keeps only audience and manual groups, sorted by the helper; nullIfEmpty turns an empty
    // result into null so no row is added.
    val userGroupNames = contact.group
        ?.let {
          it.filterByTypeAndSort(
              GroupType.AUDIENCE_GROUP,
              GroupType.MANUAL_GROUP
          )
        }
        ?.nullIfEmpty()

    val formattedGroupsString = userGroupNames?.run {
      val displayNames = map { it.display_name }
      // For groups named A and B, the two-item separator joins them and the joined text fills the
      // "groups" slot of the format string.
      res.phrase(R.string.crm_grouped_in_format)
          .put("groups", listPhraseWithAnd.format(displayNames).toString())
          .format()
          .toString()
    }

    fieldRows.maybeAddNewRow(R.string.crm_groups_hint, formattedGroupsString)
  }

  private fun referenceIdRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(R.string.crm_reference_id_hint, profile.merchant_provided_id)
  }

  private fun birthdayRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    // A null result from the formatter, such as for a missing birthday, leaves the string null and
    // so adds no row.
    val userBirthdayString = birthdayFormatter.format(profile.birthday)?.let {
      res.phrase(R.string.crm_born_on_format)
          .put("birthday", it)
          .format()
          .toString()
    }
    rows.maybeAddNewRow(R.string.crm_birthday_header, userBirthdayString)
  }

  private fun addressRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    // A missing address short-circuits both conversions to null; otherwise the address is
    // converted and then formatted on a single line.
    val formattedAddressString = profile.address?.let {
      RolodexProtoHelper.toAddress(it)
    }?.let {
      RolodexProtoHelper.formatSingleLine(it)
    }

    // The row is MAP type whenever a map app is available, independent of the address content.
    rows.maybeAddNewRow(
        R.string.crm_address_header,
        formattedAddressString,
        if (geoAppAvailable) Type.MAP else Type.TEXT
    )
  }

  private fun memoRow(
    profile: CustomerProfile,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(R.string.crm_note_header, profile.memo)
  }

  private fun customAttributesRows(
    contact: Contact,
    rows: MutableList<ViewData>
  ) = contact.attributes?.filter { it.is_visible_in_profile!! }
      ?.forEach { customAttribute ->
        customAttributeRow(customAttribute, rows)
      }

  private fun customAttributeRow(
    customAttribute: Attribute,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(customAttribute.name, getCustomerAttributeValue(customAttribute))
  }

  private fun customTypedAttributeRow(
    attribute: CustomAttribute<*>,
    rows: MutableList<ViewData>
  ) {
    rows.maybeAddNewRow(attribute.name, getCustomerAttributeValue(attribute))
  }

  /**
   * Int labels are resource ids resolved through res; null or blank values add nothing, so callers
   * can pass raw optional fields.
   */
  private fun MutableList<ViewData>.maybeAddNewRow(
    label: Int,
    maybeValue: String?,
    type: ViewData.Type = Type.TEXT
  ) {
    if (!maybeValue.isNullOrBlank()) {
      add(
          ViewData(
              label = res.getString(label),
              value = maybeValue,
              type = type
          )
      )
    }
  }

  /**
   * String labels are used exactly as given, which suits custom-attribute names coming from data
   * rather than resources.
   */
  private fun MutableList<ViewData>.maybeAddNewRow(
    label: String,
    maybeValue: String?,
    type: ViewData.Type = Type.TEXT
  ) {
    if (!maybeValue.isNullOrBlank()) {
      add(
          ViewData(
              label = label,
              value = maybeValue,
              type = type
          )
      )
    }
  }

  private fun getCustomerAttributeValue(attribute: Attribute): String? {
    // Attributes with no data show fallback_value; a missing type is treated as DEFAULT_TYPE.
    val data = attribute.data ?: return attribute.fallback_value
    return when (attribute.type ?: Attribute.DEFAULT_TYPE) {
      AttributeSchema.Type.NUMBER -> data.number_text
      AttributeSchema.Type.BOOLEAN ->
        res.getString(if (data.boolean_!!) R.string.yes else R.string.no)
      AttributeSchema.Type.TEXT -> data.text
      AttributeSchema.Type.ENUM -> formatEnumValues(data.enum_values)
      AttributeSchema.Type.PHONE -> data.phone
      AttributeSchema.Type.EMAIL -> data.email
      // A date that cannot be formatted falls back to fallback_value rather than adding no row.
      AttributeSchema.Type.DATE -> formatDate(data.date) ?: attribute.fallback_value
      AttributeSchema.Type.UNKNOWN -> attribute.fallback_value
      else -> attribute.fallback_value
    }
  }

  /**
   * Typed counterpart used in schema order; a boolean whose value is null or false shows "no",
   * since only true maps to "yes".
   */
  private fun getCustomerAttributeValue(attribute: CustomAttribute<*>) = when (attribute) {
    is CustomUnknownAttribute -> attribute.value
    is CustomNumberAttribute -> attribute.value
    is CustomBooleanAttribute ->
      res.getString(if (attribute.value == true) R.string.yes else R.string.no)
    is CustomTextAttribute -> attribute.value
    is CustomEnumAttribute -> formatEnumValues(attribute.value)
    is CustomPhoneAttribute -> attribute.value
    is CustomEmailAttribute -> attribute.value
    is CustomAddressAttribute -> attribute.value
        ?.let { RolodexProtoHelper.toAddress(it) }
        ?.let { RolodexProtoHelper.formatSingleLine(it) }
    is CustomDateAttribute -> formatDate(attribute.value) ?: attribute.fallbackValue
  }

  private fun formatEnumValues(enumValues: List<String>?): String {
    // A null list is formatted as an empty list, so enum attributes never pass null to the phrase.
    return simpleListPhrase.format(enumValues ?: emptyList()).toString()
  }

  private fun formatDate(date: DateTime?): String? {
    // Returns null when either the date or its microsecond instant is missing, letting callers
    // apply their fallback.
    val instantUsec = date?.instant_usec ?: return null
    instantUsec.toLong()
    // Converts the proto time to a Date in the injected locale, then formats it with the long-form
    // date format.
    return dateFormatCustomAttr.format(ProtoTimes.asDate(date!!, locale))
  }
}
