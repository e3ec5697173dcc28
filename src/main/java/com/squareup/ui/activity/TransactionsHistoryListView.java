/*
 * Shows the transaction history as a sticky-header list whose rows and headers all come from
 * TransactionsHistoryListPresenter by position. The view injects its fields in its constructor. On
 * each attach it installs a fresh TransactionsHistoryAdapter, routes row clicks to the presenter
 * and then calls takeView. On detach it clears the click listener and drops itself from the
 * presenter. The adapter keeps no row data of its own: it asks the presenter for the row type,
 * count, header grouping and every text, icon and color. It reuses recycled views by row type and
 * rebinds every property, so a recycled row does not keep values from its previous position.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.stickylistheaders.StickyListHeadersAdapter;
import com.squareup.stickylistheaders.StickyListHeadersListView;
import com.squareup.ui.LoadMoreRow;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.Device;
import com.squareup.util.Views;

import javax.inject.Inject;

/**
 * Fields are package-private so the generated members injector in this package can assign them.
 */
public class TransactionsHistoryListView extends StickyListHeadersListView {
  @Inject TransactionsHistoryListPresenter presenter;
  @Inject Device device;
  @Inject Features features;

  public TransactionsHistoryListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so presenter and features are already set by the time
    // onAttachedToWindow reads them.
    Components.component(context, TransactionsHistoryScreen.Component.class)
        .inject(this);

    setDrawingListUnderStickyHeader(false);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The enhanced-search flag is read once here and fixed in the adapter, so a change to the flag
    // takes effect only at the next attach, when a new adapter is built.
    setAdapter(new TransactionsHistoryAdapter(getContext(), presenter, features.isEnabled(
        Features.Feature.ENHANCED_TRANSACTION_SEARCH)));
    setOnItemClickListener((parent, view, position, id) -> presenter.onRowClicked(position));

