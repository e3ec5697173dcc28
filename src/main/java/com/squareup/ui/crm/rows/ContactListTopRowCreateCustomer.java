/*
 * Top row of the contact list holding one create-customer button whose label the caller sets.
 * Button clicks pass through a debounced listener into a PublishRelay, which is exposed as an
 * Observable of Unit. The button reference exists only after onFinishInflate, so
 * setCreateNewButtonLabel must not be called before then.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marketfont.MarketButton;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import kotlin.Unit;

import rx.Observable;

/**
 * View to display the "Create New Customer" button at the top
 * of the Contact List screen.
 */
public class ContactListTopRowCreateCustomer extends LinearLayout {
  /**
   * The relay is created eagerly, so subscribers can attach before inflation. It delivers clicks
   * only to current subscribers and replays nothing.
   */
  private final PublishRelay<Unit> onCreateNewButtonClicked = PublishRelay.create();
  private MarketButton createNewButton;

  public ContactListTopRowCreateCustomer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContactListTopRowCreateCustomer(Context context) {
    this(context, null);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    createNewButton = Views.findById(this, R.id.crm_create_new_customer);
    createNewButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        onCreateNewButtonClicked.call(Unit.INSTANCE);
      }
    });
  }

  public void setCreateNewButtonLabel(String label) {
    createNewButton.setText(label);
  }

  public Observable<Unit> onCreateNewButtonClicked() {
    return onCreateNewButtonClicked;
  }
}
