/*
 * Declares the tender screens' navigation scope as one shared instance, along with its Dagger
 * subcomponent. A parent component opens the subcomponent through ParentComponent.tenderScope().
 * The subcomponent hands out the scope runner, the change HUD toaster and each tender screen's own
 * component. Its Module builds the cancel-split-tender dialog screen from that same runner, so the
 * dialog and the screens all work through one runner.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog;
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialogFactory;
import com.squareup.container.ContainerTreeKey;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import dagger.Provides;
import dagger.Subcomponent;
import shadow.com.squareup.workflow.legacy.Screen;

/** The scope the seller's tender screens run in while the payment of the sale is taken. */
@WithComponent(TenderScope.Component.class)
public final class TenderScope extends InMainActivityScope {
  public static final TenderScope INSTANCE = new TenderScope();
  public static final Parcelable.Creator<TenderScope> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Private, so INSTANCE, from which CREATOR is built, is the only TenderScope this class makes.
   */
  private TenderScope() {
  }

  /** The tender screens' components, made by the scope's component. */
  @Subcomponent(modules = Module.class)
  public interface Component extends CancelSplitTenderTransactionDialogFactory.ParentComponent {
    /**
     * The same runner that Module receives to build the cancel-split-tender dialog screen.
     */
    TenderScopeRunner scopeRunner();

    ChangeHudToaster changeHudToaster();

    ChooseCardOnFileScreen.Component chooseCardOnFile();

    ChooseCardOnFileConfirmationScreen.Component chooseCardOnFileConfirmation();

    TenderOrderTicketNameScreen.Component tenderOrderTicketName();

    GiftCardSelectScreen.Component giftCardSelect();

    PayGiftCardScreen.Component payGiftCard();

    PayThirdPartyCardScreen.Component payThirdPartyCard();

    ThirdPartyCardChargedScreen.Component thirdPartyCardCharged();

    PayCardCnpDisabledScreen.Component payCardCnpDisabled();

    PayCardSwipeOnlyScreen.Component payCardSwipeOnly();

    ChooseCardOnFileCustomerScreenV2.Component chooseCustomerV2();

    PayCashScreen.Component payCash();

    PayCreditCardScreen.Component payCreditCard();
  }

  public interface ParentComponent {
    Component tenderScope();

    TenderStarter tenderStarter();
  }

  /** Provides the scope's cancel-split-tender dialog, run by the scope's runner. */
  @dagger.Module public static class Module {
    @Provides Screen<CancelSplitTenderTransactionDialog.ScreenData,
        CancelSplitTenderTransactionDialog.Event> provideCancelSplitTenderDialogScreen(
        TenderScopeRunner runner) {
      // Whatever asCancelSplitTenderDialogScreen returns is bound as the dialog screen, unchanged.
      return runner.asCancelSplitTenderDialogScreen();
    }
  }
}
