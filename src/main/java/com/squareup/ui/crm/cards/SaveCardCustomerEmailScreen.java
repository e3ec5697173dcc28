/*
 * Runs the card-on-file step where the customer's email is entered before the flow moves on. The
 * screen key is parceled as its crmPath, and CREATOR reads that value back. The Presenter gets a
 * shared state object from the Runner when it is built. It fills the view's email field from that
 * state, writes later edits back into it, and enables Next only while the text is a valid email.
 * It then hands control back to the Runner when the screen is closed or Next is clicked. The
 * Module tells the graph whether any installed app can open a mailto: URI.
 */
package com.squareup.ui.crm.cards;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.address.CountryResources;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.FullSheet;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Emails;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Intents;
import com.squareup.util.Res;
import com.squareup.util.RxViews;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

@FullSheet
@WithComponent(SaveCardCustomerEmailScreen.Component.class)
public class SaveCardCustomerEmailScreen extends InCrmScope implements LayoutScreen {

  /**
   * Reads back the single RegisterTreeKey that doWriteToParcel writes after the superclass data,
   * so the two must stay in step.
   */
  public static final Parcelable.Creator<SaveCardCustomerEmailScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        RegisterTreeKey crmPath = parcel.readParcelable(RegisterTreeKey.class.getClassLoader());
        return new SaveCardCustomerEmailScreen(crmPath);
      });

  public SaveCardCustomerEmailScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override
  public int screenLayout() {
    return R.layout.crm_customer_email_view;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CUSTOMER_CUSTOMER_EMAIL;
  }

  /**
   * Writes crmPath after the superclass data, which is the value CREATOR reads back when the
   * screen is restored.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  /**
   * Implemented by the flow hosting this screen; getStateForSaveCardScreens is called once, in the
   * Presenter constructor, and the object it returns is shared with later save-card screens.
   */
  public interface Runner {
    void closeCustomerEmailScreen();

    SaveCardSharedState getStateForSaveCardScreens();

    void showVerifyZipCodeOrSaveCardSpinnerScreen();
  }

  @dagger.Module
  public static class Module {
    /**
     * True when some installed app can handle a mailto: link; provided as a plain boolean to this
     * screen's subcomponent.
     */
    @Provides static boolean providesEmailAppAvailable(Application context) {
      return Intents.hasLinkableAppToUri(context, Uri.parse("mailto:"));
    }
  }

  @Subcomponent(modules = Module.class)
  public interface Component extends ErrorsBarView.Component {
    void inject(SaveCardCustomerEmailView view);
  }

  public static class Presenter extends ViewPresenter<SaveCardCustomerEmailView> {

    private final Runner runner;
    private final AccountStatusSettings accountStatusSettings;
    private final Res res;
    private final SaveCardSharedState state;

    @Inject Presenter(Runner runner, AccountStatusSettings accountStatusSettings, Res res) {
      this.runner = runner;
      this.accountStatusSettings = accountStatusSettings;
      this.res = res;
      // Cached once; the presenter assigns state.email directly, so whatever screen runs next
      // reads the edited value from the same object.
      this.state = runner.getStateForSaveCardScreens();
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      final SaveCardCustomerEmailView view = getView();

      view.setUpButton(GlyphTypeface.Glyph.X, new DebouncedOnClickListener() {
        @Override public void doClick(View view) {
          runner.closeCustomerEmailScreen();
        }
      });

      // The disclaimer resource is chosen by the account's country code, and its merchant_name
      // placeholder is filled with the business name.
      int messageId =
          CountryResources.cardOnFileLinkEmailDisclaimer(accountStatusSettings.getUserSettings()
              .getCountryCode());
      view.setDisclaimerText(res.phrase(messageId)
          .put("merchant_name", accountStatusSettings.getUserSettings().getBusinessName())
          .format());

      // The field is seeded before subscribing; skip(1) drops the first emission of email(), so
      // only later edits overwrite state.email.
      view.setEmail(state.email);
      RxViews.unsubscribeOnDetach(view, () -> view.email().skip(1).subscribe(email -> {
        state.email = email;
      }));
      // Every text emission is mapped to a validity flag, but distinctUntilChanged means the
      // button is only toggled when validity flips.
      RxViews.unsubscribeOnDetach(view,
          () -> view.email()
              .map(Emails::isValid)
              .distinctUntilChanged()
              .subscribe(view::setNextEnabled));

      // Asserts the click arrives on the main thread, then hides the keyboard before the Runner
      // shows the next screen.
      RxViews.unsubscribeOnDetach(view, () -> view.onNextClicked().subscribe(aVoid -> {
        AndroidMainThreadEnforcer.checkMainThread();
        view.hideSoftKeyboard();
        runner.showVerifyZipCodeOrSaveCardSpinnerScreen();
      }));
    }
  }

}
