/*
 * Renders a list of frequent items as a vertical stack of rows under a section header, with a
 * view-all button. The constructor inflates the layout, onFinishInflate binds the child views and
 * creates the click stream, and setViewData rebuilds every row from a ViewData on each call.
 * Saving instance state throws, so the view must have saving disabled.
 */
package com.squareup.ui.crm.v2.profile;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.rolodex.FrequentItem;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import java.util.List;

import kotlin.Unit;

import rx.Observable;

public class FrequentItemsSectionView extends LinearLayout {

  /**
   * Assigned in bindViews, so it is null until onFinishInflate has run; subscribe only after
   * inflation.
   */
  private Observable<Unit> onViewAllClicked;
  private LinearLayout rows;
  private View viewAllButton;
  private ProfileSectionHeader sectionHeader;

  public FrequentItemsSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.crm_frequent_items_section_view, this);
    setOrientation(LinearLayout.VERTICAL);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
  }

  @Override protected Parcelable onSaveInstanceState() {
    throw new UnsupportedOperationException("Not implemented. Set saveEnabled to false.");
  }

  void setVisible(boolean isVisible) {
    Views.setVisibleOrGone(this, isVisible);
  }

  public Observable<Unit> onViewAllClicked() {
    return onViewAllClicked;
  }

  public void setViewData(ViewData viewData) {
    // Clearing first means repeated calls replace the rows rather than appending to earlier ones.
    rows.removeAllViews();

    Views.setVisibleOrGone(viewAllButton, viewData.showAll);
    // The header divider shows only when at least one item will be listed.
    sectionHeader.setDividerVisible(!viewData.frequentItems.isEmpty());
    sectionHeader.setActionButton(null, ProfileSectionHeader.ActionButtonState.GONE);

    for (FrequentItem frequentItem : viewData.frequentItems) {
      SmartLineRow row =
          Views.inflate(R.layout.crm_frequent_item_section_row, rows);
      row.setChevronVisibility(ChevronVisibility.GONE);
      row.setSubtitleVisible(true);
      bindRow(row, frequentItem);
      rows.addView(row);
    }
  }

  private void bindViews() {
    sectionHeader = Views.findById(this, R.id.crm_frequent_items_section_header);
    rows = Views.findById(this, R.id.crm_frequent_items_section_rows);
    viewAllButton = Views.findById(this, R.id.crm_frequent_items_section_view_all_button);

    sectionHeader.setTitle(
        getResources().getString(R.string.crm_frequent_items_heading_uppercase));
    onViewAllClicked = RxViews.debouncedOnClicked(viewAllButton);
  }

  private void bindRow(final SmartLineRow row,
      final FrequentItem frequentItem) {

    row.setTitleText(frequentItem.display_name);

    // An empty category name falls back to the uncategorized label.
    String itemCategory = Strings.isEmpty(frequentItem.category_name)
        ? getResources().getString(R.string.crm_frequent_items_uncategorized)
        : frequentItem.category_name;

    // The subtitle joins the category and the item's transaction count through a localized format
    // string.
    row.setSubtitleText(Phrase.from(getResources(), R.string.crm_frequent_items_subtitle_format)
        .put("category_name", itemCategory)
        .put("transaction_count", frequentItem.transaction_count.intValue())
        .format()
        .toString());
  }

  /**
   * Carries the view-all flag and the items to draw; the fields are final, but the list is kept as
   * given.
   */
  public static class ViewData {
    public final boolean showAll;
    public final List<FrequentItem> frequentItems;

    public ViewData(boolean showAll, List<FrequentItem> frequentItems) {
      this.showAll = showAll;
      this.frequentItems = frequentItems;
    }
  }
}
