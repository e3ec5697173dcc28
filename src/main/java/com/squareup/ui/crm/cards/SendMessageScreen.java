/*
 * Composes a direct message to a contact, with an optional coupon, and sends it. The busy relay
 * drives the view's enabled state and progress and, together with the message's blankness, the
 * Send button. A send click takes the latest discount from the shared AddCouponState, creates a
 * conversation, adds a coupon only when a discount is set, and closes through Runner with the
 * conversation or shows an error. A per-screen UUID is kept across saved state and passed to every
 * create call.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.api.items.Discount;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.crm.events.CrmEvent;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.dialogue.CreateCouponResponse;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.text.Formatter;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import dagger.Subcomponent;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Card-layer screen keyed by the CRM path. It grows over the screen beneath it and is rebuilt from
 * a parcel like the other CRM screens.
 */
@CardScreen
@WithComponent(SendMessageScreen.Component.class)
public class SendMessageScreen extends InCrmScope implements LayoutScreen,
    HasSpot {

  public SendMessageScreen(RegisterTreeKey contact) {
    super(contact);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_SEND_MESSAGE;
  }

  /**
   * Reads back the RegisterTreeKey written after the parent's data in doWriteToParcel.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<SendMessageScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          (parcel) -> new SendMessageScreen(((RegisterTreeKey) (parcel.readParcelable(
              RegisterTreeKey.class.getClassLoader())))));

  @Override public int screenLayout() {
    return R.layout.crm_send_message_view;
  }

  @Override public Spot getSpot(Context context) {
    return Spots.GROW_OVER;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component extends ErrorsBarView.Component {
    void inject(SendMessageView view);
  }

  /**
   * Supplies the contact and the starting message text, and opens the coupon screen. It closes
   * this screen with or without the created conversation.
   */
  public interface Runner {
    Contact getContactForSendMessageScreen();

    String getMessageForSendMessageScreen();

    void closeSendMessageScreen(Conversation conversation);

    void closeSendMessageScreen();

    void showAddCouponScreen(String couponMessage);
  }

  static class Presenter extends ViewPresenter<SendMessageView> {

    private static final String KEY_UNIQUE_KEY = "uniqueKey";

    private final AddCouponState addCouponState;
    private final Analytics analytics;
    private final Runner runner;
    private final DialogueServiceHelper dialogue;
    private final ErrorsBarPresenter errorBarPresenter;
    private final Formatter<Money> shortMoneyFormatter;
    private final Res res;
    private final Features features;
    /**
     * Starts false. Everything that enables input or shows progress reads it, and showErrorBar
     * resets it.
     */
    private final BehaviorRelay<Boolean> busy = BehaviorRelay.create(false);
    /**
     * Send presses from the action bar are pushed here and handled by one subscription in onLoad.
     */
    private final PublishRelay<Unit> onSendClicked = PublishRelay.create();
    /**
     * Created on a fresh load and restored from onSave's bundle otherwise. The same value goes to
     * createConversation and createCoupon on every attempt.
     */
    private UUID uniqueKey;

    private Disposable sendMessageDisposable = Disposables.empty();

    @Inject Presenter(AddCouponState addCouponState,
        Analytics analytics,
        Runner runner,
        DialogueServiceHelper dialogue,
        ErrorsBarPresenter errorBarPresenter,
        Formatter<Money> shortMoneyFormatter,
        Res res,
        Features features) {
      this.addCouponState = addCouponState;
      this.analytics = analytics;
      this.runner = runner;
      this.errorBarPresenter = errorBarPresenter;
      this.dialogue = dialogue;
      this.shortMoneyFormatter = shortMoneyFormatter;
      this.res = res;
      this.features = features;
      // Only one error message is kept in the bar at a time.
      errorBarPresenter.setMaxMessages(1);
    }

    /**
     * An in-flight send is cancelled, and the shared discount is reset so a later screen starts
     * without this coupon.
     */
    @Override protected void onExitScope() {
      if (!sendMessageDisposable.isDisposed()) {
        sendMessageDisposable.dispose();
      }
      addCouponState.setDiscount(AddCouponState.NO_DISCOUNT);
      super.onExitScope();
    }

    @Override protected void onEnterScope(MortarScope scope) {
      analytics.logView(RegisterViewName.CRM_MESSAGING_CREATE_CONVERSATION);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      final SendMessageView view = getView();

      // The coupon area is shown only when the direct-message coupon feature is enabled. Otherwise
      // the view stays as laid out.
      if (features.isEnabled(Features.Feature.CRM_ALLOWS_COUPONS_IN_DIRECT_MESSAGE)) {
        view.showAddCouponContainer();
      }

      view.setActionBarConfig(
          new MarinActionBar.Config.Builder().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
              res.phrase(R.string.crm_send_message_title)
                  .put("name", RolodexContactHelper.getNonEmptyDisplayName(
                      runner.getContactForSendMessageScreen()))
                  .format())
              .showUpButton(() -> {
                Views.hideSoftKeyboard(view);
                runner.closeSendMessageScreen();
              })
              .setPrimaryButtonText(res.getString(R.string.crm_send_message_send))
              .showPrimaryButton(() -> onSendClicked.call(Unit.INSTANCE))
              .build());

      RxViews.unsubscribeOnDetach(view,
          () -> busy.distinctUntilChanged()
              .subscribe(isBusy -> {
                AndroidMainThreadEnforcer.checkMainThread();
                view.setActionBarUpButtonEnabled(!isBusy);
                view.setEnabled(!isBusy);
                view.showProgress(isBusy);
              }));

      // Send is enabled only when the screen is not busy and the message is not blank. For
      // example, busy=false with a blank message gives false, and busy=false with text gives true.
      RxViews.unsubscribeOnDetach(view, () -> Observable.combineLatest(busy,
          view.messageIsBlank(),
          (isBusy, messageIsBlank) -> !isBusy && !messageIsBlank)
          .distinctUntilChanged()
          .subscribe(shouldEnable -> {
            AndroidMainThreadEnforcer.checkMainThread();
            view.setActionBarPrimaryButtonEnabled(shouldEnable);
          }));

      // withLatestFrom drops any click that arrives before discount() has emitted at least once.
      // After that, each click carries the most recent discount.
      RxViews.unsubscribeOnDetach(view, () -> onSendClicked.withLatestFrom(addCouponState.discount(), (ignored, discount) -> discount)
          .subscribe(discount -> {
            AndroidMainThreadEnforcer.checkMainThread();
            analytics.logAction(RegisterActionName.CRM_MESSAGING_CREATE_CONVERSATION_SEND);
            analytics.logEvent(new CrmEvent(RegisterActionName.CRM_MESSAGING_CREATE_CONVERSATION_SEND));
            onSendPressed(view, view.getMessage(), discount);
          }));

      RxViews.unsubscribeOnDetach(view, () -> addCouponState.discount()
          .subscribe(discount -> {
            AndroidMainThreadEnforcer.checkMainThread();
            // A set discount is shown as a row with its amount, formatted as short money.
            // NO_DISCOUNT brings back the add-coupon button.
            if (discount != AddCouponState.NO_DISCOUNT) {
              CharSequence amount = res.phrase(R.string.crm_add_coupon_amount)
                  .put("amount", shortMoneyFormatter.format(
                      Dineros.toMoney(discount.amount)))
                  .format();
              view.showCouponRow(amount.toString());
            }
            else {
              view.showAddCouponButton();
            }
          }));

      // Only a fresh load gets a new key, the initial focus and the runner's starting text. A
      // restore keeps the saved key and leaves the field's text alone.
      if (savedInstanceState == null) {
        uniqueKey = UUID.randomUUID();
        view.setInitialFocus();
        view.showMessage(runner.getMessageForSendMessageScreen());
      }
      else {
        uniqueKey = UUID.fromString(savedInstanceState.getString(KEY_UNIQUE_KEY));
      }
    }

    @Override protected void onSave(Bundle outState) {
      // The key is saved so a restored screen keeps sending with the same UUID.
      outState.putString(KEY_UNIQUE_KEY, uniqueKey.toString());
    }

    void onSendPressed(SendMessageView view, String message,
        Discount discount) {
      Views.hideSoftKeyboard(view);
      String contactToken = runner.getContactForSendMessageScreen().contact_token;
      // A previous send still running is cancelled before a new one starts, so only one request
      // chain is live.
      if (!sendMessageDisposable.isDisposed()) {
        sendMessageDisposable.dispose();
      }
      sendMessageDisposable =
          dialogue.createConversation(contactToken, message, uniqueKey)
              .<StandardReceiver.SuccessOrFailure<CreateCouponResponse>>flatMap(response -> {
                // When the conversation is created and no discount is set, its status and
                // conversation are wrapped as a successful coupon response, so the subscriber
                // handles both paths the same way.
                if (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
                  if (discount == AddCouponState.NO_DISCOUNT) {
                    return Single.just(new StandardReceiver.SuccessOrFailure.HandleSuccess<>(
                        new CreateCouponResponse.Builder()
                        .status(response.getOkayResponse().status)
                        .conversation(response.getOkayResponse().conversation)
                        .build()));
                  } else {
                    return dialogue.createCoupon(response.getOkayResponse().conversation.token,
                        discount, uniqueKey);
                  }
                } else {
                  // If creating the conversation fails, the error is shown here. Returning never()
                  // means the subscriber below sees nothing for this attempt, so its failure
                  // branch only handles a failed coupon call.
                  showErrorBar();
                  return Single.never();
                }
              })
              .toObservable()
              .doOnSubscribe(unused -> busy.call(true))
              .subscribe(response -> {
                if (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
                  Views.hideSoftKeyboard(view);
                  analytics.logAction(RegisterActionName.CRM_MESSAGING_SHOW_CONVERSATION_SEND);
                  analytics.logEvent(new CrmEvent(RegisterActionName.CRM_MESSAGING_SHOW_CONVERSATION_SEND));
                  runner.closeSendMessageScreen(response.getOkayResponse().conversation);
                }
                else {
                  showErrorBar();
                }
              });
    }

    /**
     * busy is cleared first so the user can edit and send again. The error is then added with an
     * empty key.
     */
    private void showErrorBar() {
      busy.call(false);
      errorBarPresenter.addError("",
          res.getString(R.string.crm_send_message_error));
    }

    void onAddCouponClicked() {
      // The current message text is passed along to the coupon screen.
      runner.showAddCouponScreen(getView().getMessage());
    }

    void onRemoveCouponClicked() {
      // Setting NO_DISCOUNT makes the discount subscription show the add-coupon button again.
      addCouponState.setDiscount(AddCouponState.NO_DISCOUNT);
    }
  }
}
