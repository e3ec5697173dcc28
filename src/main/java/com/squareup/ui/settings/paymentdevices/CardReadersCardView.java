/*
 * Shows the known card readers and the connect button, and forwards taps to the injected
 * presenter. The presenter calls setReaders on each reader state emission and sets the connect
 * button's visibility once per load. Attach and detach hand the view to the presenter and take it
 * back.
 */
package com.squareup.ui.settings.paymentdevices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;

import java.util.List;

import javax.inject.Inject;

/** The card readers known to the app, one row each with its state; a row opens its details. */
public class CardReadersCardView extends LinearLayout {
  @Inject CardReaderMessages cardReaderMessages;
  @Inject CardReadersCardScreen.Presenter presenter;
  @Inject AccountStatusSettings accountStatusSettings;

  private ActionBarView actionBar;
  private LinearLayout readers;
  private View noReaders;
  private View connectReaderButton;

  public CardReadersCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, CardReadersCardScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = findViewById(R.id.card_readers_action_bar);
    readers = findViewById(R.id.card_readers_list);
    noReaders = findViewById(R.id.card_readers_none);
    connectReaderButton = findViewById(R.id.card_readers_connect_reader);
    // Wired once at inflation; the presenter may hide the button afterwards through
    // showConnectReaderButton.
    connectReaderButton.setOnClickListener(v -> presenter.onConnectReaderClicked());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  void showConnectReaderButton(boolean show) {
    connectReaderButton.setVisibility(show ? VISIBLE : GONE);
  }

  /** A reader without a name is shown under its type's default name. */
  void setReaders(List<ReaderState> readerStates) {
    // Each call rebuilds the rows from scratch, so they match the last list passed in.
    readers.removeAllViews();
    for (ReaderState readerState : readerStates) {
      String name = readerState.name;
      // Example: a reader with no saved name whose info reports R6 is shown under the chip default
      // name.
      if (name == null && readerState.cardReaderInfo != null) {
        name = cardReaderMessages.getDefaultCardReaderName(
            readerState.cardReaderInfo.getReaderType());
      }
      TextView row = new TextView(getContext());
      // The name comes first, then the status text picked from the state's level on a second line,
      // using the same mapping as the detail card.
      row.setText(name + "\n" + getResources().getString(
          DetailDelegate.statusFor(readerState.type.level)));
      row.setOnClickListener(v -> presenter.onReaderClicked(readerState));
      readers.addView(row);
    }
    // The placeholder shows only when the list passed in is empty.
    noReaders.setVisibility(readerStates.isEmpty() ? VISIBLE : GONE);
  }
}