    // Dividers are set only in full-screen enhanced mode; otherwise whatever divider the list
    // already has is left in place.
    if (features.isEnabled(Features.Feature.ENHANCED_TRANSACTION_SEARCH)
        && !presenter.isDisplayedAsSidebar()) {
      //Only display dividers of items in Full Screen mode
      setDivider(getResources().getDrawable(R.drawable.transactions_history_list_row_divider));
      setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.transactions_history_divider));
    }

    // takeView comes last, so any notifyDataSetChanged call that follows finds the
    // TransactionsHistoryAdapter installed above.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The listener lambda holds the presenter, so it is cleared before dropView to stop clicks
    // reaching a presenter that no longer has this view.
    setOnItemClickListener(null);

    presenter.dropView(this);

    super.onDetachedFromWindow();
  }

  /**
   * Refreshes the data in the adapter. Should be called when the results shown by the list are
   * changed.
   */
  public void notifyDataSetChanged() {
    ((TransactionsHistoryAdapter) getAdapter()).notifyDataSetChanged();
  }

  /**
   * A stateless bridge between the list and the presenter: the position is the only key, and the
   * presenter is consulted again on every call.
   */
  public static class TransactionsHistoryAdapter extends BaseAdapter implements
      StickyListHeadersAdapter {
    private final Context context;
    private final TransactionsHistoryListPresenter presenter;
    private final boolean useEnhancedTransactionSearchUi;

    public TransactionsHistoryAdapter(
        Context context, TransactionsHistoryListPresenter presenter,
        boolean useEnhancedTransactionSearchUi) {
      this.context = context;
      this.presenter = presenter;
      this.useEnhancedTransactionSearchUi = useEnhancedTransactionSearchUi;
    }

    @Override public boolean isEnabled(int position) {
      // Row types the presenter reports as not clickable are neither clickable nor selectable.
      return presenter.isRowClickable(position);
    }

    @Override public boolean areAllItemsEnabled() {
      // Returning false tells the ListView that some rows may be disabled, so it checks isEnabled
      // for each position.
      return false;
    }

    @Override public int getCount() {
      return presenter.getRowCount();
    }

    @Override public long getItemId(int position) {
      // The position is the ID, which is why hasStableIds returns false: IDs shift whenever rows
      // are inserted or removed.
      return position;
    }

    @Override public Object getItem(int position) {
      // Delegates to the presenter's UI-test lookup, so getItem yields the bill for that row
      // rather than a view model.
      return presenter.getRowBillForUiTests(position);
    }

    /**
     * Recycled views reach this method grouped by getItemViewType, so a convertView here was built
     * for the same RowType; the instanceof checks guard against a null or mismatched view.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      TransactionsHistoryListPresenter.RowType rowType = presenter.getRowType(position);

      switch (rowType) {
        case INSTANT_DEPOSIT:
          InstantDepositRowView instantDepositView;
          if (convertView instanceof InstantDepositRowView) {
            instantDepositView = (InstantDepositRowView) convertView;
          } else {
            instantDepositView = buildInstantDepositRow(parent);
          }

          instantDepositView.updateView();

          return instantDepositView;

        case HEADER_PADDING:
          // Padding rows carry no data, so any non-null recycled view of this type is returned
          // unchanged.
          return convertView == null ? buildHeaderPaddingRow(parent) : convertView;

        case BILL:
          SmartLineRow billRow;
          // A recycled SmartLineRow keeps the layout it was first inflated with; only newly built
          // rows pick the enhanced or deprecated layout.
          if (convertView instanceof SmartLineRow) {
            billRow = (SmartLineRow) convertView;
          } else if (useEnhancedTransactionSearchUi) {
            billRow = buildBillRow(parent);
          } else {
            billRow = buildDeprecatedBillRow(parent);
          }
          bindBillRow(position, billRow);
          return billRow;

        case SHOW_ALL:
          SmartLineRow showAllRow;
          if (convertView instanceof SmartLineRow) {
            showAllRow = (SmartLineRow) convertView;
          } else {
            showAllRow = buildShowAllRow(parent);
          }
          bindShowAllRow(showAllRow);
          return showAllRow;

        case LOAD_MORE:
          LoadMoreRow loadMoreRow;
          if (convertView instanceof LoadMoreRow) {
            loadMoreRow = (LoadMoreRow) convertView;
          } else {
            loadMoreRow = new LoadMoreRow(context);
          }
          bindLoadMoreRow(loadMoreRow);
          return loadMoreRow;

        default:
          // Reached only for a RowType constant that has no case above; a new constant needs a
          // branch here to avoid this crash.
          throw new AssertionError("Did not specify how to build views for ViewType " + rowType);
      }
    }

    @Override public int getItemViewType(int position) {
      // Ordinals run from 0 to values().length - 1, which fits the range that getViewTypeCount
      // sets, e.g. five constants give types 0 through 4 and a count of 5.
      return presenter.getRowType(position).ordinal();
    }

    @Override public int getViewTypeCount() {
      return TransactionsHistoryListPresenter.RowType.values().length;
    }

    @Override public boolean hasStableIds() {
      return false;
    }

    @Override public boolean isEmpty() {
      return getCount() == 0;
    }

    @Override public long getHeaderId(int position) {
      // Rows that return the same header index share one sticky header; a change in the index
      // starts a new header.
      return presenter.getHeaderIndexForRow(position);
    }

    @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
      if (presenter.isHeaderOmitted(position)) {
        // Omitted headers are replaced by an empty view
        return new View(context);
      }

      if (useEnhancedTransactionSearchUi) {
        ConstraintLayout groupingHeader;
        if (convertView instanceof ConstraintLayout) {
          groupingHeader = (ConstraintLayout) convertView;
        } else {
          groupingHeader = buildGroupingHeader(parent);
        }

        TextView headerTitle = groupingHeader.findViewById(R.id.header_text_view);
        headerTitle.setText(presenter.getHeaderText(position));

        return groupingHeader;
      } else {
        TextView groupingHeader;
        if (convertView instanceof TextView) {
          groupingHeader = (TextView) convertView;
        } else {
          groupingHeader = buildDeprecatedGroupingHeader(parent);
        }

        groupingHeader.setText(presenter.getHeaderText(position));

        return groupingHeader;
      }
    }

    /**
     * Every property is set on both branches because the row may be recycled. Skipping any setter
     * would leave the badge, subtitle, icon or colors of the row that last used this view.
     */
    void bindBillRow(int position, SmartLineRow billRow) {
      boolean isSelected = presenter.isRowSelected(position);
      billRow.setActivated(isSelected);

      // Set title
      billRow.setTitleText(presenter.getBillRowTitle(position));

      // Set date column text
      billRow.setValueText(presenter.getBillDateText(position));
      billRow.setValueVisible(true);

      // Set icon
      int vectorResId = presenter.getBillVectorImageResId(position);
      // A vector resource ID above zero takes precedence; zero or a negative value falls back to
      // the glyph.
      if (vectorResId > 0) {
        billRow.setVectorImage(vectorResId);
        billRow.setBadgedIconBlockVisible(true);
      } else {
        GlyphTypeface.Glyph billGlyph = presenter.getBillIcon(position);
        if (billGlyph != null) {
          billRow.setGlyph(billGlyph);
          billRow.setBadgedIconBlockVisible(true);
        } else {
          // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned with rows
          // that do show an icon.
          billRow.setBadgedIconBlockVisibility(View.INVISIBLE);
        }
      }

      billRow.setChevronVisibility(presenter.isDisplayedAsSidebar() ? ChevronVisibility.GONE
          : ChevronVisibility.VISIBLE);

      // Set badge
      TransactionsHistoryListPresenter.Badge badge = presenter.getBillBadge(position);
      boolean showBadge = badge != null;
      billRow.setBadgeVisible(showBadge);
      if (showBadge) {
        billRow.setBadgeImage(badge.resId);
      }

      // Set subtitle
      String subtitleString = presenter.getBillRowSubtitle(position);
      boolean showSubtitle = subtitleString != null;
      billRow.setSubtitleVisible(showSubtitle);
      if (showSubtitle) {
        if (useEnhancedTransactionSearchUi) {
          billRow.setTitleBottomPadding(R.dimen.transactions_history_list_row_title_bottom_padding);
        }
        billRow.setSubtitleText(subtitleString);
      }

      // Set Error
      if (presenter.doesBillHaveError(position) && !isSelected) {
        billRow.setErrorColors();
      } else {
        billRow.setDefaultColors();
      }

      // unselected state can have custom title text colors
      if (!isSelected) {
        // Applied after setDefaultColors so that the custom color overrides the default title
        // color on unselected rows.
        billRow.setTitleColor(presenter.getBillRowTitleColor(position));
      }
    }

    /**
     * Sidebar and full-list modes use separate layouts; the mode is read when the row is built, so
     * a recycled row keeps the layout it was built with.
     */
    private InstantDepositRowView buildInstantDepositRow(ViewGroup parent) {
      if (presenter.isDisplayedAsSidebar()) {
        return (InstantDepositRowView) Views.inflate(R.layout.activity_applet_instant_deposit_row_sidebar,
            parent);
      } else {
        return (InstantDepositRowView) Views.inflate(R.layout.activity_applet_instant_deposit_row_list,
            parent);
      }
    }

    private View buildHeaderPaddingRow(ViewGroup parent) {
      if (presenter.isDisplayedAsSidebar()) {
        // In sidebar mode the padding row is a blank View with no layout.
        return new View(context);
      } else {
        return Views.inflate(R.layout.activity_applet_list_header_padding_row, parent);
      }
    }

    private TextView buildDeprecatedGroupingHeader(ViewGroup parent) {
      if (presenter.isDisplayedAsSidebar()) {
        return (TextView) Views.inflate(R.layout.applet_header_sidebar, parent);
      } else {
        return (TextView) Views.inflate(R.layout.activity_applet_list_header_row, parent);
      }
    }

    private ConstraintLayout buildGroupingHeader(ViewGroup parent) {
      // The enhanced header layout is expected to contain header_text_view, which getHeaderView
      // looks up on every bind.
      return (ConstraintLayout) Views.inflate(R.layout.transactions_history_list_header_row, parent);
    }

    private SmartLineRow buildDeprecatedBillRow(ViewGroup parent) {
      if (presenter.isDisplayedAsSidebar()) {
        return (SmartLineRow) Views.inflate(R.layout.applet_sidebar_row, parent);
      } else {
        return (SmartLineRow) Views.inflate(R.layout.activity_applet_list_row, parent);
      }
    }
    
    private SmartLineRow buildBillRow(ViewGroup parent) {
      if (presenter.isDisplayedAsSidebar()) {
        return (SmartLineRow) Views.inflate(R.layout.transactions_history_sidebar_list_row, parent);
      } else {
        return (SmartLineRow) Views.inflate(R.layout.transactions_history_list_row, parent);
      }
    }

    private SmartLineRow buildShowAllRow(ViewGroup parent) {
      // Uses the same layouts as the deprecated bill rows, so show-all and bill rows can be built
      // from the same layout.
      if (presenter.isDisplayedAsSidebar()) {
        return (SmartLineRow) Views.inflate(R.layout.applet_sidebar_row, parent);
      } else {
        return (SmartLineRow) Views.inflate(R.layout.activity_applet_list_row, parent);
      }
    }

    private void bindShowAllRow(SmartLineRow row) {
      // Fixed text with no chevron; the row carries no per-position data.
      row.setTitleText(R.string.activity_applet_load_all_activity);
      row.setChevronVisibility(ChevronVisibility.GONE);
    }

    private void bindLoadMoreRow(LoadMoreRow row) {
      row.setLoadMore(presenter.getLoadMoreState());
      // Binding the load-more row, which happens when it is drawn, is what asks the presenter to
      // fetch more rows, so scrolling to the end drives paging.
      presenter.loadMoreIfNecessary();
    }
  }
}
