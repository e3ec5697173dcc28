/*
 * Drives the choose-customer flow from a customer profile without a device. start() builds the
 * screen whose parent key is the choose scope. The scope runner is wired with reflective proxies
 * and two contact loaders that share one RolodexServiceHelper proxy. Entering the scope makes the
 * loaders call listContacts, and tapping the listed contact emits a ContactChosen result. The
 * loaders run on the TestScheduler `main`, so no load lands until triggerActions is called.
 */
package com.squareup.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.container.ContainerTreeKey;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.ListContactsSortType;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.main.MainActivityScope;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import io.reactivex.Single;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.schedulers.TestScheduler;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;

/**
 * Choosing another customer from a profile: the directory is listed by name, and the customer
 * tapped goes out to the flow that asked, with the scope to open the next screen under.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCustomerFlowTest {
  /**
   * Holds the argument array of each listContacts call made through any proxy from proxy(). The
   * test reads index 3 of the last entry as the sort type.
   */
  private final List<Object[]> asked = new ArrayList<>();
  /**
   * Scheduler handed to both loaders. Work queued on it runs only when triggerActions is called,
   * which lets the test decide when the load completes.
   */
  private final TestScheduler main = new TestScheduler();

  @Test public void tappedCustomerGoesOutUnderTheKeyThatAsked() throws Exception {
    Contact ada = new Contact.Builder().contact_token("c1").display_name("Ada Lovelace")
        .profile(new CustomerProfile.Builder().given_name("Ada").surname("Lovelace").build())
        .build();
    // A profile scope in the applet; the remaining null and false arguments leave its other fields
    // unset.
    CrmScope profile = new CrmScope(MainActivityScope.INSTANCE,
        CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET, null, null, false, null, null, null);
    // The test keeps the screen's parent scope for two uses: to register it as the container key,
    // and to check that the same object comes back as the parent for the next screen.
    ChooseCustomerScope chooseScope = (ChooseCustomerScope) ((ChooseCustomerScreen)
        ChooseCustomerFlow.start(profile, ChooseCustomerFlow.ChooseCustomerResultKey.TRANSFER_LOYALTY,
            R.string.crm_loyalty_transfer_account_overflow, null, null, false, true))
        .getParentKey();
    // Every listContacts call on this proxy answers the same single successful response with
    // exactly one contact, whatever paging or search arguments it receives.
    RolodexServiceHelper rolodex = proxy(RolodexServiceHelper.class,
        Single.just(new SuccessOrFailure.HandleSuccess<>(new ListContactsResponse.Builder()
            .contact(Collections.singletonList(ada)).build())));
    ChooseCustomerFlow flow = new ChooseCustomerFlow();
    // Flow's (KeyManager, History) constructor is not public, so it is fetched reflectively, made
    // accessible, and called with a null KeyManager and a one-entry history.
    Constructor<Flow> newFlow = Flow.class.getDeclaredConstructor(
        Class.forName("shadow.flow.KeyManager"), History.class);
    newFlow.setAccessible(true);
    // Both loader arguments use the same rolodex proxy and scheduler, so whichever loader reads
    // contacts records into asked.
    ChooseCustomerScopeRunner runner = new ChooseCustomerScopeRunner(
        newFlow.newInstance(null, History.single(MainActivityScope.INSTANCE)),
        new Res.RealRes(RuntimeEnvironment.getApplication().getResources()), Locale.US,
        proxy(PhoneNumberHelper.class, null), flow, proxy(UpdateCustomerFlow.class, null),
        proxy(ThreadEnforcer.class, null),
        new PermissionGatekeeper(proxy(EmployeeManagement.class, null)),
        proxy(MaybeX2SellerScreenRunner.class, null),
        loader(rolodex), loader(rolodex));
    List<ChooseCustomerFlow.Result> results = new ArrayList<>();
    // Subscribed before entering the scope, so the result emitted by the tap is collected.
    flow.getResults().subscribe(results::add);

    // The runner finds the key it works for under ContainerTreeKey.SERVICE_NAME, so the choose
    // scope is registered there.
    runner.onEnterScope(MortarScope.buildRootScope()
        .withService(ContainerTreeKey.SERVICE_NAME, chooseScope).build("choose"));
    // Runs the queued load; without it no list items are built.
    main.triggerActions();

    // The last call is checked because more than one loader may have asked.
    assertEquals(ListContactsSortType.DISPLAY_NAME_ASCENDING, asked.get(asked.size() - 1)[3]);
    // Items start with a header for each initial letter, followed by its contacts: the "A" header
    // sits at index 0 and the one contact at index 1.
    List<BaseCustomerListItem> items = runner.getCustomerListItems().getValue();
    assertEquals(new BaseCustomerListItem.HeaderItem("A"), items.get(0));
    ((BaseCustomerListItem.ContactItem) items.get(1)).getOnClick().invoke();

    ChooseCustomerFlow.Result.ContactChosen chosen =
        (ChooseCustomerFlow.Result.ContactChosen) results.get(0);
    assertEquals(ChooseCustomerFlow.ChooseCustomerResultKey.TRANSFER_LOYALTY,
        chosen.getChooseCustomerResultKey());
    assertEquals(ada, chosen.getContact());
    assertFalse(chosen.getContactChosenFromRecent());
    // assertSame requires the very scope object, not an equal copy, as the parent key for the next
    // screen.
    assertSame(chooseScope, chosen.getParentKeyForChild());
  }

  /**
   * Each call builds a new loader. Its connectivity and thread-enforcer proxies follow proxy()'s
   * rules, for example Observables that never emit and booleans that answer true.
   */
  private RolodexContactLoader loader(RolodexServiceHelper rolodex) {
    return new RolodexContactLoader(proxy(ConnectivityMonitor.class, null), main,
        proxy(ThreadEnforcer.class, null), rolodex);
  }

  /** Answers with the given value, or never-ending streams, or the text it was given. */
  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, Object answer) {
    // The handler checks the method name first and then the return type. listContacts records its
    // args and returns answer. Rx 1 and Rx 2 Observables get never(). String methods with
    // arguments echo their first argument, booleans answer true, and everything else gets null.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Class<?> returns = method.getReturnType();
          if (method.getName().equals("listContacts")) {
            asked.add(args);
            return answer;
          } else if (returns == io.reactivex.Observable.class) {
            return io.reactivex.Observable.never();
          } else if (returns == rx.Observable.class) {
            return rx.Observable.never();
          } else if (returns == String.class && args != null && args.length > 0) {
            // Echoing the first argument makes a formatting call, such as one on the phone number
            // helper, return its input unchanged.
            return args[0];
          } else if (returns == boolean.class) {
            // Any boolean query on any proxy here answers yes.
            return true;
          }
          return null;
        });
  }
}
