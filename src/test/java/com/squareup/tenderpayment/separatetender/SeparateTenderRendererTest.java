/*
 * Calls the separate-tender renderer directly with a hand-built state and reads the screen on the
 * CARD layer. The tests check the custom amount screen's state and its done flag for a positive
 * and a zero entered amount. They also check that the even split screen renders under its own key.
 */
package com.squareup.tenderpayment.separatetender;

import static com.squareup.protos.common.CurrencyCode.USD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.container.PosLayering;
import com.squareup.money.MoneyBuilder;
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState;
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData;
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowPool;

public class SeparateTenderRendererTest {
  /**
   * Only the entered amount and the screen vary; the other fields stay fixed at 2000, 4, 3000,
   * 3000 and two empty lists.
   */
  private static SeparateTenderState state(long entered, SeparateTenderScreen screen) {
    return new SeparateTenderState(MoneyBuilder.of(2000, USD), 4, MoneyBuilder.of(entered, USD),
        MoneyBuilder.of(3000, USD), MoneyBuilder.of(3000, USD), Collections.emptyList(),
        Collections.emptyList(), screen);
  }

  private static Screen<?, ?> card(SeparateTenderState state) {
    Map<PosLayering, Screen<?, ?>> layers =
        new SeparateTenderRenderer().render(state, event -> { }, new WorkflowPool());
    return layers.get(PosLayering.CARD);
  }

  @Test public void customAmountShowsAsCardAndIsDoneOnlyForPositiveAmount() {
    SeparateTenderData entered =
        (SeparateTenderData) card(state(1000, SeparateTenderScreen.CustomAmountSplit.INSTANCE)).data;
    assertEquals(CustomScreenState.Splitting.INSTANCE, entered.getState());
    assertTrue(entered.isDoneEnabled());
    // An entered amount of 0 leaves done disabled, while 1000 above enables it.
    assertFalse(((SeparateTenderData) card(
        state(0, SeparateTenderScreen.CustomAmountSplit.INSTANCE)).data).isDoneEnabled());
  }

  @Test public void evenSplitGetsItsOwnScreen() {
    // The even split state is told apart by its screen key, not by its data.
    assertEquals(SeparateTender.EVEN_SPLIT_KEY,
        card(state(0, SeparateTenderScreen.CustomEvenSplit.INSTANCE)).key);
  }
}
