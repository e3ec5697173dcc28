package com.squareup.register.widgets.date;

/** Told of the day picked in a {@link DatePicker} and of the month it pages to. */
public interface DatePickerListener {
  void onDaySelected(int year, int month, int dayOfMonth);

  void onMonthChange(int year, int month);
}
