package com.squareup.ui.main;

import com.squareup.container.CalculatedKey;
import com.squareup.container.Command;
import com.squareup.container.ContainerTreeKey;
import dagger.Lazy;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;

/**
 * Shows screens of the payment flow over its background: the history the payment flow's history
 * factory builds (over a blank home), with the given screens pushed on top.
 */
public class PaymentFlowHistoryFactoryStarter {
  private static final Home BLANK_HOME = currentHistory -> Collections.emptyList();

  private final HistoryFactory paymentFlowHistoryFactory;
  // Lazy: the main activity's flow exists only once its container has loaded.
  private final Lazy<Flow> flow;

  @Inject public PaymentFlowHistoryFactoryStarter(HistoryFactory paymentFlowHistoryFactory,
      Lazy<Flow> flow) {
    this.paymentFlowHistoryFactory = paymentFlowHistoryFactory;
    this.flow = flow;
  }

  public void showOverPaymentFlowBackground(ContainerTreeKey top) {
    showOverPaymentFlowBackground(Collections.singletonList(top));
  }

  public void showOverPaymentFlowBackground(List<? extends ContainerTreeKey> newStack) {
    flow.get().set(new CalculatedKey("showOverPaymentFlowBackground", history -> {
      History.Builder builder =
          paymentFlowHistoryFactory.createHistory(BLANK_HOME, history).buildUpon();
      for (ContainerTreeKey key : newStack) {
        builder.push(key);
      }
      return Command.setHistory(builder.build(), Direction.FORWARD);
    }));
  }
}
