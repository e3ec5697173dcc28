/*
 * A vertical search box for customers. Typed text is trimmed and forwarded to the injected
 * CustomerLookupPresenter, and that presenter's distinct searchTerm() stream is exposed back as
 * this view's query output. The keyboard's search action is published separately through
 * onSearchClicked(). The view registers with the presenter on attach and unregisters on detach.
 * Its state is never saved, so the starting query has to come from setSearchTerm.
 */
package com.squareup.ui.crm.cards.lookup;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.InsertingScrubber;
import com.squareup.ui.XableEditText;
import com.squareup.util.Res;
import com.squareup.util.Views;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import rx.Observable;

/**
 * Search box for looking up customers. Exposes search queries as an Observable<String>.
 */
public class CustomerLookupView extends LinearLayout {
  @Inject InsertingScrubber phoneNumberScrubber;
  @Inject CustomerLookupPresenter presenter;
  @Inject Res res;

  /**
   * PublishRelay keeps no value, so only clicks made after subscribing are delivered.
   */
  private final PublishRelay<Unit> onSearchClicked = PublishRelay.create();
  private XableEditText searchBox;

  public CustomerLookupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, Component.class).inject(this);
    inflate(context, R.layout.crm_customer_lookup_view, this);
    setOrientation(VERTICAL);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // searchBox stays null until it is found, so binding has to come before the listeners are
    // added.
    bindViews();

    searchBox.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        // Because of trimming, "  ann " and "ann" give the same term, and the presenter's
        // distinctUntilChanged stream emits it only once.
        String textWithoutPadding = editable.toString().trim();
        presenter.onSearchTermChanged(textWithoutPadding);
      }
    });

    searchBox.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView textView, int actionId,
          KeyEvent keyEvent) {
        // Other IME actions such as Done or Next produce no click event, yet they are still
        // consumed because true is returned either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          onSearchClicked.call(Unit.INSTANCE);
        }
        return true;
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Saving view state is not supported; this view must have saveEnabled set to false.
   */
  @Override protected Parcelable onSaveInstanceState() {
    // Any attempt to save state throws, so the layout has to set saveEnabled to false on this
    // view.
    throw new UnsupportedOperationException("Not implemented. Set saveEnabled to false.");
  }

  public void setSearchTerm(String searchTerm) {
    // Only the presenter's relay is updated; the text in the field stays as it is.
    presenter.setSearchTerm(this, searchTerm);
  }

  public Observable<String> searchTerm() {
    return presenter.searchTerm();
  }

  public Observable<Unit> onSearchClicked() {
    return onSearchClicked;
  }

  public void setHint(String hint) {
    searchBox.setHint(hint);
  }

  private void bindViews() {
    searchBox = Views.findById(this, R.id.crm_search_box);
  }

  public interface Component {
    void inject(CustomerLookupView view);
  }

  @Scope public @interface SharedScope {
  }
}
