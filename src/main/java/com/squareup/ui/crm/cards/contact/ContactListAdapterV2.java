/*
 * Maps each list position to one of three slots: two optional rows at the top, the presenter's
 * contacts in the middle, and one optional row at the end, for a list with letter headers. Every
 * slot is counted whether or not its row is shown, and a hidden slot is drawn as an empty View.
 * Contact rows, header ids and header text all come from the presenter, with the position shifted
 * past the two top slots. The show and hide methods set a slot's layout and callback, and refresh
 * the list only when the layout really changes.
 */
package com.squareup.ui.crm.cards.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.sdk.reader.api.R;
import com.squareup.stickylistheaders.StickyListHeadersAdapter;
import com.squareup.ui.crm.rows.CustomerUnitRow;
import com.squareup.util.Objects;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import rx.functions.Action1;

/**
 * Contacts header is the initials of the contacts.
 * <p>
 * The count for the adapter is the
 * contact size + {@link #NUMBER_OF_BOTTOM_ROWS} + {@link #NUMBER_OF_TOP_ROWS}.
 * Callers can call {@link ContactListAdapterV2#showTopRow(int, Action1)} or
 * {@link ContactListAdapterV2#showBottomRow(int, Action1)} showing the top and bottom row
 * respectively or similarly calling {@link ContactListAdapterV2#hideTopRow()} or
 * {@link ContactListAdapterV2#hideBottomRow()} hiding the top and bottom row
 * respectively.
 */
