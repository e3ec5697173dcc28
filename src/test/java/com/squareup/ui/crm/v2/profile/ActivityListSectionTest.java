/*
 * Checks how a customer profile's activity section lists events and responds to taps. The test
 * assembles a RealRolodexEventLoader with proxied dependencies, a presenter using a browser proxy,
 * and a ScopedActivity whose Mortar scope provides the bundle service and the view's component.
 * Setting a contact loads nine events, of which the section shows seven plus a view-all button.
 * Clicking rows routes payments and conversations to the view's observables and linked events to
 * the browser.
 */
package com.squareup.ui.crm.v2.profile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.dagger.Components;
import com.squareup.http.Server;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.protos.client.rolodex.EventType;
import com.squareup.protos.client.rolodex.ListEventsForContactResponse;
import com.squareup.protos.client.rolodex.ListOption;
import com.squareup.protos.common.time.DateTime;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.util.BrowserLauncher;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.TestScheduler;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/**
 * The profile's activity section: a customer's first seven events, "view all" beyond; a payment
 * reports its title and token, a conversation its token, another event opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityListSectionTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Set after the activity is built; until then every lookup goes to the platform.
     */
    MortarScope scope;

    /**
     * Services registered in the Mortar scope win over platform services, so views built with this
     * activity as context find the scope's bundle runner and component.
     */
    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /**
   * Every URL passed to a proxied launchBrowser call, in call order.
   */
  private final List<String> opened = new ArrayList<>();

  @Test public void listsRecentEventsAndOpensWhatIsTapped() {
    List<Event> events = new ArrayList<>();
    events.add(event(EventType.PAYMENT, "Ride $12", null));
    events.add(event(EventType.FEEDBACK_CONVERSATION, "Feedback", null));
    events.add(event(null, "Invoice sent", "/invoices/9"));
    while (events.size() < 9) events.add(event(null, "Visit", null));
    // Connectivity never emits, the thread enforcer proxy answers true, and the service helper
    // returns a single successful response holding the nine events.
    RealRolodexEventLoader loader = new RealRolodexEventLoader(
        proxy(ConnectivityMonitor.class, Observable.never()), new TestScheduler(),
        proxy(ThreadEnforcer.class, true), proxy(RolodexServiceHelper.class,
            Single.just(new SuccessOrFailure.HandleSuccess<>(new ListEventsForContactResponse
                .Builder().event(events).list_option(new ListOption.Builder().build()).build()))));
    BrowserLauncher browser = proxy(BrowserLauncher.class, null);
    ActivityListSectionPresenter presenter = new ActivityListSectionPresenter(
        new CustomerActivityHelper(browser, null, new Server("https://127.0.0.1/")),
        DateFormat.getDateInstance(DateFormat.SHORT, Locale.US),
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US), Locale.US,
        proxy(Features.class, true), loader);

    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The component's inject call hands the view this presenter, whatever the view asks for.
    Components.addAsScopeService(builder,
        (ActivityListSectionView.Component) view -> view.presenter = presenter);
    activity.scope = builder.build("activity");
    // Registering the loader gives it the scope's enter and exit callbacks.
    activity.scope.register(loader);
    // Runs the bundle service's create step with no saved state before the view is built and
    // registers with it.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    ActivityListSectionView section = new ActivityListSectionView(activity, null);
    activity.setContentView(section);
    List<Object> reported = new ArrayList<>();
    // A payment reports its title and token, so the payment row yields "Ride $12 Ride $12-token".
    section.onPaymentClicked().subscribe(p -> reported.add(p.title + " " + p.token));
    section.onConversationClicked().subscribe(reported::add);

    // Setting a contact starts the load of its events, which fills the rows.
    section.setContact(new Contact.Builder().contact_token("c1").build());

    ViewGroup rows = section.findViewById(R.id.crm_activity_list_section_rows);
    assertEquals(7, rows.getChildCount());
    assertEquals(View.VISIBLE,
        section.findViewById(R.id.crm_activity_list_section_view_all_button).getVisibility());
    // Taps the payment, conversation, invoice and first visit rows in turn, idling the main looper
    // after each so posted work runs. The visit row adds nothing to either list.
    for (int i = 0; i < 4; i++) {
      rows.getChildAt(i).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(asList("Ride $12 Ride $12-token", "Feedback-token"), reported);
    assertEquals(asList("https://127.0.0.1/invoices/9"), opened);
  }

  /**
   * Every event gets the token title + "-token" and the same fixed instant, so row text depends
   * only on type, title and link.
   */
  private static Event event(EventType type, String title, String link) {
    return new Event.Builder().type(type).title(title).event_token(title + "-token")
        .occurred_at(new DateTime.Builder().instant_usec(1_700_000_000_000_000L).build())
        .link_relative_url(link).build();
  }

  /**
   * Void methods return null and every other method returns answer, whatever its declared type. A
   * launchBrowser call also records its first argument in opened.
   */
  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, Object answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("launchBrowser")) opened.add((String) args[0]);
          return method.getReturnType() == void.class ? null : answer;
        });
  }
}
