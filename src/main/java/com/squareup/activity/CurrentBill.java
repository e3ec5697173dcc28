package com.squareup.activity;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.Bills.BillIdChanged;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.util.MortarScopes;
import io.reactivex.Observable;
import javax.inject.Inject;
import kotlin.Unit;
import shadow.mortar.MortarScope;

/**
 * The bill the activity applet shows, by its id, with the tender chosen in it (for a refund or a
 * receipt). Follows the bill when the server gives it a new id.
 */
public class CurrentBill {
  private final PublishRelay<Unit> onChanged = PublishRelay.create();
  private BillHistoryId id;

  @Inject public CurrentBill() {
  }

  /** Fires when another bill is set; choosing a tender or a new id of the same bill does not. */
  public Observable<Unit> onChanged() {
    return onChanged;
  }

  public void set(BillHistory bill) {
    BillHistoryId newId = bill.id;
    if (newId.equals(id)) {
      return;
    }
    id = newId;
    onChanged.accept(Unit.INSTANCE);
  }

  public BillHistoryId getId() {
    return id;
  }

  public boolean isSet() {
    return id != null;
  }

  public boolean hasTenderId() {
    return id != null && id.getTenderId() != null;
  }

  public void setTenderId(String tenderId) {
    if (id != null) {
      id = id.withTenderId(tenderId);
    }
  }

  public void clearTenderId() {
    setTenderId(null);
  }

  /** Follows the bill's new id while the scope lives. */
  public void registerOnBadBus(MortarScope scope, BadBus bus) {
    MortarScopes.disposeOnExit(scope, bus.events(BillIdChanged.class).subscribe(this::onIdUpdated));
  }

  private void onIdUpdated(BillIdChanged event) {
    if (id != null && id.equals(event.oldBillId)) {
      id = event.newBillId.withTenderId(id.getTenderId());
    }
  }
}