class ContactListAdapterV2 extends BaseAdapter
    implements StickyListHeadersAdapter {

  /**
   * Header id for the top and bottom slots. Contact header ids are code points, which are never
   * negative, so these slots never share a header with a contact.
   */
  private static final int NO_HEADER = -1;
  /**
   * Both counts are added to the contact count in getCount. NUMBER_OF_TOP_ROWS is also subtracted
   * from a position to get a contact index, so position 2 is contact 0.
   */
  static final int NUMBER_OF_BOTTOM_ROWS = 1;
  static final int NUMBER_OF_TOP_ROWS = 2;
  private final Context context;
  private final ContactListPresenterV2 presenter;
  /**
   * Layout ids for the optional slots. Null means the slot is hidden, and getView then returns an
   * empty View for it.
   */
  private Integer bottomRowLayout;
  /**
   * Runs on each newly inflated view of its slot, because those slots are inflated again on every
   * getView call.
   */
  private Action1<View> onBottomRowInflated;
  private Action1<View> onTopRowInflated;
  private Action1<View> onTop2RowInflated;
  private Integer topRowLayout;
  private Integer top2RowLayout;

  ContactListAdapterV2(Context context, ContactListPresenterV2 presenter) {
    this.context = context;
    this.presenter = presenter;
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    switch (getRowType(position)) {
      case CONTACT:
        if (convertView == null) {
          // An existing header view is rebound in place, and a layout is inflated only when none
          // is given.
          convertView = Views.inflate(R.layout.crm_v2_list_header_row, parent);
        }
        presenter.bindHeader(convertView, position - NUMBER_OF_TOP_ROWS);
        return convertView;
      default:
        // Only contact positions have headers, since getHeaderId gives every other slot NO_HEADER.
        throw new IllegalStateException("Unexpected row type");
    }
  }

  @Override
  public Object getItem(int position) {
    // No item objects are exposed, and the view resolves clicks through the presenter's getContact
    // instead.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    // Only contact rows respond to clicks, so the top and bottom slots stay disabled even when
    // they are shown.
    return getRowType(position).equals(RowType.CONTACT);
  }

  @Override
  public long getHeaderId(int position) {
    switch (getRowType(position)) {
      case TOP_ROW:
      case TOP2_ROW:
      case BOTTOM_ROW:
        return NO_HEADER;
      case CONTACT:
        return presenter.getHeaderId(position - NUMBER_OF_TOP_ROWS);
      default:
        throw new IllegalStateException("Unexpected row type");
    }
  }

  @Override
  public int getCount() {
    // Example: 3 loaded contacts give 3 + 1 + 2 = 6 positions, and the bottom slot sits at
    // position 5 even while it is hidden.
    return presenter.getContactCount() + NUMBER_OF_BOTTOM_ROWS + NUMBER_OF_TOP_ROWS;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view may still hold the subscription from its last bind. Dropping it first stops
    // the view from being updated with another contact's selection state.
    if (convertView != null) {
      RxViews.unsubscribeOnDetachNow(convertView);
    }
    switch (getRowType(position)) {
      case CONTACT:
        CustomerUnitRow row;
        if (convertView != null) {
          // View types are kept apart per RowType, so a recycled view reaching this case came from
          // a contact row and the cast holds.
          row = (CustomerUnitRow) convertView;
        } else {
          row = new CustomerUnitRow(context);
        }
        presenter.bindContact(row, position - NUMBER_OF_TOP_ROWS);
        return row;
      case TOP_ROW:
        if (topRowLayout != null) {
          // Top and bottom slots ignore convertView and are inflated fresh, so the callback runs
          // again on each call.
          View topRow = Views.inflate(topRowLayout, parent);
          if (onTopRowInflated != null) {
            onTopRowInflated.call(topRow);
          }
          return topRow;
        } else {
          // A hidden slot still returns a view, which keeps the position count fixed.
          return new View(context);
        }
      case TOP2_ROW:
        if (top2RowLayout != null) {
          View topRow2 = Views.inflate(top2RowLayout, parent);
          if (onTop2RowInflated != null) {
            onTop2RowInflated.call(topRow2);
          }
          return topRow2;
        } else {
          return new View(context);
        }
      case BOTTOM_ROW:
        if (bottomRowLayout != null) {
          View bottomRow = Views.inflate(bottomRowLayout, parent);
          if (onBottomRowInflated != null) {
            onBottomRowInflated.call(bottomRow);
          }
          return bottomRow;
        } else {
          return new View(context);
        }
      default:
        throw new IllegalStateException("Unexpected row type");
    }
  }

  @Override
  public int getViewTypeCount() {
    // One view type for each RowType, using its ordinal as the type id.
    return RowType.values().length;
  }

  @Override
  public int getItemViewType(int position) {
    return getRowType(position).ordinal();
  }

  void showTopRow(int layout, Action1<View> onInflated) {
    // When the layout is unchanged this does nothing: the new callback is dropped and the list is
    // not refreshed.
    if (!Objects.equal(topRowLayout, layout)) {
      topRowLayout = layout;
      onTopRowInflated = onInflated;
      notifyDataSetChanged();
    }
  }

  void showTop2Row(int layout, Action1<View> onInflated) {
    if (!Objects.equal(top2RowLayout, layout)) {
      top2RowLayout = layout;
      onTop2RowInflated = onInflated;
      notifyDataSetChanged();
    }
  }

  void hideTopRow() {
    // Only the layout is cleared. The old callback stays until the next showTopRow call replaces
    // it.
    if (topRowLayout != null) {
      topRowLayout = null;
      notifyDataSetChanged();
    }
  }

  /**
   * Returns whether the slot changed, so a caller knows whether the list was already notified.
   */
  boolean showBottomRow(int layout, Action1<View> onInflated) {
    if (!Objects.equal(bottomRowLayout, layout)) {
      bottomRowLayout = layout;
      onBottomRowInflated = onInflated;
      notifyDataSetChanged();
      return true;
    } else {
      return false;
    }
  }

  boolean hideBottomRow() {
    if (bottomRowLayout != null) {
      bottomRowLayout = null;
      notifyDataSetChanged();
      return true;
    } else {
      return false;
    }
  }

  private RowType getRowType(int position) {
    // Example with 6 positions: 0 is TOP_ROW, 1 is TOP2_ROW, 2 to 4 are contacts and 5 is
    // BOTTOM_ROW. With no contacts the count is 3, and position 2 is BOTTOM_ROW.
    if (position == 0) {
      return RowType.TOP_ROW;
    } else if (position == 1) {
      return RowType.TOP2_ROW;
    } else if (position < getCount() - 1) {
      return RowType.CONTACT;
    } else {
      return RowType.BOTTOM_ROW;
    }
  }

  enum RowType {
    TOP_ROW, TOP2_ROW, CONTACT, BOTTOM_ROW;
  }
}
