/*
 * Renders EmoneyBrandSelectionCoordinator in a Robolectric activity and checks the rows and
 * subtitle it binds. show() inflates the brand layout and wraps a fixed EmoneyBrandSelectionScreen
 * in a legacy Screen: 25,000 yen, a disabled Suica row capped at 20,000, and an enabled iD row. It
 * then attaches a coordinator fed by a single-emission Observable. The BrandSelection passed in
 * decides whether rows can be picked and which subtitle appears, and picks land in the selected
 * list.
 */
package com.squareup.checkoutflow.emoney.brandselection;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;

/** The e-money brand screen: a row a brand, only enabled brands pickable, the minimum shown when none is. */
@RunWith(RobolectricTestRunner.class)
public class EmoneyBrandSelectionCoordinatorTest {
  /**
   * Collects the brands the Enabled callback receives, in click order. JUnit makes a new instance
   * for each test, so the list starts empty.
   */
  private final List<EmoneyBrand> selected = new ArrayList<>();

  private static Money yen(long amount) {
    return new Money.Builder().amount(amount).currency_code(CurrencyCode.JPY).build();
  }

  private View show(EmoneyBrandSelectionScreen.BrandSelection selection) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout view = new FrameLayout(activity);
    // Inflated with attachToRoot set to true, so the layout's views sit under view, where the
    // coordinator is attached.
    LayoutInflater.from(activity).inflate(R.layout.emoney_brand_selection, view, true);
    activity.setContentView(view);
    EmoneyBrandSelectionScreen data = new EmoneyBrandSelectionScreen(yen(25000),
        asList(new EmoneyBrandSelectionScreen.EmoneyBrandRow(
                R.string.emoney_brand_suica, false, new EmoneyBrand.Suica(yen(20000))),
            new EmoneyBrandSelectionScreen.EmoneyBrandRow(
                R.string.emoney_brand_id, true, EmoneyBrand.Id.INSTANCE)),
        unit -> Unit.INSTANCE, unit -> Unit.INSTANCE, selection);
    Screen<EmoneyBrandSelectionScreen, Unit> screen = new Screen<>(
        EmoneyBrandSelectionScreen.Companion.getKEY(), data, WorkflowInput.Companion.disabled());
    // Money is formatted as "¥" plus the raw amount, so 1 yen shows as ¥1. Resources come from the
    // real activity.
    new EmoneyBrandSelectionCoordinator.Factory(money -> "¥" + money.amount,
        new Res.RealRes(activity.getResources())).create(Observable.just(screen)).attach(view);
    // Drains the main looper so the Observable's screen is bound to the views before the caller
    // asserts.
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  /**
   * Each row sits in its own wrapper inside the container. The wrapper's first child is the view
   * whose enabled state and click are tested. The index follows the screen's row list.
   */
  private static View row(View view, int index) {
    ViewGroup container = view.findViewById(R.id.emoney_payment_selection_container);
    return ((ViewGroup) container.getChildAt(index)).getChildAt(0);
  }

  @Test public void onlyEnabledBrandsArePicked() {
    View view = show(new EmoneyBrandSelectionScreen.BrandSelection.Enabled(brand -> {
      selected.add(brand);
      return Unit.INSTANCE;
    }));
    assertEquals(view.getContext().getString(R.string.emoney_selection_subtitle),
        ((TextView) view.findViewById(R.id.emoney_brand_selection_subtitle)).getText().toString());
    // The Suica row is off because its row flag is false, even though the selection is Enabled.
    assertFalse(row(view, 0).isEnabled());
    assertTrue(row(view, 1).isEnabled());
    // Clicking the iD row hands its brand to onSelect exactly once.
    row(view, 1).performClick();
    assertEquals(asList(EmoneyBrand.Id.INSTANCE), selected);
  }

  @Test public void withoutSelectionTheMinimumIsShownAndNoRowIsEnabled() {
    View view = show(EmoneyBrandSelectionScreen.BrandSelection.Disabled.INSTANCE);
    // Disabled swaps the subtitle for the minimum-amount text, formatted with the test formatter's
    // yen prefix.
    assertEquals("E-money payments must be at least ¥1.",
        ((TextView) view.findViewById(R.id.emoney_brand_selection_subtitle)).getText().toString());
    // Disabled overrides each row's own flag: the iD row, enabled in the data, stays off.
    assertFalse(row(view, 1).isEnabled());
  }
}
