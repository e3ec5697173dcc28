package com.squareup.cashmanagement;

/** Takes the result of a cash drawer shift load. */
public interface CashDrawerShiftsCallback<T> {
  void call(T result);
}
