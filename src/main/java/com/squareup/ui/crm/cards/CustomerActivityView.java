/*
 * Shows a customer's activity events as rows for CustomerActivityScreen.Presenter. It gets the
 * presenter by injection in the constructor, and the presenter drives it between takeView on
 * attach and dropView on detach. The presenter pushes the list through setEvents and the action
 * bar through setActionBarConfig. Clicks on rows and on load more go back to the presenter.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import java.util.List;

import javax.inject.Inject;

/** Every event loaded so far, a row each, and "load more" while the server has more. */
public class CustomerActivityView extends LinearLayout {
  @Inject CustomerActivityScreen.Presenter presenter;

  private ActionBarView actionBar;
  private LinearLayout rows;
  private View loadMore;

  public CustomerActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs before inflation finishes, so presenter is already set when onFinishInflate
    // wires the load-more click.
    Components.component(context, CustomerActivityScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    rows = Views.findById(this, R.id.crm_customer_activity_rows);
    loadMore = Views.findById(this, R.id.crm_customer_activity_load_more);
    loadMore.setOnClickListener(v -> presenter.onLoadMoreClicked());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detaches, which reverses the attach order where
    // takeView comes after super.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setEvents(List<Event> events, boolean hasMore) {
    // Every call rebuilds the list from scratch, so events must hold the full list and not just
    // the newest page. For example, three events with hasMore false give three rows and a hidden
    // load more.
    rows.removeAllViews();
    for (Event event : events) {
      SmartLineRow row = Views.inflate(R.layout.crm_activity_list_section_row, rows);
      row.setTitleText(event.title);
      row.setSubtitleText(event.subtitle);
      row.setSubtitleVisible(!Strings.isEmpty(event.subtitle));
      row.setValueText(presenter.dateOf(event));
      row.setValueVisible(true);
      // Rows the presenter reports as not clickable get no chevron and no click listener.
      boolean clickable = presenter.isClickable(event);
      row.setClickable(clickable);
      row.setChevronVisibility(clickable ? ChevronVisibility.VISIBLE : ChevronVisibility.GONE);
      if (clickable) {
        row.setOnClickListener(new DebouncedOnClickListener() {
          @Override public void doClick(View v) {
            presenter.onEventClicked(event);
          }
        });
      }
      rows.addView(row);
    }
    Views.setVisibleOrGone(loadMore, hasMore);
  }
}
