/*
 * Singleton dialog key in tender scope whose dialog is built by
 * CancelSplitTenderTransactionDialogFactory. It declares no layout or presenter of its own.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialogFactory;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;

@DialogScreen(CancelSplitTenderTransactionDialogFactory.class)
public class LegacyCancelSplitTenderDialogScreen extends InTenderScope {

  public static final LegacyCancelSplitTenderDialogScreen INSTANCE = new LegacyCancelSplitTenderDialogScreen();
  public static final Parcelable.Creator<LegacyCancelSplitTenderDialogScreen> CREATOR = ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private LegacyCancelSplitTenderDialogScreen() {
  }
}
