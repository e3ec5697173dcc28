/*
 * Lets the buyer type a name for an order ticket inside a scrolling screen, with the presenter
 * deciding what happens on each action. Inflation binds the child views, wires the X up-glyph, the
 * cardholder-status link, the next button and the keyboard Done key to presenter callbacks, and
 * then hands the view to the presenter. Detaching gives it back. While it holds the view, the
 * presenter drives it through package-private setters for the name text, the cardholder status
 * text and clickability, the progress indicator, the keyboard and the initial focus.
 */
package com.squareup.ui.buyer.ticketname;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.ViewString;
import com.squareup.util.Views;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.workflow.ui.HandlesBack;

import static com.squareup.util.Views.findById;

public class BuyerOrderTicketNameView extends ScrollView implements HasSpot, HandlesBack {
  @Inject protected BuyerOrderTicketNamePresenter presenter;

  private BuyerNohoActionBar buyerActionBar;
  private EditText orderTicketName;
  private MarketTextView cardholderNameStatus;
  private View progressView;

  public BuyerOrderTicketNameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so the presenter is set before onFinishInflate calls
    // takeView on it. The component must be reachable from the inflating context.
    Components.component(context, BuyerOrderTicketNameScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();

    // The up action is a Kotlin function, so the lambda returns Unit.INSTANCE. The boolean from
    // presenter.onBackPressed is dropped here, unlike in onBackPressed below.
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      presenter.onBackPressed();
      return Unit.INSTANCE;
    });

    // This looks up the same view that bindViews stores in cardholderNameStatus.
    // setCardholderClickable later turns its clickability on or off.
    findById(this, R.id.order_name_cardholder_name_status).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View v) {
            presenter.onCardholderStatusClicked();
          }
        }
    );

    // The next button and the keyboard Done key below both end in onCommitOrderName, so the two
    // paths commit the name the same way.
    findById(this, R.id.order_name_next_button).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View v) {
            presenter.onCommitOrderName();
          }
        }
    );

    // Labels the Done key "Save". Only IME_ACTION_DONE is consumed; any other action returns false
    // and is left to the editor's default handling.
    orderTicketName.setImeActionLabel(getResources().getString(R.string.save),
        EditorInfo.IME_ACTION_DONE);
    orderTicketName.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          presenter.onCommitOrderName();
          return true;
        }
        return false;
      }
    });
    // The receipt glyph becomes the left compound drawable. setCompoundDrawables uses whatever
    // bounds the drawable already has.
    SquareGlyphDrawable ticketGlyph = new SquareGlyphDrawable.Builder(getResources())
        .glyph(GlyphTypeface.Glyph.RECEIPT)
        .colorId(R.color.marin_dark_gray)
        .build();
    orderTicketName.setCompoundDrawables(ticketGlyph, null, null, null);

    // takeView runs last, so any setter the presenter calls while taking the view finds bound
    // widgets and wired listeners.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super detaches, so the presenter stops addressing it before it
    // leaves the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override
  public Spot getSpot(Context context) {
    return BuyerSpots.BUYER_RIGHT;
  }

  @Override
  public boolean onBackPressed() {
    // Returns the presenter's answer on whether the back press was handled.
    return presenter.onBackPressed();
  }

  public void setTotal(CharSequence amount) {
    buyerActionBar.setTitle(new ViewString.TextString(amount));
  }

  public void setSubtitle(CharSequence subtitle) {
    // A null subtitle is passed on as null instead of being wrapped.
    ViewString.TextString viewString =
        (subtitle == null ? null : new ViewString.TextString(subtitle));
    buyerActionBar.setSubtitle(viewString);
  }

  String getOrderTicketName() {
    return orderTicketName.getText().toString();
  }

  void setOrderTicketName(String value) {
    orderTicketName.setText(value);
    // Puts the caret at the end of the new text. value must be non-null, because value.length() is
    // called on it.
    orderTicketName.setSelection(value.length());
  }

  void selectAllText() {
    orderTicketName.selectAll();
  }

  void setCardholderNameStatus(String value) {
    cardholderNameStatus.setText(value);
  }

  void hideKeyboard() {
    Views.hideSoftKeyboard(orderTicketName);
  }

  void requestInitialFocus() {
    // Posting defers focus and the keyboard until pending UI-thread work has run, so the field is
    // in place when it asks for focus.
    orderTicketName.post(() -> {
      orderTicketName.requestFocus();
      Views.showSoftKeyboard(orderTicketName);
    });
  }

  /**
   * Clickable shows as medium-weight blue and not clickable as default-weight gray. Clickability
   * is set after the styling, so look and behaviour change together.
   */
  void setCardholderClickable(boolean clickable) {
    if (clickable) {
      cardholderNameStatus.setWeight(MarketFont.Weight.MEDIUM);
      cardholderNameStatus.setTextColor(ContextCompat.getColor(getContext(),
          R.color.marin_blue));
    } else {
      cardholderNameStatus.setWeight(MarketFont.Weight.DEFAULT);
      cardholderNameStatus.setTextColor(ContextCompat.getColor(getContext(),
          R.color.marin_medium_gray));
    }
    cardholderNameStatus.setClickable(clickable);
  }

  void setProgressVisible(boolean loading) {
    // GONE, not INVISIBLE: when hidden, the progress view takes no layout space.
    Views.setVisibleOrGone(progressView, loading);
  }

  /**
   * Must run before any code that touches the fields; onFinishInflate calls it first.
   */
  private void bindViews() {
    buyerActionBar = findById(this, R.id.buyer_action_bar);
    orderTicketName = findById(this, R.id.order_name_edit_text);
    cardholderNameStatus = findById(this, R.id.order_name_cardholder_name_status);
    progressView = findById(this, R.id.order_name_fetch_progress);
  }
}
