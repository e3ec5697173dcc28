/*
 * Lays out a month calendar as a ViewGroup: seven weekday header TextViews followed by 42 day
 * cells in a six-row, seven-column grid, all created once in the constructor. setMonth writes
 * dates into the headers and cells, tags each cell with a CellDay and enables or hides it against
 * min and max bounds. dateRangeSelected must run after setMonth, because it finds dates by reading
 * those tags; it records start and end cell indexes and edge flags that dispatchDraw reads to
 * paint circles and row bars beneath the children. onMeasure computes measuredCellSize, which
 * onLayout then uses to place every child, and cell clicks forward the tagged date to the
 * SelectionListener.
 */
package com.squareup.register.widgets.date;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Times;
import com.squareup.util.Views;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public final class MonthView extends ViewGroup {
  private static final int COLUMNS = 7;
  /**
   * Serves two roles: it is the child index of the first day cell (after the seven headers) in
   * onMeasure, and it is the end-row value in dispatchDraw for a range that runs past the grid,
   * beyond the last cell row index of 5.
   */
  private static final int ROWS = 7;
  private static final int CELL_ROWS = 6;

  /** The gap at the top and bottom of each day cell. */
  private final int rowTopBottomPadding;
  /** The max size for day cells */
  private final int cellSize;
  /** The measured size for day cells, which may exceed cellSize */
  private int measuredCellSize;
  /**
   * Gives abbreviated weekday names, of which setMonth shows only the first character.
   */
  private final DateFormat weekdayFormat;
  /**
   * Set in onMeasure as the tallest header's height and read by onLayout to push the cell rows
   * down.
   */
  private int weekdayRowHeight;
  /** A circle behind the selected day or the starting day when a range is selected. */
  private final Paint selectedPaint;
  /** The padding between a row and a rectangle used to highlight the range of days. */
  private final int innerVerticalPadding;

  /**
   * Zero or negative: the number of days from the first of the month back to the first grid cell,
   * always within -6..0.
   */
  private int dayOffset;
  /**
   * These five fields are written only by dateRangeSelected and read by dispatchDraw and
   * clearSelection; the edge flags mean the range extends past the first or last grid cell.
   */
  private boolean selectionStartsBefore;
  private boolean selectionEndsAfter;
  private boolean hasSelection;
  private int selectionStartCellIndex;
  private int selectionEndCellIndex;
  /**
   * May be null, in which case cell clicks are ignored.
   */
  private SelectionListener selectionListener;


  public MonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources resources = getResources();
    cellSize = resources.getDimensionPixelSize(R.dimen.marin_calendar_max_tile_size);
    rowTopBottomPadding =
        resources.getDimensionPixelSize(R.dimen.marin_gap_calendar_vertical_padding);
    weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    selectedPaint.setColor(resources.getColor(R.color.marin_blue));

    // One debounced listener is shared by all 42 cells; it reads the CellDay tag that setMonth put
    // on the clicked cell.
    DebouncedOnClickListener clickListener = new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        if (selectionListener != null) {
          CellDay cellDay = (CellDay) ((TextView) view).getTag();
          selectionListener.onDaySelected(cellDay.year, cellDay.month, cellDay.day);
        }
      }
    };
    // Child order matters: headers take indexes 0-6 and cells 7-48, which getCellAt, getCellCount
    // and onMeasure rely on.
    for (int i = 0; i < COLUMNS; i++) {
      addView((TextView) Views.inflate(R.layout.date_picker_weekday, this));
    }
    for (int i = 0; i < CELL_ROWS; i++) {
      for (int j = 0; j < COLUMNS; j++) {
        TextView cell = (TextView) Views.inflate(R.layout.date_picker_weekday_cell, this);
        cell.setOnClickListener(clickListener);
        addView(cell);
      }
    }
    innerVerticalPadding = resources.getDimensionPixelSize(R.dimen.marin_gap_mini);
  }

  void setMonth(int year, int month, Calendar minDate, Calendar maxDate) {
    // Year * 12 + zero-based month gives a month ordinal, so comparing ordinals and then
    // day-of-month orders dates; for example, March 2020 becomes 2020 * 12 + 2 = 24242.
    int minMinuteDay = minDate.get(YEAR) * 12 + minDate.get(MONTH);
    int minDay = minDate.get(DAY_OF_MONTH);
    int maxMinuteDay = maxDate.get(YEAR) * 12 + maxDate.get(MONTH);
    int maxDay = maxDate.get(DAY_OF_MONTH);

    Calendar calendar = GregorianCalendar.getInstance();
    // The first day of the week depends on the default locale, so the grid may start on Sunday,
    // Monday or another day.
    int firstDay = calendar.getFirstDayOfWeek();

    calendar.set(year, month, 1); // This is the beginning of the month
    // Example: the week starts Sunday (1) and the month starts Wednesday (4), giving 1 - 4 = -3,
    // so the grid opens three days before the 1st. With a Monday start (2) and the 1st on a Sunday
    // (1), the value is +1, and the step below turns it into -6.
    dayOffset = firstDay - calendar.get(DAY_OF_WEEK);
    if (dayOffset > 0) {
      dayOffset -= COLUMNS;
    }

    // Set the weekday headers
    for (int i = 0; i < COLUMNS; i++) {
      // Only the weekday name of the resulting date is used, so it does not matter which week
      // firstDay + i lands in.
      calendar.set(DAY_OF_WEEK, firstDay + i);
      String dayName = weekdayFormat.format(calendar.getTime());
      TextView weekdayView = (TextView) getChildAt(i);
      weekdayView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      // Shows a single letter, for example "Mon" becomes "M".
      weekdayView.setText(Character.toString(dayName.charAt(0)));
    }

    // Set all the day cells.
    calendar.set(year, month, 1);
    // The header loop moved the calendar, so it is reset to the 1st and then stepped back to the
    // first grid cell's date.
    calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
    for (int i = 0, size = getCellCount(); i < size; i++) {
      TextView cell = getCellAt(i);
      int cellYear = calendar.get(YEAR);
      int cellMonth = calendar.get(MONTH);
      int cellDay = calendar.get(DAY_OF_MONTH);
      cell.setText(Integer.toString(cellDay));
      // The tag is the cell's only record of its date; clicks and dateRangeSelected both match
      // against it, and isCurrentMonth separates leading and trailing days of adjacent months.
      cell.setTag(new CellDay(cellYear, cellMonth, cellDay, cellMonth == month));

      int cellMinuteDay = cellYear * 12 + cellMonth;
      // Example: with max 2020-03-15, a cell on 2020-03-16 has an equal ordinal but a larger day,
      // so it is after max; any cell in April has a larger ordinal.
      boolean onOrBeforeMax =
          cellMinuteDay < maxMinuteDay || (cellMinuteDay == maxMinuteDay && cellDay <= maxDay);
      boolean onOrAfterMin =
          cellMinuteDay > minMinuteDay || (cellMinuteDay == minMinuteDay && cellDay >= minDay);
      boolean selectable = onOrBeforeMax && onOrAfterMin;

      // Adjacent-month days inside the bounds stay enabled and clickable but are not activated,
      // which lets their styling differ.
      cell.setActivated(cellMonth == month && selectable);
      cell.setEnabled(selectable);
      // Cells after the max date are removed from the layout.
      cell.setVisibility(onOrBeforeMax ? VISIBLE : GONE);
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
  }

  private TextView getCellAt(int index) {
    // The offset 7 skips the weekday header children.
    return (TextView) getChildAt(index + 7);
  }

  private int getCellCount() {
    return getChildCount() - 7;
  }

  /**
   * Any previous highlight is cleared first, using the old indexes, before they are overwritten.
   * Matching compares only year, month and day taken from the two Dates.
   */
  void dateRangeSelected(Date startDate, Date endDate) {
    clearSelection();
    Calendar startCal = GregorianCalendar.getInstance();
    startCal.setTime(startDate);
    Calendar endCal = GregorianCalendar.getInstance();
    endCal.setTime(endDate);

    int size = getCellCount();

    if (Times.sameDate(startCal, endCal)) {
      selectionStartsBefore = false;
      selectionEndsAfter = false;

      int startYear = startCal.get(YEAR);
      int startMonth = startCal.get(MONTH);
      int startDay = startCal.get(DAY_OF_MONTH);
      // -1 marks a date that is not in the grid; hasSelection then stays false and nothing is
      // highlighted.
      int calSelectionIndex = -1;
      for (int i = 0; i < size; i++) {
        CellDay cellDay = (CellDay) getCellAt(i).getTag();
        if (cellDay.year == startYear && cellDay.month == startMonth && cellDay.day == startDay) {
          calSelectionIndex = i;
          break;
        }
      }

      hasSelection = calSelectionIndex != -1;
      if (hasSelection) {
        selectionStartCellIndex = selectionEndCellIndex = calSelectionIndex;
        getCellAt(calSelectionIndex).setSelected(true);
      }
    } else {
      // Dates of the first and last cells in the grid.
      CellDay firstCellDay = (CellDay) getCellAt(0).getTag();
      CellDay lastCellDay = (CellDay) getCellAt(size - 1).getTag();

      int startYear = startCal.get(YEAR);
      int startMonth = startCal.get(MONTH);
      int startDay = startCal.get(DAY_OF_MONTH);
      int endYear = endCal.get(YEAR);
      int endMonth = endCal.get(MONTH);
      int endDay = endCal.get(DAY_OF_MONTH);

      // Because && binds tighter than ||, this reads as a lexicographic year/month/day comparison.
      // Example: with a first cell of 2020-02-23 and a start of 2020-02-10, the year and month
      // match and 10 < 23, so the result is true.
      selectionStartsBefore = startYear < firstCellDay.year
          || (startYear == firstCellDay.year
          && startMonth < firstCellDay.month
          || (startYear == firstCellDay.year
          && startMonth == firstCellDay.month
          && startDay < firstCellDay.day));
      selectionEndsAfter = endYear > lastCellDay.year
          || (endYear == lastCellDay.year
          && endMonth > lastCellDay.month
          || (endYear == lastCellDay.year
          && endMonth == lastCellDay.month
          && endDay > lastCellDay.day));

      // If the range is completely after the last visible cell or completely before the first
      // visible cell, we don't do any work.
      boolean startsAfter = (startYear > lastCellDay.year
          || (startYear == lastCellDay.year
          && startMonth > lastCellDay.month
          || (startYear == lastCellDay.year
          && startMonth == lastCellDay.month
          && startDay > lastCellDay.day)));
      boolean endsBefore = endYear < firstCellDay.year
          || (endYear == firstCellDay.year
          && endMonth < firstCellDay.month
          || (endYear == firstCellDay.year
          && endMonth == firstCellDay.month
          && endDay < firstCellDay.day));
      // The range is drawn only when it overlaps the grid somewhere.
      hasSelection = !(startsAfter || endsBefore);

      if (hasSelection) {
        // Get the indexes for the starting and ending dates
        if (!selectionStartsBefore) {
          for (int i = 0; i < size; i++) {
            CellDay cellDay = (CellDay) getCellAt(i).getTag();

            if (cellDay.year == startYear
                && cellDay.month == startMonth
                && cellDay.day == startDay) {
              selectionStartCellIndex = i;
              break;
            }
          }
        } else {
          // A clipped range begins at the first cell, and selectionStartsBefore stops dispatchDraw
          // from drawing a start circle there.
          selectionStartCellIndex = 0;
        }
        if (!selectionEndsAfter) {
          for (int i = 0; i < size; i++) {
            CellDay cellDay = (CellDay) getCellAt(i).getTag();
            if (cellDay.year == endYear
                && cellDay.month == endMonth
                && cellDay.day == endDay) {
              selectionEndCellIndex = i;
              break;
            }
          }
        } else {
          selectionEndCellIndex = size - 1;
        }

        // Mark all cells in the range as selected
        for (int i = selectionStartCellIndex; i <= selectionEndCellIndex; i++) {
          getCellAt(i).setSelected(true);
        }
      }
    }
    // Forces dispatchDraw to repaint the highlight shapes.
    invalidate();
  }

  /**
   * This does not reset hasSelection; dateRangeSelected reassigns it right after calling this.
   */
  private void clearSelection() {
    if (hasSelection) {
      for (int i = selectionStartCellIndex; i <= selectionEndCellIndex; i++) {
        getCellAt(i).setSelected(false);
      }
    }
  }

  /**
   * Highlight shapes are drawn before super.dispatchDraw so that the cell views render on top of
   * them.
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    if (!hasSelection) {
      super.dispatchDraw(canvas);
    } else {
      // A range that starts and ends on the same visible day gets only a circle.
      if (
          selectionStartCellIndex == selectionEndCellIndex
              && !selectionStartsBefore && !selectionEndsAfter) {
        drawSelectedCellCircle(canvas, selectionStartCellIndex);
        // We have just a selected date. No need to draw custom highlighting.
        super.dispatchDraw(canvas);
        return;
      }

      // If the range's start or end date is outside of the visible grid, we treat the start/end
      // row as -1/ROWS. This way we can highlight the entire cell grid when a month-long range is
      // selected.
      int startRow;
      if (selectionStartsBefore) {
        startRow = -1;
      } else {
        // Example: cell 17 lies in row 17 / 7 = 2.
        startRow = selectionStartCellIndex / COLUMNS;
        drawSelectedCellCircle(canvas, selectionStartCellIndex);
      }

      int endRow;
      if (selectionEndsAfter) {
        endRow = ROWS;
      } else {
        endRow = selectionEndCellIndex / COLUMNS;
        drawSelectedCellCircle(canvas, selectionEndCellIndex);
      }

      // Draw the custom highlighting rectangles
      for (int i = 0; i < CELL_ROWS ; i++) {
        // Rows outside startRow..endRow get no bar; the values -1 and ROWS make every row qualify
        // for clipped edges.
        if (i < startRow || i > endRow) {
          continue;
        }
        // The bar's vertical extent comes from the row's first cell, since all cells in a row
        // share the same top and bottom.
        View cellView = getCellAt(i * COLUMNS);
        int top = cellView.getTop();
        int bottom = cellView.getBottom();
        int left;
        if (i == startRow) {
          // If we're in the start row, first box's left edge is from the center of the cell.
          View startView = getCellAt(selectionStartCellIndex);
          // Starting the bar at the cell centre lets it join the half of the start circle facing
          // the rest of the range.
          left = (startView.getLeft() + startView.getRight()) / 2;
        } else {
          // Middle rows extend innerVerticalPadding beyond the left padding edge, and do the same
          // on the right.
          left = getPaddingLeft() - innerVerticalPadding;
        }

        int right;
        if (i == endRow) {
          // If we're in the end row, last box's rightmost edge is from the center of the cell.
          View endView = getCellAt(selectionEndCellIndex);
          right = (endView.getLeft() + endView.getRight()) / 2;
        } else {
          right = getWidth() - (getPaddingRight() - innerVerticalPadding);
        }
        canvas.drawRect(left, top, right, bottom, selectedPaint);
      }

      super.dispatchDraw(canvas);
    }
  }

  /**
   * The radius is half the cell width; cells are measured square, so the circle fits the cell.
   */
  private void drawSelectedCellCircle(Canvas canvas, int cellIndex) {
    View view = getCellAt(cellIndex);
    int x = (view.getLeft() + view.getRight()) / 2;
    int y = (view.getTop() + view.getBottom()) / 2;
    int radius = view.getWidth() / 2;
    canvas.drawCircle(x, y, radius, selectedPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Cell size can shrink to the width, so the width must be bounded.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      throw new IllegalStateException("width needs constraints");
    }
    measuredCellSize = cellSize;

    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    // Measure the weekday header row.
    weekdayRowHeight = 0;
    for (int i = 0; i < COLUMNS; i++) {
      View child = getChildAt(i);
      // Headers are measured without constraints only to find the tallest one, which sets the
      // header row height.
      child.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
      weekdayRowHeight = Math.max(weekdayRowHeight, child.getMeasuredHeight());
    }

    // Start with the max cell size and deflate in case that exceeds the available measured height.
    int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (measuredHeightMode == MeasureSpec.AT_MOST) {
      int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);
      // Check if the cells would fit in measuredHeightSize.
      if (measuredHeightSize < (cellSize + rowTopBottomPadding) * CELL_ROWS
          + paddingTop + weekdayRowHeight + paddingBottom) {
        // They wont fit -- take up all available space!
        measuredCellSize =
            (measuredHeightSize - (paddingTop + weekdayRowHeight + paddingBottom)
            - rowTopBottomPadding * CELL_ROWS) / CELL_ROWS;
      }
    } else if (measuredHeightMode == MeasureSpec.EXACTLY) {
      // Take up all available space!
      measuredCellSize = (MeasureSpec.getSize(heightMeasureSpec)
          - (paddingTop + weekdayRowHeight + paddingBottom)
          - rowTopBottomPadding * CELL_ROWS) / CELL_ROWS;
    }

    // Shrink the cells if they don't fit the available width.
    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    // Example: a width of 280 with 48 * 7 = 336 needed shrinks cells to 280 / 7 = 40. This check
    // runs last, so width wins over height.
    if (measuredCellSize * COLUMNS + paddingLeft + paddingRight
        > measuredWidth) {
      measuredCellSize = (measuredWidth - paddingLeft - paddingRight) / COLUMNS;
    }

    // This is the row pitch: one cell plus one row gap, which sets the total height.
    int measuredCellWidthAndHeight = measuredCellSize + rowTopBottomPadding;
    final int measuredHeight =
        measuredCellWidthAndHeight * CELL_ROWS + paddingTop + weekdayRowHeight + paddingBottom;
    int cellSizeMeasureSpec = MeasureSpec.makeMeasureSpec(measuredCellSize, MeasureSpec.EXACTLY);

    int dayHeaderHeightMeasureSpec =
        MeasureSpec.makeMeasureSpec(weekdayRowHeight, MeasureSpec.EXACTLY);

    for (int i = 0; i < COLUMNS; i++) {
      getChildAt(i).measure(unspecifiedMeasureSpec, dayHeaderHeightMeasureSpec);
    }
    // Starts at ROWS, the index of the first day cell.
    for (int i = ROWS, size = getChildCount(); i < size; i++) {
      getChildAt(i).measure(cellSizeMeasureSpec, cellSizeMeasureSpec);
    }

    // Width is the spec size in both the AT_MOST and EXACTLY modes, and any spare width is shared
    // out in onLayout.
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int paddingTop = getPaddingTop();
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();

    // Spare width is spread over the six gaps between columns. Example: width 360, cell 40 and no
    // padding give (360 - 280) / 6 = 13.
    int horizontalPadding =
        (getMeasuredWidth() - paddingRight - paddingLeft - measuredCellSize * COLUMNS)
            / (COLUMNS - 1);

    for (int i = 0; i < COLUMNS; i++) {
      View child = getChildAt(i);
      // Each header is centred over its column's centre; headers sit at y = 0 and ignore the top
      // padding.
      int left = paddingLeft
          + (measuredCellSize + horizontalPadding) * i
          + measuredCellSize / 2;
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      left -= width / 2;
      child.layout(left, 0, left + width, height);
    }

    int index = 0;
    for (int row = 0; row < CELL_ROWS; row++) {
      for (int column = 0; column < COLUMNS; column++) {
        View child = getCellAt(index++);
        int left = paddingLeft + (measuredCellSize
            + horizontalPadding) * column;
        // Each row sits below the header row with a rowTopBottomPadding gap before every row.
        int top = paddingTop + weekdayRowHeight
            + rowTopBottomPadding + (measuredCellSize
            + rowTopBottomPadding) * row;
        child.layout(left, top, left + measuredCellSize, top
            + measuredCellSize);
      }
    }
  }

  public void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * The month is zero-based, as produced by Calendar.MONTH.
   */
  public interface SelectionListener {
    void onDaySelected(int year, int month, int dayOfMonth);
  }

  /**
   * An immutable date used as each cell's tag; equality includes isCurrentMonth, so an
   * adjacent-month cell never equals an in-month one for the same date.
   */
  public static class CellDay {
    public final int year;
    public final int month;
    public final int day;
    public final boolean isCurrentMonth;

    /**
     * Defaults to a day in the displayed month.
     */
    public CellDay(int year, int month, int day) {
      this(year, month, day, true);
    }

    public CellDay(int year, int month, int day, boolean isCurrentMonth) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.isCurrentMonth = isCurrentMonth;
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      CellDay cellDay = (CellDay) o;

      if (year != cellDay.year) return false;
      if (month != cellDay.month) return false;
      if (day != cellDay.day) return false;
      return isCurrentMonth == cellDay.isCurrentMonth;

    }

    /**
     * Combines the same four fields as equals, so equal values hash alike.
     */
    @Override public int hashCode() {
      int result = year;
      result = 31 * result + month;
      result = 31 * result + day;
      result = 31 * result + (isCurrentMonth ? 1 : 0);
      return result;
    }
  }
}
