package com.squareup.ui.crm.v2;

import com.squareup.container.layer.CardScreen;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;

/**
 * Card screen for picking the customer of an invoice or an appointment: the same list and search
 * as {@link ChooseCustomerToSaveScreenV2}, titled by its runner.
 */
@WithComponent(ChooseCustomerToSaveScreenV2.Component.class)
@CardScreen
public class ChooseCustomer3ScreenV2 extends ChooseCustomerToSaveScreenV2 {
  public ChooseCustomer3ScreenV2(RegisterTreeKey parentPath) {
    super(parentPath);
  }

  public interface Runner extends ChooseCustomerToSaveScreenV2.Runner {
  }
}
