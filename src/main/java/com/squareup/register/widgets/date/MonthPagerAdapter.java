/*
 * Pages through a date range one month per page. Each month is numbered as year times 12 plus the
 * zero-based month, so a page position is a plain offset from the range's first month. Built pages
 * stay in shownViews until they are destroyed, so setSelectedRange can redraw every live page at
 * once. Pages made later pick up the selection in instantiateItem.
 */
package com.squareup.register.widgets.date;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

/** One {@link MonthView} a page, from the range's first month to its last. */
final class MonthPagerAdapter extends PagerAdapter {
  private final MonthView.SelectionListener selectionListener;
  private final DateRange dateRange;
  /**
   * Month number of the range's start; every position is counted from it.
   */
  private final int firstMonth;
  private final List<MonthView> shownViews = new ArrayList<>();
  private DateRange selectedRange;

  MonthPagerAdapter(MonthView.SelectionListener selectionListener, DateRange dateRange) {
    this.selectionListener = selectionListener;
    this.dateRange = dateRange;
    this.firstMonth = monthNumber(dateRange.getStartCalendar());
  }

  void setSelectedRange(DateRange selectedRange) {
    this.selectedRange = selectedRange;
    for (MonthView view : shownViews) {
      showSelection(view);
    }
  }

  int getYearForPosition(int position) {
    // Integer division undoes the month numbering: with a start in December (month 11) of year y,
    // position 1 gives 12y + 12, which is year y + 1, month 0.
    return (firstMonth + position) / 12;
  }

  int getMonthForPosition(int position) {
    return (firstMonth + position) % 12;
  }

  int positionForDate(Calendar date) {
    // Dates outside the range give a negative position or one at or past getCount(); nothing
    // clamps the result.
    return monthNumber(date) - firstMonth;
  }

  @Override public int getCount() {
    // Both end months count: a range from December (month 11) of one year to February (month 1) of
    // the next gives (12 + 1) − 11 + 1 = 3 pages.
    return monthNumber(dateRange.getEndCalendar()) - firstMonth + 1;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    MonthView view = new MonthView(container.getContext(), null);
    view.setMonth(getYearForPosition(position), getMonthForPosition(position),
        dateRange.getStartCalendar(), dateRange.getEndCalendar());
    view.setSelectionListener(selectionListener);
    showSelection(view);
    container.addView(view);
    shownViews.add(view);
    return view;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    // Dropping the view here keeps setSelectedRange from touching pages that have been destroyed.
    shownViews.remove(object);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  private void showSelection(MonthView view) {
    // Until a range has been selected, pages show no selection.
    if (selectedRange != null) {
      view.dateRangeSelected(selectedRange.getStartCalendar().getTime(),
          selectedRange.getEndCalendar().getTime());
    }
  }

  private static int monthNumber(Calendar date) {
    return date.get(YEAR) * 12 + date.get(MONTH);
  }
}
