/*
 * Shows the connection-error screen for a failed tender, with a retry button and an optional
 * offline-mode button, and forwards taps and back presses to RetryTenderPresenter. Dependencies
 * are injected in the constructor, where the warning glyph is also inflated. onFinishInflate then
 * binds the child views, places the glyph and fills the fixed texts, and only after that hands the
 * view to the presenter. The changing parts are driven through setTotal, setSubtitle and the
 * offline button and message methods. The view is dropped from the presenter when it leaves the
 * window.
 */
package com.squareup.ui.buyer.retry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.api.ApiTransactionState;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.Res;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class RetryTenderView extends ScrollView implements HasSpot, HandlesBack {

  public interface ParentComponent {
    void inject(RetryTenderView view);
  }

  @Inject RetryTenderPresenter presenter;
  @Inject ApiTransactionState apiTransactionState;
  @Inject Res res;

  private BuyerNohoActionBar buyerActionBar;
  private TextView glyphTitle;
  private MessageView glyphMessage;
  private TextView retryButton;
  private TextView offlineButton;
  private MessageView offlineButtonMessage;
  private SquareGlyphView glyph;

  public RetryTenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The component is looked up from the view's Context, so presenter, apiTransactionState and
    // res are set before onFinishInflate runs.
    Components.component(context, ParentComponent.class).inject(this);

    // The glyph is inflated with no parent and attached to glyph_container only in bindViews, so
    // it already exists when the layout's children are bound.
    glyph = (SquareGlyphView) inflate(context, R.layout.auth_glyph_view, null);
    glyph.setGlyph(GlyphTypeface.Glyph.CIRCLE_WARNING);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();

    // The X up button goes through the same presenter.onBackPressed as the back key. The lambda
    // returns Unit.INSTANCE because setupUpGlyph takes a Kotlin function returning Unit.
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      presenter.onBackPressed();
      return Unit.INSTANCE;
    });

    glyphTitle.setText(res.getString(R.string.connection_error_title));
    glyphMessage.setText(res.getString(R.string.connection_error_message));
    glyphMessage.setVisibility(VISIBLE);

    // Retry taps go through a DebouncedOnClickListener, whose doClick calls retryPayment.
    retryButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.retryPayment();
      }
    });
    retryButton.setText(res.getString(R.string.retry));
    retryButton.setVisibility(VISIBLE);

    // Only the label is set here. Visibility, enabled state and click handler come later through
    // showOfflineButton and one of the setOfflineButtonTo methods, and until one of those runs no
    // click listener is attached by this class.
    offlineButton.setText(res.getString(R.string.enter_offline_mode));

    // Only API transaction requests get the themed card background; otherwise the layout's own
    // background stays.
    if (apiTransactionState.isApiTransactionRequest()) {
      setBackground(PosContainer.Companion.getThemeCardBackgroundDrawable(getContext()));
    }
    // takeView comes last, so any presenter call back into the setters finds bound views and
    // default texts already in place.
    presenter.takeView(this);
  }

  /**
   * Each id must exist in the inflated layout, or the later calls on these fields have nothing to
   * act on.
   */
  private void bindViews() {
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    glyphTitle = Views.findById(this, R.id.glyph_title);
    glyphMessage = Views.findById(this, R.id.glyph_message);
    retryButton = Views.findById(this, R.id.payment_processing_primary_button);
    offlineButton = Views.findById(this, R.id.payment_processing_secondary_button);
    offlineButtonMessage = Views.findById(this, R.id.payment_processing_action_hint);
    ViewGroup glyphContainer = Views.findById(this, R.id.glyph_container);
    glyphContainer.addView(glyph);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter lets go of the view before the superclass detaches it.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Spot getSpot(Context context) {
    return BuyerSpots.BUYER_TWEEN_Y;
  }

  /**
   * The presenter decides, and its boolean return tells the caller whether the press was consumed.
   */
  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  public void setTotal(CharSequence total) {
    buyerActionBar.setTitle(new ViewString.TextString(total));
  }

  public void setSubtitle(CharSequence subtitle) {
    // A null subtitle is passed on as null rather than wrapped, so the action bar gets no subtitle
    // text.
    ViewString.TextString subtitleText = null;
    if (subtitle != null) {
      subtitleText = new ViewString.TextString(subtitle);
    }
    buyerActionBar.setSubtitle(subtitleText);
  }

  /**
   * buttonTextRes is a string resource id that replaces the enter_offline_mode label set in
   * onFinishInflate. With enabled false, the button is shown but cannot be tapped.
   */
  void showOfflineButton(int buttonTextRes, boolean enabled) {
    offlineButton.setText(buttonTextRes);
    offlineButton.setVisibility(VISIBLE);
    offlineButton.setEnabled(enabled);
  }

  void showOfflineMessage(int messageRes) {
    offlineButtonMessage.setText(messageRes);
    offlineButtonMessage.setVisibility(VISIBLE);
  }

  /**
   * GONE takes the view out of layout, so a hidden message or button leaves no empty space.
   */
  void hideOfflineMessage() {
    offlineButtonMessage.setVisibility(GONE);
  }

  void hideOfflineButton() {
    offlineButton.setVisibility(GONE);
  }

  /**
   * setOnClickListener replaces any earlier listener, so whichever of this and
   * setOfflineButtonToShowQuickEnableCardOnClick ran last decides what the offline button does.
   */
  public void setOfflineButtonToEnterOnClick() {
    offlineButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onEnterOfflineClicked();
      }
    });
  }

  public void setOfflineButtonToShowQuickEnableCardOnClick() {
    offlineButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onShowOfflineEnableCardClicked();
      }
    });
  }
}
