/*
 * Defines the CRM card that shows one customer conversation, together with its presenter. The
 * screen parcels only crmPath and names its layout and analytics view. Component injects
 * ConversationCardView, which hands itself to Presenter on attach. On load, Presenter sets up the
 * action bar, gives the ConversationView the token that Runner holds, and sends the view's
 * add-coupon and bill-history clicks to Runner until the view detaches. Both back and the up
 * button call closeConversationScreen.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.ConversationView;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.RxViews;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * A conversation with the customer, opened from the profile's activity: its messages, the reply
 * box, a coupon to add to the reply, and the sale it is about.
 */
@CardScreen @WithComponent(ConversationCardScreen.Component.class)
public class ConversationCardScreen extends InCrmScope implements LayoutScreen {
  public static final Parcelable.Creator<ConversationCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ConversationCardScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ConversationCardScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CONVERSATION;
  }

  @Override public int screenLayout() {
    return R.layout.crm_conversation_card_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  /**
   * The presenter reads the conversation token from this interface and sends every way out of the
   * card through it: close, add coupon and bill history.
   */
  public interface Runner {
    String getConversationTokenForConversationScreen();

    void closeConversationScreen();

    void showAddCouponScreen();

    void showBillHistoryScreen(BillHistory billHistory);
  }

  /**
   * Extends the conversation and errors bar components so that the views inside this card can
   * inject from the one component on their context.
   */
  @ConversationView.SharedScope
  @Subcomponent
  public interface Component extends ConversationView.Component, ErrorsBarView.Component {
    void inject(ConversationCardView view);
  }

  static class Presenter extends ViewPresenter<ConversationCardView> {
    private final Runner runner;
    private final Res res;

    @Inject Presenter(Runner runner, Res res) {
      this.runner = runner;
      this.res = res;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ConversationCardView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW,
              res.getString(R.string.crm_conversation_title))
          .showUpButton(runner::closeConversationScreen)
          .build());
      ConversationView conversation = view.conversationView();
      // The token is set again on every load, so a view that attaches later picks up whatever
      // token the runner holds at that moment.
      conversation.setConversationToken(runner.getConversationTokenForConversationScreen());
      // unsubscribeOnDetach ties each click subscription to the current view, so a view that is
      // re-attached gets fresh handlers and not duplicate ones.
      RxViews.unsubscribeOnDetach(view, () -> conversation.onAddCouponClicked()
          .subscribe(clicked -> runner.showAddCouponScreen()));
      RxViews.unsubscribeOnDetach(view, () -> conversation.onBillHistoryClicked()
          .subscribe(runner::showBillHistoryScreen));
    }

    /**
     * Always returns true: closing goes through the runner, and the back press counts as handled.
     */
    boolean onBackPressed() {
      runner.closeConversationScreen();
      return true;
    }
  }
}
