/*
 * Checks that the warning workflow hands each button behaviour to the matching action on its flow
 * starter, and that a behaviour it does not handle is refused. The starter is an anonymous
 * subclass built with only null dependencies. Its three overridden actions append a name to a
 * shared list instead of acting, so the tests assert on the order of that list. The screen data
 * given to the workflow is expected back, as the same instance, from its screen-data stream.
 */
package com.squareup.ui.main.errors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.CONTACT_SUPPORT;
import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.DISMISS;
import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.DO_NOTHING;
import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.KILL_TENDER_INITIATED_BY_HUMAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class WarningWorkflowTest {
  /**
   * Filled by the overridden starter methods in the order the workflow calls them, and read by the
   * assertions.
   */
  private final List<String> calls = new ArrayList<>();

  /**
   * All fourteen dependencies are null. The tests reach only the three overridden methods below,
   * and each of those records a name instead of acting.
   */
  private final ButtonFlowStarter starter = new ButtonFlowStarter(null, null, null, null, null,
      null, null, null, null, null, null, null, null, null) {
    @Override void dismiss() {
      calls.add("dismiss");
    }

    @Override void contactSupport() {
      calls.add("contactSupport");
    }

    @Override void killTenderHumanInitiatedAndTurnOffReader() {
      calls.add("killHuman");
    }
  };

  /**
   * The only screen data the workflow gets. The first test checks that the workflow publishes this
   * very instance.
   */
  private final WarningScreenData data = new WarningScreenData.Builder()
      .titleId(1)
      .defaultButton(new WarningScreenButtonConfig(true, true, 1, null, DISMISS))
      .build();

  private final WarningWorkflow workflow = new WarningWorkflow(starter, data);

  @Test public void buttonsBackAndCancelRunTheirBehaviours() {
    workflow.onBackPressed();
    workflow.onCancelPressed();
    workflow.onTopAlternativeButtonPressed(CONTACT_SUPPORT);
    workflow.onTimeout(KILL_TENDER_INITIATED_BY_HUMAN);

    // The expected order mirrors the four calls above: back, cancel, top alternative button,
    // timeout.
    assertEquals(Arrays.asList("dismiss", "dismiss", "contactSupport", "killHuman"), calls);
    // toBlocking().first() waits for the first emission of the screenData() stream. assertSame
    // requires the identical object, not just an equal one.
    assertSame(data, workflow.screenData().toBlocking().first());
  }

  @Test public void behaviourOnlyAPaymentTakingWorkflowKnowsThrows() {
    try {
      // DO_NOTHING is expected to fail with IllegalArgumentException. fail() only runs if no
      // exception is thrown.
      workflow.onDefaultButtonPressed(DO_NOTHING);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
