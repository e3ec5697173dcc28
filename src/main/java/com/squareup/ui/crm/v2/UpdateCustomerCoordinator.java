/*
 * Binds the create/edit customer view to UpdateCustomerScopeRunner, which owns the contact and the
 * screen state. On attach it sets up the action bar with save, close and, when the customer
 * display is ready, a display button. It then loads the runner's contact into the editor and
 * subscribes to events. Screen data from the runner sets enabled states, the progress bar, editor
 * visibility and the error bar. Each edit is pushed back to the runner, and each click either
 * opens a sub-screen or saves or closes. Every subscription is disposed when the view detaches.
 */
package com.squareup.ui.crm.v2;

import android.view.View;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.profile.ContactEditView;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import com.squareup.x2.customers.CustomerInfoWithState;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

public class UpdateCustomerCoordinator extends Coordinator {
  /**
   * The action bar callbacks are built before any subscription exists, so they emit into these
   * relays, which attach later subscribes to. A PublishRelay drops any click fired while nothing
   * is subscribed.
   */
  private final PublishRelay<Unit> onSaveClicked = PublishRelay.create();
  private final PublishRelay<Unit> onCloseClicked = PublishRelay.create();

  private final UpdateCustomerScopeRunner runner;
  private final ErrorsBarPresenter errorBarPresenter;
  private final Res res;
  private final Features features;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  /**
   * Read once from the platform config and used for every fade in this coordinator.
   */
  private final int shortAnimTimeMs;

  private MarinActionBar actionBar;
  private ContactEditView contactEdit;
  private View progressBar;

  @Inject
  public UpdateCustomerCoordinator(UpdateCustomerScopeRunner runner, Res res,
      Features features, ErrorsBarPresenter errorBarPresenter,
      MaybeX2SellerScreenRunner x2ScreenRunner) {
    this.runner = runner;
    this.errorBarPresenter = errorBarPresenter;
    this.res = res;
    this.features = features;
    this.x2ScreenRunner = x2ScreenRunner;
    this.shortAnimTimeMs = res.getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override public void attach(View view) {
    super.attach(view);
    bindViews(view);

    MarinActionBar.Config.Builder configBuilder = new MarinActionBar.Config.Builder()
        .setPrimaryButtonText(res.getString(R.string.save))
        .showPrimaryButton(() -> onSaveClicked.call(Unit.INSTANCE))
        .showUpButton(() -> onCloseClicked.call(Unit.INSTANCE));

    // The display button is added only when the customer display is ready. It starts disabled
    // until screen data enables it through x2DisplayToCustomerEnabled.
    if (x2ScreenRunner.isBranReady()) {
      configBuilder
          .showSecondaryButton(
              () -> runner.X2displayCustomerDetailsOnBran(CustomerInfoWithState.State.EDITING))
          .setSecondaryButtonEnabled(false)
          .setSecondaryButtonTextNoGlyph(res.getString(R.string.crm_display_to_customer))
          .setSecondaryButtonTextColors(R.color.marin_text_selector_blue_disabled_light_gray);
    }

    actionBar.setConfig(configBuilder.build());
    actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, runner.getTitle());

    contactEdit.setContact(runner.getContact());
    contactEdit.setAnalyticsPathType(runner.analyticsPathName(), runner.getType());

    Rx2Views.disposeOnDetach(view, () -> runner.getScreenData().subscribe(this::update));

    Rx2Views.disposeOnDetach(view,
        () -> runner.contactChangedByDialogScreen().subscribe(unit -> {
          // A dialog screen changes the contact on the runner's side, so the editor is reloaded
          // from the runner's contact rather than patched.
          contactEdit.setContact(runner.getContact());
        }));

    // Every edit in the editor is pushed to the runner, which holds the contact that saveContact
    // uses.
    RxViews.unsubscribeOnDetach(view,
        () -> contactEdit.contact().subscribe(runner::onContactUpdated));

    RxViews.unsubscribeOnDetach(view,
        () -> onSaveClicked.subscribe(unit -> {
          Views.hideSoftKeyboard(view);
          runner.saveContact();
        }));

    // The address-book button and its subscription exist only when the runner allows it.
    if (runner.shouldShowAddressBookButton()) {
      contactEdit.showAddFromAddressBookButton();

      RxViews.unsubscribeOnDetach(view,
          () -> contactEdit.onAddFromAddressBookClicked().subscribe(unit -> {
            runner.addressBookClicked();
          }));
    }

    RxViews.unsubscribeOnDetach(view,
        () -> contactEdit.onGroupsClicked().subscribe(unit -> {
          Views.hideSoftKeyboard(view);
          runner.showChooseGroupsScreen();
        }));

    // Clicks on custom enum and date attributes are wired only when this feature is on.
    if (features.isEnabled(Features.Feature.CRM_CUSTOM_ATTRIBUTES)) {
      RxViews.unsubscribeOnDetach(view, () -> contactEdit.onEnumAttributeClicked()
          .subscribe(enumAttr -> {
            Views.hideSoftKeyboard(view);
            runner.showChooseEnumAttributeScreen(enumAttr);
          }));

      RxViews.unsubscribeOnDetach(view, () -> contactEdit.onDateAttributeClicked()
          .subscribe(dateAttr -> {
            Views.hideSoftKeyboard(view);
            runner.showChooseCustomDateAttributeScreen(dateAttr);
          }));
    }

    RxViews.unsubscribeOnDetach(view,
        () -> onCloseClicked.subscribe(unit -> {
          Views.hideSoftKeyboard(view);
          runner.closeUpdateCustomerScreen();
        }));

    // System back closes the screen the same way the X does, but without hiding the keyboard
    // first.
    HandlesBack.Helper.setBackHandler(view, runner::closeUpdateCustomerScreen);
  }

  @Override public void detach(View view) {
    super.detach(view);
  }

  private void bindViews(View view) {
    actionBar = ActionBarView.findIn(view);
    progressBar = Views.findById(view, R.id.crm_progress_bar);
    contactEdit = Views.findById(view, R.id.crm_contact_edit);
  }

  private void update(UpdateCustomerScreenV2.ScreenData data) {
    // Close is disabled while loading, and the editor is disabled whenever it is hidden.
    actionBar.setUpButtonEnabled(!data.loading);
    actionBar.setPrimaryButtonEnabled(data.saveButtonEnabled);
    actionBar.setSecondaryButtonEnabled(data.x2DisplayToCustomerEnabled);
    showProgress(data.loading);
    showContactEdit(data.showContactEdit);
    contactEdit.setEnabled(data.showContactEdit);

    // The same key is used to add and to remove the error, so an empty message clears whatever
    // error this screen showed before.
    if (Strings.isEmpty(data.errorMessage)) {
      errorBarPresenter.removeError("");
    } else {
      errorBarPresenter.addError("", data.errorMessage);
    }
  }

  /**
   * The progress bar fades out, but the editor is hidden at once with GONE.
   */
  private void showProgress(boolean show) {
    if (show) {
      Views.fadeIn(progressBar, shortAnimTimeMs);
    } else {
      Views.fadeOutToGone(progressBar, shortAnimTimeMs);
    }
  }

  private void showContactEdit(boolean show) {
    if (show) {
      Views.fadeIn(contactEdit, shortAnimTimeMs);
    } else {
      contactEdit.setVisibility(View.GONE);
    }
  }
}
