/*
 * Checks the rows PersonalInformationViewDataRenderer builds for a contact's profile section, and
 * how SimpleSectionView shows them. renderer wires the renderer to US formatters, real resources,
 * a Features proxy answering from an enabled set, and a merchant loader that emits the test's
 * merchants and counts refresh calls. Tests build contacts with contact, flatten rows to "label:
 * value" strings with lines, and check which fields appear, their order and their row types.
 * Schema-driven ordering and the refresh request depend on the merchants list being filled before
 * rendering.
 */
package com.squareup.ui.crm.v2.profile;

import static com.squareup.ui.crm.rows.ProfileLineRow.ViewData.Type.EMAIL;
import static com.squareup.ui.crm.rows.ProfileLineRow.ViewData.Type.TEXT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.CountryCode;
import com.squareup.crm.RolodexMerchantLoader;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute;
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.Merchant;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.Res;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shadow.mortar.MortarScope;

/**
 * A customer's personal information section: which lines show, in what order, and how they read.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationViewDataRendererTest {
  /**
   * The Robolectric application, used for resources and for building section views.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Merchants the loader emits, each wrapped as a success; this must be filled before toViewData
   * subscribes.
   */
  private final List<Merchant> merchants = new ArrayList<>();
  /**
   * Counts refresh calls on the loader; only the schema test reads it.
   */
  private int refreshes;

  /**
   * Only the features passed in answer true, so renderer() with no arguments turns every flag off.
   * The birthday formatter gets a yearless and a full pattern, and the phone helper formats for
   * the US.
   */
  private PersonalInformationViewDataRenderer renderer(Features.Feature... on) {
    Set<Features.Feature> enabled = EnumSet.noneOf(Features.Feature.class);
    enabled.addAll(asList(on));
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) -> enabled.contains(args[0]));
    RolodexMerchantLoader loader = new RolodexMerchantLoader() {
      // Emits the merchants present when subscribed, then completes; an empty list emits nothing.
      @Override public Observable<SuccessOrFailure<Merchant>> merchant() {
        return Observable.fromIterable(merchants).map(SuccessOrFailure.HandleSuccess::new);
      }

      @Override public void refresh() {
        refreshes++;
      }

      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
      }
    };
    return new PersonalInformationViewDataRenderer(
        new BirthdayFormatter(new SimpleDateFormat("MMMM d", Locale.US),
            new SimpleDateFormat("MMMM d, yyyy", Locale.US)),
        new SimpleDateFormat("MMMM d, yyyy", Locale.US),
        new RealPhoneNumberHelper(CountryCode.US), new Res.RealRes(app.getResources()),
        Locale.US, true, false, false, features, loader);
  }

  /**
   * Every test contact has token c1 and the given profile; callers add attributes or a schema
   * version before building.
   */
  private static Contact.Builder contact(CustomerProfile profile) {
    return new Contact.Builder().contact_token("c1").profile(profile);
  }

  /**
   * Joins each row's label and value with ": ", keeping row order, so one list comparison checks
   * both content and order.
   */
  private static List<String> lines(SimpleSectionView.ViewData data) {
    List<String> lines = new ArrayList<>();
    for (ProfileLineRow.ViewData row : data.rows) {
      lines.add(row.getLabel() + ": " + row.getValue());
    }
    return lines;
  }

  private static Attribute attribute(String key, String name, AttributeSchema.Type type,
      boolean visible, Attribute.Data data) {
    return new Attribute.Builder().key(key).name(name).type(type).is_visible_in_profile(visible)
        .data(data).build();
  }

  /**
   * The blank company name yields no row. The birthday has no year, so the yearless pattern gives
   * "Born on December 10". The bare digits 4155550123 become "(415) 555-0123".
   */
  @Test public void theSectionShowsTheFilledFieldsInTheDefaultOrder() {
    Contact contact = contact(new CustomerProfile.Builder()
        .given_name("Ada").surname("Lovelace")
        .phone_number("4155550123")
        .email_address("ada@example.com")
        .company_name(" ")
        .birthday(new YearMonthDay.Builder().month_of_year(12).day_of_month(10).build())
        .memo("Prefers the window seat")
        .build()).build();

    // toViewData with true yields the data whose header action stays visible; viewData with false
    // hides it, as the next test shows.
    SimpleSectionView.ViewData data =
        renderer().toViewData(contact, true).toBlocking().single();
    SimpleSectionView section = new SimpleSectionView(app, null);
    section.setViewData(data);

    assertEquals(asList("Name: Ada Lovelace", "Email: ada@example.com",
        "Phone: (415) 555-0123", "Birthday: Born on December 10",
        "Note: Prefers the window seat"), lines(data));
    // The email row is typed EMAIL, unlike the masked email in the next test.
    assertEquals(EMAIL, data.rows.get(1).getType());
    // No phone app: the number is plain text.
    assertEquals(TEXT, data.rows.get(2).getType());
    // One child view per row: five rows make five children, and the second one displays the email.
    LinearLayout rows = section.findViewById(R.id.crm_simple_section_rows);
    assertEquals(5, rows.getChildCount());
    assertEquals("ada@example.com", ((TextView) rows.getChildAt(1)
        .findViewById(R.id.crm_profile_line_value)).getText().toString());
    assertEquals(View.VISIBLE, section.findViewById(R.id.crm_profile_section_header_action)
        .getVisibility());
  }

  /**
   * Only the masked email is set, so it is the single row, typed TEXT rather than EMAIL, and
   * passing false sets the header action to GONE.
   */
  @Test public void maskedFieldsShowAsTextAndReadOnlyHidesTheEditButton() {
    Contact contact = contact(new CustomerProfile.Builder()
        .masked_email_address("a***@example.com").build()).build();

    SimpleSectionView.ViewData data = renderer().viewData(contact, false, null);

    assertEquals(Collections.singletonList("Email: a***@example.com"), lines(data));
    assertEquals(TEXT, data.rows.get(0).getType());
    assertEquals(ProfileSectionHeader.ActionButtonState.GONE, data.actionButtonState);
  }

  /**
   * The VIP attribute shows with the flag on because it is visible in profile, and boolean true
   * reads "Yes". The hidden text attribute never shows, and with the flag off neither attribute
   * does.
   */
  @Test public void customAttributesShowWhenVisibleInProfile() {
    Contact contact = contact(new CustomerProfile.Builder().given_name("Ada").build())
        .attributes(asList(
            attribute("c:vip", "VIP", AttributeSchema.Type.BOOLEAN, true,
                new Attribute.Data.Builder().boolean_(true).build()),
            attribute("c:secret", "Secret", AttributeSchema.Type.TEXT, false,
                new Attribute.Data.Builder().text("hidden").build())))
        .build();

    assertEquals(asList("Name: Ada", "VIP: Yes"), lines(
        renderer(Features.Feature.CRM_CUSTOM_ATTRIBUTES).viewData(contact, true, null)));
    assertEquals(Collections.singletonList("Name: Ada"),
        lines(renderer().viewData(contact, true, null)));
  }

  /**
   * The merchant's schema is version 2 and the contact's is 1, which makes the renderer call
   * refresh. attribute_keys_in_order puts size, phone, name and company first.
   */
  @Test public void theMerchantsSchemaOrdersTheFieldsAndANewerSchemaAsksForARefresh() {
    AttributeSchema schema = new AttributeSchema.Builder()
        .version("2")
        .attribute_keys_in_order(asList("c:size", "default:phone_number", "default:name",
            "default:company"))
        .attribute_definitions(asList(
            new AttributeDefinition.Builder().key("default:name").is_default(true)
                .enum_allow_multiple(false).build(),
            new AttributeDefinition.Builder().key("default:phone_number").is_default(true)
                .enum_allow_multiple(false).build(),
            new AttributeDefinition.Builder().key("default:company").is_default(true)
                .is_visible_in_profile(false).enum_allow_multiple(false).build(),
            new AttributeDefinition.Builder().key("c:size").name("Size").is_default(false)
                .type(AttributeSchema.Type.TEXT).enum_allow_multiple(false).build()))
        .build();
    // Added before rendering so the loader emits this schema when toViewData subscribes.
    merchants.add(new Merchant.Builder().attribute_schema(schema).build());
    Contact contact = contact(new CustomerProfile.Builder()
        .given_name("Ada").phone_number("4155550123").company_name("Analytical Engines")
        .memo("Regular").build())
        .schema_version("1")
        .attributes(Collections.singletonList(attribute("c:size", "Size",
            AttributeSchema.Type.TEXT, true, new Attribute.Data.Builder().text("M").build())))
        .build();

    SimpleSectionView.ViewData data = renderer(Features.Feature.CRM_CUSTOM_ATTRIBUTES,
        Features.Feature.CRM_REORDER_DEFAULT_PROFILE_FIELDS)
        .toViewData(contact, true).toBlocking().single();

    // The company's definition is hidden from profiles; the note always comes last.
    assertEquals(asList("Size: M", "Phone: (415) 555-0123", "Name: Ada", "Note: Regular"),
        lines(data));
    // Greater than zero rather than an exact count, since the renderer could refresh more than
    // once.
    assertTrue(refreshes > 0);
  }
}
