/*
 * Builds a real BuyerScopeWorkflow in which only the quick-enable and card-processing children are
 * real; the other children throw on any call. A PosContainer records every stack pushed to it. The
 * runner registers its services on a child Mortar scope, then is started twice with different
 * inputs. After each start the main looper is drained, and the last pushed stack must hold one
 * workflow key. The first start shows the quick-enable screen, the second a StatusScreen.
 */
package com.squareup.ui.buyer.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.Money;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsViewFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.status.StatusLayoutRunner;
import com.squareup.status.StatusScreen;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeInput;
import com.squareup.ui.buyer.BuyerScopeWorkflow;
import com.squareup.ui.buyer.auth.CardProcessingWorkflow;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnable;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableCoordinator;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableWorkflow;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.Res;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.receipt.ReceiptWorkflow;
import com.squareup.ui.buyer.tip.TipWorkflow;
import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.mortar.MortarScope;

/** The buyer scope's runner shows the screen of the child its input names, and the next one on the next start. */
@RunWith(RobolectricTestRunner.class)
public class RealBuyerFlowWorkflowRunnerTest {
  /**
   * Every list passed to pushStack, in call order; shownKey reads the last one.
   */
  private final List<List<ContainerTreeKey>> pushed = new ArrayList<>();

  /**
   * Returns answer's result as is, with no default. A null answer for a primitive return type
   * would fail on unboxing.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> answer.apply(method.getName(), args));
  }

  /**
   * Any call throws UnsupportedOperationException naming the method, so touching a part the test
   * should not reach fails at once.
   */
  private static <T> T unused(Class<T> type) {
    return proxy(type, (name, args) -> { throw new UnsupportedOperationException(name); });
  }

  @Test public void startMovesFromOneBuyerScreenToTheNext() {
    Transaction transaction = new TransactionTest().newTransaction(1500);
    // Whole dollars by integer division: 1500 cents gives "$15", and 1599 would also give "$15".
    Formatter<Money> money = value -> "$" + value.amount / 100;
    // Any resource lookup by the amount provider throws. The settings proxy answers US to every
    // method. Features answers false for isEnabled and null for everything else.
    BuyerAmountTextProvider amounts = new BuyerAmountTextProvider(transaction, unused(Res.class),
        money, new BuyerLocaleOverride(RuntimeEnvironment.getApplication(), () -> Observable.never(),
            proxy(UserSettingsProvider.class, (name, args) -> CountryCode.US),
            proxy(Features.class, (name, args) -> name.equals("isEnabled") ? (Object) false : null), Locale.US),
        CountryCode.US);
    // Receipt, tip, emoney and the final supplier all throw, so only the quick-enable and
    // card-processing paths can run.
    BuyerScopeWorkflow workflow = new BuyerScopeWorkflow(
        new StoreAndForwardQuickEnableWorkflow(new StoreAndForwardAnalytics(unused(Analytics.class)),
            new AccountStatusSettings(null, null, null, null, false, null),
            unused(OfflineModeMonitor.class), new PermissionGatekeeper(unused(EmployeeManagement.class))),
        new CardProcessingWorkflow(amounts), unused(ReceiptWorkflow.class), unused(TipWorkflow.class),
        unused(EmoneyPaymentProcessingWorkflow.class), () -> { throw new UnsupportedOperationException(); });
    // nextHistory never emits and pushStack records its list. Any other container call throws.
    PosContainer container = proxy(PosContainer.class, (name, args) -> {
      if (name.equals("nextHistory")) return Observable.never();
      if (name.equals("pushStack")) {
        @SuppressWarnings("unchecked") List<ContainerTreeKey> keys = (List<ContainerTreeKey>) args[0];
        pushed.add(keys);
        return null;
      }
      throw new UnsupportedOperationException(name);
    });
    // getKeys gives an empty set; all other calls return null.
    SeparatedPrintoutsViewFactory printouts = proxy(SeparatedPrintoutsViewFactory.class,
        (name, args) -> name.equals("getKeys") ? Collections.emptySet() : null);
    BuyerScopeViewFactory views = new BuyerScopeViewFactory(
        new StoreAndForwardQuickEnableCoordinator.Factory(unused(Res.class)),
        new StatusLayoutRunner.Factory(), printouts, Collections.emptySet());
    RealBuyerFlowWorkflowRunner runner = new RealBuyerFlowWorkflowRunner(workflow, container, views);

    // Services go onto the child builder before it is built, so the "buyer" scope carries them.
    MortarScope.Builder builder = MortarScope.buildRootScope().build("root").buildChild();
    runner.registerServices(builder);
    builder.build("buyer");

    runner.start(BuyerScopeInput.RunningStoreAndForwardQuickEnable.INSTANCE);
    // Drains work posted by start so the push has happened before the key is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(runner.isWorkflowRunning());
    assertEquals(StoreAndForwardQuickEnable.KEY, shownKey());

    // A second start with a different input while the workflow is running must push the next
    // screen.
    runner.start(BuyerScopeInput.RunningCardProcessing.INSTANCE);
    shadowOf(Looper.getMainLooper()).idle();
    // The expected key is the StatusScreen class name with an empty second part.
    assertEquals(new Screen.Key<>(StatusScreen.class.getName(), ""), shownKey());
  }

  /**
   * Reads the screen key from the latest pushed stack, which must hold exactly one
   * WorkflowTreeKey. It throws IndexOutOfBoundsException if nothing was pushed yet.
   */
  private Screen.Key<?, ?> shownKey() {
    List<ContainerTreeKey> last = pushed.get(pushed.size() - 1);
    assertEquals(1, last.size());
    return ((WorkflowTreeKey) last.get(0)).screenKey;
  }
}
