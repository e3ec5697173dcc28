package com.squareup.cashmanagement;

import com.squareup.protos.client.cashdrawers.CashDrawerShift;
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent;
import com.squareup.protos.common.Money;

import rx.Observable;

/**
 * Manages access to cash drawer shift objects.
 */
public interface CashDrawerShiftManager extends CashDrawerShiftManagerForPayments {
  void loadCurrentCashDrawerShift(CashDrawerShiftsCallback<Void> callback);
  void updateCurrentCashDrawerShiftDescription(String description);
  /**
   * If there is a currently open or closed cash drawer shift, emit it. Emit null
   * otherwise.
   *
   * Returns an observable, so callers can update their UI when the shift loads.
   */
  Observable<CashDrawerShift> currentCashDrawerShiftOrNull();

  /**
   * Overridden so the return type can be CashDrawerShift, the shift protobuf.
   */
  @Override CashDrawerShift getCurrentCashDrawerShift();

  /**
   * Starts the new shift with the given opening cash as its counted starting amount.
   */
  CashDrawerShift createNewOpenCashDrawerShift(Money startingCash);

  /**
   * Callers use this to decide whether to call loadCurrentCashDrawerShift before reading the
   * current shift.
   */
  boolean cashManagementEnabledAndNeedsLoading();

  void endCurrentCashDrawerShift();
  void endCurrentCashDrawerShift(CashManagementExtraPermissionsHolder permissionsHolder);

  void closeCashDrawerShift(String cashDrawerShiftId, Money endingCash);

  void endAndCloseCurrentCashDrawerShift(Money endingCash,
      CashManagementExtraPermissionsHolder permissionsHolder);

  void getCashDrawerShift(String cashDrawerShiftId,
      CashDrawerShiftsCallback<CashDrawerShift> callback);
  void getCashDrawerShifts(
      CashDrawerShift.State state, CashDrawerShiftsCallback<CashDrawerShiftCursor> callback);

  void addPaidInOutEvent(Money amount, CashDrawerShiftEvent.Type type, String description);
  void emailCashDrawerShiftReport(String email, String cashDrawerShiftId);
  void enableCashManagement(boolean enable);
}
