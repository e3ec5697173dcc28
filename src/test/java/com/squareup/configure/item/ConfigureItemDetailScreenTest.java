/*
 * Drives the item detail screen in a Robolectric activity the way a seller would, using real
 * presenter, scope runner and host objects over a real Transaction. The open helper builds a
 * Mortar root scope holding the working item and an injection component, then inflates the layout
 * inside it. Each test then clicks rows, types into the quantity field and taps Add, found by
 * their visible text. The results are checked on the transaction's items and amount due, and on
 * the navigator's exit flag. The screen, presenter, host and transaction share one cart per test
 * instance.
 */
package com.squareup.configure.item;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.squareup.analytics.Analytics;
import com.squareup.api.items.Item;
import com.squareup.api.sync.ObjectId;
import com.squareup.barcodescanners.BarcodeScannerTracker;
import com.squareup.catalogapi.CatalogIntegrationController;
import com.squareup.checkout.CartItem;
import com.squareup.cogs.Cogs;
import com.squareup.container.ContainerTreeKey;
import com.squareup.dagger.Components;
import com.squareup.intermission.IntermissionHelper;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinActionBarView;
import com.squareup.marin.widgets.MarinActionBarView_MembersInjector;
import com.squareup.payment.AvailableDiscountsStore;
import com.squareup.payment.Transaction;
import com.squareup.payment.Transaction_Factory;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.register.tutorial.InvoiceTutorialRunner;
import com.squareup.register.widgets.NohoDurationPickerRunner;
import com.squareup.scales.ScaleTracker;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.ItemModifierOverride;
import com.squareup.text.DurationFormatter;
import com.squareup.tickets.voidcomp.VoidCompSettings_Factory;
import com.squareup.ui.main.DiningOptionCache;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.Device;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/**
 * The item detail screen as the seller uses it: picking a variation and a modifier, typing a
 * quantity and tapping Add puts the configured item in the order of the sale in progress (through
 * {@link RealConfigureItemHost}) and leaves the screen; Add waits for a variation, and a modifier
 * list that is full refuses another pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigureItemDetailScreenTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Null until open builds the scope, so the activity answers only platform services during its
     * own setup.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Mortar services win over platform ones, so a view inflated with this activity as its
      // context finds the injection component and bundle service here.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /** Streams that never emit, false, else null. */
  private static <T> T proxy(Class<T> type) {
    // A dynamic proxy answering every call by return type. Booleans give false, so each feature
    // flag or device check reads as off. Observables give a stream that never emits. Anything else
    // gives null.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false
            : method.getReturnType() == io.reactivex.Observable.class
                ? io.reactivex.Observable.never() : null));
  }

  /**
   * Real resources, so the layout's strings such as "Add" and the quantity text "1" match what
   * find searches for.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private final Features features = proxy(Features.class);
  /**
   * Account status with banker's rounding and a US locale, shared by the transaction, scope runner
   * and presenter so money is rounded and formatted one way.
   */
  private final AccountStatusSettings settings = new AccountStatusSettings(null,
      () -> new AccountStatusResponse.Builder().features(new FlagsAndPermissions.Builder()
          .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build()).build(),
      () -> Locale.US, features, false, null);
  /**
   * The sale in progress. The host writes into it, and the tests read its items and amount due.
   */
  private final Transaction transaction = Transaction_Factory.newInstance(null, null, null, null,
      null, CurrencyCode.USD, "user", settings, null, null, null, null, null, null, null, null,
      null, null, null, null, false, null, null, new AvailableDiscountsStore(), null, null, features);
  /**
   * The same host is given to the scope runner and the presenter, so Add commits into this
   * transaction's order.
   */
  private final RealConfigureItemHost host = new RealConfigureItemHost(transaction,
      new DiningOptionCache(null, null),
      VoidCompSettings_Factory.newInstance(features, null, null, null, null));
  /**
   * A one-element array, because the anonymous navigator can only write through a captured final
   * reference. It becomes true when the screen exits.
   */
  private final boolean[] exited = new boolean[1];

  /**
   * Choosing Cup, Salad and a quantity of 3, then tapping Add, should leave exactly one matching
   * cart item and close the screen.
   */
  @Test public void theChosenVariationModifierAndQuantityAreAddedToTheCart() {
    View view = open(soup(emptyMap(), "Bread", "Salad"));
    Button add = find(view, Button.class, "Add");
    // A new item can't be added before a variation is chosen.
    assertFalse(add.isEnabled());

    // Rows are found by their label, so these clicks pick the Cup variation and the Salad option;
    // clicking selects them.
    find(view, ConfigureItemCheckableRow.class, "Cup").performClick();
    find(view, ConfigureItemCheckableRow.class, "Salad").performClick();
    // The quantity field starts by showing "1", which is how find locates it.
    find(view, EditText.class, "1").setText("3");
    assertTrue(add.isEnabled());
    add.performClick();

    // The cart was empty before the click, so Add committed exactly one item.
    assertEquals(1, transaction.getItems().size());
    CartItem item = transaction.getItems().get(0);
    assertEquals("Cup", item.selectedVariation.getDisplayName());
    // Selected modifiers map each list to options keyed by ordinal. Salad was created with ordinal
    // 1.
    assertEquals(singleton(1), item.selectedModifiers.values().iterator().next().keySet());
    assertEquals(0, new BigDecimal(3).compareTo(item.quantity()));
    // Cup costs 300 cents and Salad 200, so one unit is 500 cents and three are 1500 cents due.
    assertEquals(Long.valueOf(1500), transaction.getAmountDue().amount);
    assertTrue(exited[0]);
  }

  /**
   * With a variation chosen Add is enabled, and typing 0 as the quantity must turn it off again.
   */
  @Test public void aQuantityOfZeroTurnsAddOff() {
    View view = open(soup(emptyMap(), "Bread"));
    Button add = find(view, Button.class, "Add");
    find(view, ConfigureItemCheckableRow.class, "Cup").performClick();
    assertTrue(add.isEnabled());

    find(view, EditText.class, "1").setText("0");
    assertFalse(add.isEnabled());
  }

  /**
   * An override on the sides list, used here so two picks fill the list.
   */
  @Test public void aFullModifierListRefusesAnotherPick() {
    View view = open(soup(singletonMap("sides", new ItemModifierOverride(emptyList(), 0, 2, false)),
        "Bread", "Salad", "Fries"));
    find(view, ConfigureItemCheckableRow.class, "Cup").performClick();
    find(view, ConfigureItemCheckableRow.class, "Bread").performClick();
    find(view, ConfigureItemCheckableRow.class, "Salad").performClick();
    ConfigureItemCheckableRow fries = find(view, ConfigureItemCheckableRow.class, "Fries");
    // A third pick after Bread and Salad, clicked the same way as the others.
    fries.performClick();

    // The full list turned the click away, so Fries stays unchecked.
    assertFalse(fries.isChecked());
    find(view, Button.class, "Add").performClick();
    // Only Bread (ordinal 0) and Salad (ordinal 1) reach the cart. The TreeSet compares equal to
    // the committed key set by content.
    assertEquals(new java.util.TreeSet<>(asList(0, 1)),
        transaction.getItems().get(0).selectedModifiers.values().iterator().next().keySet());
  }

  /** Soup in a bowl ($5) or a cup ($3), with sides at $1, $2, ... each. */
  private WorkingItem soup(Map<String, ItemModifierOverride> overrides, String... sides) {
    // The single modifier list, whose id "sides" is also the key the override map uses.
    CatalogItemModifierList sidesList =
        CatalogItemModifierList.createForTesting("sides", "Sides", true);
    ObjectId sidesId = new ObjectId.Builder().id("sides").build();
    List<CatalogItemModifierOption> options = new ArrayList<>();
    // Option i gets ordinal i and costs (i + 1) dollars, so Bread is $1 at ordinal 0, Salad $2 at
    // ordinal 1 and Fries $3 at ordinal 2.
    for (int i = 0; i < sides.length; i++) {
      options.add(CatalogItemModifierOption.create(sides[i],
          new Money(100L * (i + 1), CurrencyCode.USD), i, sidesId));
    }
    // A working item of the soup catalog item with two variations, Bowl at 500 cents and Cup at
    // 300 cents, and the sides list with its options. The overrides apply to those options.
    return new WorkingItem(
        new CatalogItem.Builder(Item.Type.REGULAR).setId("soup").setName("Soup").build(), null,
        null, null, emptyList(), emptyList(), emptyMap(),
        asList(variation("Bowl", 500), variation("Cup", 300)), singletonMap(sidesList, options),
        overrides, null, res, null, emptyMap(), emptyList());
  }

  /** The detail screen of the item, shown in a scoped activity as the main activity shows it. */
  private View open(WorkingItem soup) {
    // Only exit records anything, because Add closing the screen is the one navigation the tests
    // check.
    ConfigureItemNavigator navigator = new ConfigureItemNavigator() {
      @Override public void goBack() {
      }

      @Override public void exit() {
        exited[0] = true;
      }

      @Override public void goToPriceScreen() {
      }

      @Override public void goToCompScreen(String compReason) {
      }

      @Override public void goToVoidScreen(String originalReason) {
      }
    };
    // The scope runner is built on the same settings, host and navigator as the presenter, so both
    // act on one sale.
    ConfigureItemScopeRunner scopeRunner = new ConfigureItemScopeRunner(CurrencyCode.USD, null,
        settings, host, VoidCompSettings_Factory.newInstance(features, null, null, null, null),
        null, navigator, proxy(PosContainer.class), null, new AvailableDiscountsStore());
    MarinActionBar actionBar = new MarinActionBar();
    ConfigureItemDetailScreen.Presenter presenter = new ConfigureItemDetailScreen.Presenter(
        navigator, scopeRunner, actionBar, CurrencyCode.USD,
        new PerUnitFormatter(money -> "$" + money.amount, () -> Locale.US), () -> Locale.US,
        proxy(Device.class), res, new PermissionGatekeeper(null), proxy(Analytics.class), features,
        settings, host, proxy(InvoiceTutorialRunner.class),
        new BarcodeScannerTracker(null), new DurationFormatter(res),
        new NohoDurationPickerRunner(shadow.flow.TestFlows.create("configure-item")), new GreaterThanZeroAmountValidator(),
        VoidCompSettings_Factory.newInstance(features, null, null, null, null),
        proxy(CatalogIntegrationController.class), proxy(Cogs.class), proxy(ScaleTracker.class),
        proxy(IntermissionHelper.class));

    // setup runs the activity's lifecycle before a scope is attached, so its own start never sees
    // the Mortar services.
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    // The root scope carries the bundle service and the configure-item scope holding the working
    // item. The detail view reaches them through the activity's getSystemService.
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
        .withService(ContainerTreeKey.SERVICE_NAME, new ConfigureItemScope(null, soup));
    // Registers the injection component as a scope service, so the detail view and its action bar
    // get the same presenter and action bar the test built.
    Components.addAsScopeService(builder, new ConfigureItemDetailScreen.Component() {
      @Override public void inject(ConfigureItemDetailView view) {
        view.setPresenter(presenter);
        view.setRes(res);
        view.setCurrency(CurrencyCode.USD);
      }

      @Override public void inject(MarinActionBarView view) {
        MarinActionBarView_MembersInjector.injectPresenter(view, actionBar);
      }
    });
    // The scope must be set before inflation, because getSystemService only answers from it once
    // it is non-null.
    activity.scope = builder.build("configure-item");
    // Starts the bundle service from no saved state before anything that saves state is registered
    // with it.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    // Registering gives the scope runner its scope-enter call before the view, inflated next, asks
    // the presenter for state.
    activity.scope.register(scopeRunner);
    // Inflating runs the view's injection through the activity context. Setting it as content
    // attaches it so the presenter can load it.
    View view = LayoutInflater.from(activity).inflate(R.layout.configure_item_detail_view, null);
    activity.setContentView(view);

    // Every test starts from the same state, checked once here: no variation chosen and Add off.
    Button add = find(view, Button.class, "Add");
    // A new item can't be added before a variation is chosen.
    assertFalse(add.isEnabled());

    return view;
  }

  /**
   * A variation of the soup item with a fixed price in US cents.
   */
  private static CatalogItemVariation variation(String name, long cents) {
    return new CatalogItemVariation.Builder("soup").setName(name)
        .setPrice(new Money(cents, CurrencyCode.USD)).build();
  }

  /** The first view of the type under [view] that shows the text (a row by its name). */
  private static <T extends View> T find(View view, Class<T> type, String text) {
    // A depth-first search in child order. The view itself is tested before its children, so the
    // outermost match in tree order wins.
    if (type.isInstance(view) && text.equals(textOf(view))) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type, text);
        if (found != null) return found;
      }
    }
    // Returned when nothing under the view matches. Callers use the result directly.
    return null;
  }

  /**
   * Gives the text a view shows, or null for a view with no text so it never matches.
   */
  private static String textOf(View view) {
    if (view instanceof TextView) return ((TextView) view).getText().toString();
    // A checkable row shows its label through its first child, a compound button, so that child's
    // text names the row.
    if (view instanceof ConfigureItemCheckableRow) {
      return ((CompoundButton) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }
    return null;
  }
}
