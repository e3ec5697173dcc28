/*
 * Defines a dialog screen that shows loyalty account actions in an expanded bottom sheet. The
 * screen parcels only its CrmScope, which doWriteToParcel writes and CREATOR reads back. Factory
 * takes a Runner and a PointsTermsFormatter from the shared customer profile component and
 * inflates the dropdown layout. It wires each button so that a click dismisses the dialog and then
 * calls the matching Runner method. Some buttons are made visible only when the Runner allows
 * them.
 */
package com.squareup.ui.crm.v2.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.marketfont.MarketButton;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.util.Views;

import dagger.Subcomponent;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Bottom sheet dialog with the loyalty account actions of {@link LoyaltySectionView}.
 */
@DialogScreen(LoyaltySectionBottomDialogScreen.Factory.class)
public class LoyaltySectionBottomDialogScreen extends InCrmScope {

  /**
   * Reads back the single CrmScope that doWriteToParcel writes; changing one side without the
   * other breaks restoring the screen.
   */
  public static final Parcelable.Creator<LoyaltySectionBottomDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> {
        CrmScope crmPath = in.readParcelable(CrmScope.class.getClassLoader());
        return new LoyaltySectionBottomDialogScreen(crmPath);
      });

  public LoyaltySectionBottomDialogScreen(CrmScope crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  /**
   * Exposes the two objects Factory needs; Factory reaches it through
   * loyaltySectionDropDownDialogScreen() on the shared component.
   */
  @Subcomponent
  public interface Component {
    Runner runner();

    PointsTermsFormatter pointsFormatter();
  }

  public interface Runner {
    void showChooseContactForTransfer();

    void showTransferLoyaltyAccount(Contact fromContact, Contact toContact);

    void showUpdateLoyaltyPhoneScreen();

    void showSendLoyaltyStatusScreen();

    void showDeleteLoyaltyAccount();

    boolean isForTransferringLoyalty();

    void enterAdjustPointsFlow();

    boolean canViewExpiringPoints();

    void viewExpiringPoints();
  }

  static public class Factory implements DialogFactory {

    @Override
    public Single<Dialog> create(Context context) {
      CrmScope.SharedCustomerProfileComponent component =
          Components.component(context, CrmScope.SharedCustomerProfileComponent.class);
      Runner runner = component.loyaltySectionDropDownDialogScreen().runner();
      PointsTermsFormatter pointsFormatter =
          component.loyaltySectionDropDownDialogScreen().pointsFormatter();

      BottomSheetDialog dialog = new BottomSheetDialog(context);
      View content = View.inflate(context, R.layout.crm_v2_loyalty_section_dropdown_dialog, null);
      dialog.setContentView(content);
      // Runs when the dialog is shown: it fixes the window to the card width at full height and
      // forces the sheet open.
      dialog.setOnShowListener(d -> {
          int sideSheetWidth = context.getResources()
              .getDimensionPixelSize(R.dimen.crm_bottom_card_dialog_width);
          dialog.getWindow().setLayout(sideSheetWidth, ViewGroup.LayoutParams.MATCH_PARENT);

          BottomSheetBehavior<FrameLayout> bottomSheetBehavior =
              BottomSheetBehavior.from(
                  dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
          // With the sheet expanded and a peek height of zero, there is no partly open resting
          // position.
          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          bottomSheetBehavior.setPeekHeight(0);
      });

      // The button label uses the program's plural points term, supplied by the formatter.
      bindButton(content, dialog, R.id.loyalty_dropdown_adjust_status, runner::enterAdjustPointsFlow)
          .setText(pointsFormatter.plural(R.string.crm_loyalty_program_section_adjust_status));

      // The expiring-points button is made visible only when the runner allows it; otherwise it
      // keeps the visibility the layout gives it.
      if (runner.canViewExpiringPoints()) {
        MarketButton expiringPoints = bindButton(content,
            dialog,
            R.id.loyalty_dropdown_view_expiring_points,
            runner::viewExpiringPoints);

        expiringPoints.setText(
            pointsFormatter.plural(R.string.crm_loyalty_program_section_view_expiring_points));

        expiringPoints.setVisibility(View.VISIBLE);
      }

      bindButton(content, dialog, R.id.loyalty_dropdown_send_status,
          runner::showSendLoyaltyStatusScreen);

      bindButton(content, dialog, R.id.loyalty_dropdown_edit_phone,
          runner::showUpdateLoyaltyPhoneScreen);

      MarketButton deleteAccount = bindButton(content, dialog, R.id.loyalty_dropdown_delete_account,
          runner::showDeleteLoyaltyAccount);

      deleteAccount.setVisibility(View.VISIBLE);

      // The transfer button is shown only when isForTransferringLoyalty returns false.
      if (!runner.isForTransferringLoyalty()) {
        MarketButton transferAccount =
            bindButton(content, dialog, R.id.loyalty_dropdown_transfer_account,
                runner::showChooseContactForTransfer);

        transferAccount.setVisibility(View.VISIBLE);
      }

      bindButton(content, dialog, R.id.dismiss_button, dialog::dismiss);

      // The dialog is built synchronously and wrapped in a Single that has already completed.
      return Single.just(dialog);
    }

    /** Dismisses the dialog before running the action when the button is clicked. */
    private MarketButton bindButton(final View dropdown, final BottomSheetDialog dialog,
        int buttonID, Runnable action) {
      MarketButton button = Views.findById(dropdown, buttonID);
      button.setOnClickListener(new DebouncedOnClickListener() {
        @Override public void doClick(View v) {
          dialog.dismiss();
          action.run();
        }
      });

      // The button is returned so callers can set its text or visibility.
      return button;
    }
  }
}
