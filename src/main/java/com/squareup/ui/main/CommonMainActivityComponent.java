/*
 * Component interface for the main activity that extends the Component or ParentComponent
 * contracts of many screens, dialogs, views, editors and workflow runners, so that one object
 * implementing it can serve every one of those types. Any method a parent interface declares must
 * be provided by that single implementation. Members inherited from more than one parent with the
 * same signature collapse into one method, as the Java language requires. The only member declared
 * directly is the RootView injection method.
 */
package com.squareup.ui.main;

import com.squareup.address.StatePickerScreen;
import com.squareup.api.ApiTransactionBootstrapScreen;
import com.squareup.applet.AppletsDrawerLayout;
import com.squareup.banklinking.widgets.BankAccountFieldsView;
import com.squareup.buyer.language.BuyerLanguageScreen;
import com.squareup.caller.ProgressPopup;
import com.squareup.gen2.Gen2DenialDialog;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.onboarding.OnboardingWorkflowRunner;
import com.squareup.register.tutorial.TutorialsComponent;
import com.squareup.register.widgets.NohoDatePickerDialogScreen;
import com.squareup.register.widgets.NohoDurationPickerDialogScreen;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.PanEditor;
import com.squareup.ui.LinkSpan;
import com.squareup.ui.activity.ActivityAppletStarter;
import com.squareup.ui.main.errors.NoPaymentWarningScreen;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.main.errors.SwipeDipTapWarningScreen;
import com.squareup.ui.permissions.PermissionDeniedScreen;
import com.squareup.ui.reader_deprecation.O1ReminderDialogScreen;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardScreen;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope;
import com.squareup.ui.systempermissions.AboutDeviceSettingsScreen;
import com.squareup.ui.systempermissions.AudioPermissionCardScreen;
import com.squareup.ui.systempermissions.EnableDeviceSettingsScreen;
import com.squareup.ui.systempermissions.SystemPermissionRevokedScreen;
import com.squareup.x2.X2MonitorWorkflowRunner;

/**
 * Changing this list adds or removes whole groups of inherited methods at once. Each added parent
 * brings its own requirements that the implementing object must then satisfy.
 */
public interface CommonMainActivityComponent
        extends TutorialsComponent,
        CheckoutWorkflowRunner.ParentComponent,
        Gen2DenialDialog.ParentComponent,
        MainActivity.Component,
        O1ReminderDialogScreen.ParentComponent,
        CardReadersCardScreen.ParentComponent,
        CardReaderDetailCardScreen.ParentComponent,
        RootView.Component,
        PanEditor.Component,
        LinkSpan.Component,
        SwipeDipTapWarningScreen.ParentComponent,
        NoPaymentWarningScreen.ParentComponent,
        RootReaderWarningScreen.ParentComponent,
        AppletsDrawerLayout.ParentComponent,
        ActivityAppletStarter.ParentComponent,
        InvoicesAppletRunner.ParentComponent,
        OnboardingWorkflowRunner.ParentComponent,
        StatePickerScreen.Component,
        BankAccountFieldsView.ParentComponent,
        X2MonitorWorkflowRunner.ParentComponent,
        BuyerLanguageScreen.ParentComponent,
        PermissionDeniedScreen.ParentComponent,
        NohoDurationPickerDialogScreen.Component,
        NohoDatePickerDialogScreen.Component,
        PairingScope.ParentComponent,
        ApiTransactionBootstrapScreen.ParentComponent,
        ProgressPopup.Component,
        CardEditor.ParentComponent,
        AudioPermissionCardScreen.ParentComponent,
        EnableDeviceSettingsScreen.ParentComponent,
        SystemPermissionRevokedScreen.ParentComponent,
        AboutDeviceSettingsScreen.ParentComponent,
        ApiMainActivity.Component {

  @Override
  void inject(RootView rootView);
}
