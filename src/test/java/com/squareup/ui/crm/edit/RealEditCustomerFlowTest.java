/*
 * Asks the flow for its first screen when creating a customer with no contact, and checks that it
 * is the bootstrap screen. It then subscribes to results and checks that one emitted result
 * reaches the subscriber as the same instance.
 */
package com.squareup.ui.crm.edit;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit-customer flow opens its bootstrap screen and hands results to its subscribers. */
@RunWith(RobolectricTestRunner.class)
public class RealEditCustomerFlowTest {
  /**
   * An empty tree key subclass that serves as the parent the first screen opens under.
   */
  static class Parent extends RegisterTreeKey {
  }

  @Test public void createWithoutContactOpensBootstrapScreenAndResultsReachSubscribers() {
    RealEditCustomerFlow flow = new RealEditCustomerFlow();
    ContainerTreeKey first = flow.getFirstScreen(new Parent(),
        UpdateCustomerFlow.UpdateCustomerResultKey.CHOOSE_CUSTOMER, UpdateCustomerFlow.Type.CREATE,
        UpdateCustomerFlow.ContactValidationType.REQUIRE_AT_LEAST_ONE_FIELD,
        CrmScopeType.ADD_CUSTOMER_TO_SALE_IN_TRANSACTION, null);
    assertTrue(first instanceof EditCustomerBootstrapScreen);

    // The subscription is made before emitResult, so the check depends only on live values
    // reaching subscribers.
    TestObserver<UpdateCustomerFlow.Result> results = flow.results().test();
    UpdateCustomerFlow.Result result = new UpdateCustomerFlow.Result(UpdateCustomerFlow.Type.CREATE,
        null, UpdateCustomerFlow.UpdateCustomerResultKey.CHOOSE_CUSTOMER, b -> b);
    flow.emitResult(result);
    results.assertValueCount(1);
    assertSame(result, results.values().get(0));
  }
}
