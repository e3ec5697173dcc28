/*
 * Button that takes its presenter from the transactions history component, hands itself to the
 * presenter while attached and forwards debounced clicks to it; the presenter pushes the tender
 * count in through setCount.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.widget.AppCompatButton;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import javax.inject.Inject;
import com.squareup.phrase.Phrase;

/** Opens bulk settle; hidden while no tender awaits its tip. */
public class BulkSettleButton extends AppCompatButton {
  @Inject BulkSettleButtonPresenter presenter;

  public BulkSettleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, TransactionsHistoryScreen.Component.class).inject(this);
    setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onClicked();
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropping the view also unregisters the presenter's count listener.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * A count of 0 or less hides the button; a count of 3 shows it with 3 filled into the label's
   * count slot.
   */
  void setCount(int count) {
    Views.setVisibleOrGone(this, count > 0);
    setText(Phrase.from(getContext(), R.string.bulk_settle_button).put("count", count).format());
  }
}
