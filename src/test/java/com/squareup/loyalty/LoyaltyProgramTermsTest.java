/*
 * Checks RealLoyaltySettings against account status responses: whether a program counts as active,
 * existing and redeemable, and how PointsTermsFormatter writes point counts. Each settings object
 * reads one fixed response, and strings come from the Robolectric application's resources.
 */
package com.squareup.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.loyalty.impl.RealLoyaltySettings;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.LoyaltyProgram;
import com.squareup.server.account.protos.LoyaltyProgram.LoyaltyProgramType;
import com.squareup.server.account.protos.LoyaltyProgram.ProgramStatus;
import com.squareup.util.Res;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Whether the merchant's loyalty program runs, and how its points are written. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyProgramTermsTest {
  /**
   * Real resources supply the default point terms when the program gives none.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  @Test public void programStatusDecidesActiveExistingAndRedeemable() {
    // An active points program is active, exists and can redeem.
    assertStates(program(ProgramStatus.ACTIVE, LoyaltyProgramType.POINTS), true, true, true);
    // Inactive: exists, but neither active nor redeemable.
    assertStates(program(ProgramStatus.INACTIVE, LoyaltyProgramType.POINTS), false, true, false);
    // Frozen: still redeemable, though neither active nor existing.
    assertStates(program(ProgramStatus.FROZEN, LoyaltyProgramType.POINTS), false, false, true);
    // A punch card program counts as none of the three, even when active.
    assertStates(program(ProgramStatus.ACTIVE, LoyaltyProgramType.PUNCH_CARD), false, false, false);
    // A response without a program gives false for all three.
    assertStates(null, false, false, false);
  }

  @Test public void pointsAreWrittenInTheProgramsTermsOrTheDefaultOnes() {
    // A copy of an active points program with its own singular and plural terms.
    LoyaltyProgram stars = program(ProgramStatus.ACTIVE, LoyaltyProgramType.POINTS).newBuilder()
        .points_terminology(new LoyaltyProgram.PointsTerminology.Builder()
            .one("star").other("stars").build())
        .build();
    PointsTermsFormatter formatter =
        new PointsTermsFormatter(settings(stars), () -> Locale.US, res);
    assertEquals("1 star", formatter.pointsWithSuffix(1));
    // Minus one takes the singular, like one.
    assertEquals("-1 star", formatter.pointsWithSuffix(-1));
    // Zero takes the plural.
    assertEquals("0 stars", formatter.pointsWithSuffix(0));
    assertEquals("1,500 stars", formatter.pointsWithSuffix(1500L));

    // Without terminology the default terms are expected to be "Point" and "Points".
    assertEquals(new PointsTerms("Point", "Points"),
        settings(program(ProgramStatus.ACTIVE, LoyaltyProgramType.POINTS)).pointsTerms());
  }

  private void assertStates(LoyaltyProgram program, boolean active, boolean exists,
      boolean redeemable) {
    RealLoyaltySettings settings = settings(program);
    assertEquals(active, settings.isLoyaltyProgramActive());
    assertEquals(exists, settings.hasLoyaltyProgram());
    assertEquals(redeemable, settings.canRedeemPoints());
  }

  private RealLoyaltySettings settings(LoyaltyProgram program) {
    AccountStatusResponse status =
        new AccountStatusResponse.Builder().loyalty_program(program).build();
    // Every read of the account status gets the same response.
    return new RealLoyaltySettings(() -> status, res);
  }

  private static LoyaltyProgram program(ProgramStatus status, LoyaltyProgramType type) {
    return new LoyaltyProgram.Builder().program_status(status).program_type(type).build();
  }
}
