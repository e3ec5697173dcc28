/*
 * Builds a ContactAddressLayout on a Robolectric activity whose context serves a Mortar root
 * scope. The scope's component hands the layout a runner whose onPostalCodeEntered only records
 * codes. Setting a US address whose fields other than street and ZIP are null or empty should pass
 * the ZIP to that runner exactly once and keep the country.
 */
package com.squareup.address;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.ui.crm.v2.profile.ContactAddressLayout;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.mortar.MortarScope;

/** The address fields: a US address set without a city or state has its ZIP looked up. */
@RunWith(RobolectricTestRunner.class)
public class AddressLayoutTest {
  @Test public void aSetUsAddressWithoutCityLooksUpItsZip() {
    List<String> entered = new ArrayList<>();
    // onPostalCodeEntered is overridden to record the code instead of looking it up, so the test
    // sees what the layout hands on.
    AddressLayoutRunner runner =
        new AddressLayoutRunner(null, Schedulers.trampoline(), CountryCode.US, null) {
          @Override public void onPostalCodeEntered(String postalCode) {
            entered.add(postalCode);
          }
        };
    MortarScope.Builder builder = MortarScope.buildRootScope();
    // The component's lambda sets the view's runner field directly, which is how the layout gets
    // the recording runner.
    Components.addAsScopeService(builder, (AddressLayout.Component) view -> view.runner = runner);
    MortarScope scope = builder.build("address");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Mortar scopes are found through getSystemService, so the wrapper answers names the scope
    // knows and passes the rest to the activity.
    Context context = new ContextWrapper(activity) {
      @Override public Object getSystemService(String name) {
        return scope.hasService(name) ? scope.getService(name) : super.getSystemService(name);
      }
    };
    ContactAddressLayout layout = new ContactAddressLayout(context, null);

    // The assertions expect setAddress alone, with no typing, to send the ZIP on.
    layout.setAddress(new Address("1 Main St", null, "", "", "62701", CountryCode.US));

    assertEquals(singletonList("62701"), entered);
    assertEquals(CountryCode.US, layout.getCountry());
  }
}
