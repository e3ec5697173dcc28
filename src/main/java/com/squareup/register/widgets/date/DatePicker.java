package com.squareup.register.widgets.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Allows to select a day between two {@link Date Dates}.
 */
public final class DatePicker extends LinearLayout {
  /**
   * The date range is 1970-01-01 to 6970-01-01, i.e. 5000 years.
   */
  private static final int FOREVER = 5000;
  private static final Calendar START = new GregorianCalendar(1970, 0, 1);
  /**
   * GregorianCalendar months are zero-based, so 0 is January.
   */
  private static final Calendar END = new GregorianCalendar(6970, 0, 1);

  private final DateFormat monthFormat;
  private ViewPager monthPager;
  private MonthPagerAdapter dataAdapter;

  private SquareGlyphView previousMonthView;
  private SquareGlyphView nextMonthView;
  private TextView monthTitleView;

  /**
   * Shared by reference: setDate stores the caller's Calendar, so later changes to that object
   * move the picker too.
   */
  private Calendar currentDate = Calendar.getInstance();

  private DateRange dateRange;
  private DateRange selectedRange;
  private DatePickerListener listener;
  private boolean isAttachedToWindow;

  public DatePicker(Context context) {
    this(context, null);
  }

  public DatePicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.date_picker_layout, this);
    setOrientation(LinearLayout.VERTICAL);
    monthFormat =
        new SimpleDateFormat(getResources().getString(R.string.date_picker_month_format),
            Locale.getDefault());

    monthPager = (ViewPager) findViewById(R.id.date_picker_month_pager);
    previousMonthView = (SquareGlyphView) findViewById(R.id.date_picker_prev_month);
    nextMonthView = (SquareGlyphView) findViewById(R.id.date_picker_next_month);
    monthTitleView = (TextView) findViewById(R.id.date_picker_month_title);

    nextMonthView.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View view) {
        int currentItem = monthPager.getCurrentItem() + 1;
        PagerAdapter adapter = monthPager.getAdapter();
        if (adapter != null && currentItem < adapter.getCount()) {
          monthPager.setCurrentItem(currentItem);
        }
      }
    });

    previousMonthView.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View view) {
        int currentItem = monthPager.getCurrentItem();
        if (currentItem > 0) {
          monthPager.setCurrentItem(currentItem - 1);
        }
      }
    });

    // Before attach these calls only store state; the adapter and views are built in
    // onAttachedToWindow, which requires a listener to be set by then.
    setDate(currentDate);
    setDateRange(START, END);
    setSelectedRange(currentDate, currentDate);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    isAttachedToWindow = true;

    setupDataSource();
    // Runs after setupDataSource so the pager has an adapter when the current month's position is
    // looked up.
    updateViews(false);
  }

  /**
   * Set the listener to be notified when a day is selected
   */
  public void setListener(DatePickerListener listener) {
    this.listener = listener;
  }

  /**
   * Configures the valid date range on this picker
   *
   * @param startCal the start of the range
   * @param endCal the end of the range
   */
  public void setDateRange(Calendar startCal, Calendar endCal) {
    // After attach, a range change rebuilds the adapter so the pager's page count matches the new
    // range.
    dateRange = new DateRange(startCal, endCal);

    if (isAttachedToWindow) {
      setupDataSource();
    }
  }

  /**
   * Configures the end date for valid date range on this picker
   *
   * @param endCal the end of the range
   */
  public void setDateRangeEnd(Calendar endCal) {
    // Keeps the existing start, so it relies on dateRange already being set, as the constructor
    // does.
    dateRange = new DateRange(dateRange.getStartCalendar(), endCal);

    if (isAttachedToWindow) {
      setupDataSource();
    }
  }

  /**
   * Configures the starting date for valid date range on this picker
   *
   * @param startCal the start of the range
   */
  public void setDateRangeStart(Calendar startCal) {
    dateRange = new DateRange(startCal, dateRange.getEndCalendar());

    if (isAttachedToWindow) {
      setupDataSource();
    }
  }

  /**
   * This will cause the datepicker to go to the given month.
   */
  public void setDate(Calendar date) {
    setDate(date, false);
  }

  public void setDate(Calendar cal, boolean animate) {
    currentDate = cal;

    if (isAttachedToWindow) {
      updateViews(animate);
    }
  }

  /**
   * Set the date for the picker as a year, month, day.
   */
  public void setDate(int year, int monthOfYear, int dayOfMonth) {
    Calendar c = GregorianCalendar.getInstance();
    // Only year, month and day are set; the time of day stays at the moment of the call.
    c.set(year, monthOfYear, dayOfMonth);
    setDate(c);
  }

  /**
   * Set the selection to display in the picker
   *
   * @param start the first date which will be in the selected state
   * @param end the last date which will be in the selected state
   */
  public void setSelectedRange(Date start, Date end) {
    Calendar startCal = Calendar.getInstance();
    startCal.setTime(start);
    Calendar endCal = Calendar.getInstance();
    endCal.setTime(end);

    setSelectedRange(startCal, endCal);
  }

  /**
   * Set the selection to display in the picker
   *
   * @param start the first date which will be in the selected state
   * @param end the last date which will be in the selected state
   */
  public void setSelectedRange(Calendar start, Calendar end) {
    selectedRange = new DateRange(start, end);

    // Before attach there is no adapter; the stored range is handed over when setupDataSource
    // builds one.
    if (dataAdapter != null) {
      dataAdapter.setSelectedRange(selectedRange);
    }
  }

  /**
   * Set a selected day in the picker
   */
  public void setSelectedDate(int year, int monthOfYear, int dayOfMonth) {
    Calendar c = GregorianCalendar.getInstance();
    c.set(year, monthOfYear, dayOfMonth);

    setSelectedRange(c, c);
  }

  /**
   * Set the margin between pages
   */
  public void setPageMargin(int marginPixels) {
    monthPager.setPageMargin(marginPixels);
  }

  private void setupDataSource() {
    // Throws when the picker is attached or its range is changed before setListener has been
    // called.
    Preconditions.nonNull(listener, "listener must be set");
    dataAdapter = new MonthPagerAdapter((year, month, day) -> listener.onDaySelected(year, month, day),
        new DateRange(dateRange.getStartCalendar(), dateRange.getEndCalendar()));

    dataAdapter.setSelectedRange(selectedRange);

    monthPager.setAdapter(dataAdapter);
    // The adapter is replaced on every range change, so older page listeners are cleared to keep
    // one callback per page change.
    monthPager.clearOnPageChangeListeners();
    monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        int year = dataAdapter.getYearForPosition(position);
        int month = dataAdapter.getMonthForPosition(position);

        // The check stops loops: setDate moves the pager, which can select the page again, and
        // then the month already matches so nothing more is sent.
        if (year != currentDate.get(Calendar.YEAR)
            || month != currentDate.get(Calendar.MONTH)) {
          // The new date is pinned to the first of the month so a later positionForDate lands on
          // the same page.
          Calendar c = new GregorianCalendar(year, month, 1);
          setDate(c, true);
          if (listener != null) {
            listener.onMonthChange(year, month);
          }
        }
      }
    });
  }

  private void updateViews(boolean animate) {
    monthTitleView.setText(monthFormat.format(currentDate.getTime()));

    if (dataAdapter != null) {
      int position = dataAdapter.positionForDate(currentDate);
      monthPager.setCurrentItem(position);

      PagerAdapter adapter = monthPager.getAdapter();
      if (adapter != null) {
        // The arrows hide at the first and last page; with one page both hide. setEnabled also
        // blocks clicks on a hidden arrow.
        boolean showNext = position != adapter.getCount() - 1;
        updateVisibility(nextMonthView, showNext, animate);

        boolean showPrevious = position != 0;
        updateVisibility(previousMonthView, showPrevious, animate);
      }
    }
  }

  private static void updateVisibility(View view, boolean visible, boolean animate) {
    if (animate) {
      view.animate().alpha(visible ? 1 : 0);
    } else {
      view.setAlpha(visible ? 1 : 0);
    }
    view.setEnabled(visible);
  }
}
