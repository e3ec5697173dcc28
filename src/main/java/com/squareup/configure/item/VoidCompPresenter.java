/*
 * A base presenter for the void and comp reason screens. A subclass picks the cache through its
 * constructor and supplies the texts and the primary and cancel actions. onLoad fills the view
 * from the cache and enables the primary button only when a reason is checked.
 * onCheckedIndexChanged keeps that button in step, and getCheckedReason maps the checked index
 * back to a reason.
 */
package com.squareup.configure.item;

import android.os.Bundle;
import com.squareup.tickets.voidcomp.CogsCache;
import com.squareup.tickets.voidcomp.CompDiscountsCache;
import com.squareup.tickets.voidcomp.VoidReasonsCache;
import com.squareup.util.Res;
import java.util.List;
import shadow.mortar.ViewPresenter;

/**
 * Presenter of a {@link VoidCompView}: lists the reasons of its cache, and allows the primary
 * button once one is checked. A comp's reason is its comp discount, a void's is its text.
 */
public abstract class VoidCompPresenter<T> extends ViewPresenter<VoidCompView> {
  private final Res res;
  private final CogsCache<?> cache;
  /**
   * True for comp discounts. The checked reason then comes from cache.getAll() rather than from
   * the displayed reason list, so both lists must keep the same order.
   */
  private final boolean reasonIsCatalogObject;

  protected VoidCompPresenter(Res res, CompDiscountsCache discounts) {
    this.res = res;
    this.cache = discounts;
    this.reasonIsCatalogObject = true;
  }

  protected VoidCompPresenter(Res res, VoidReasonsCache voidReasons) {
    this.res = res;
    this.cache = voidReasons;
    this.reasonIsCatalogObject = false;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    VoidCompView view = getView();
    view.setActionBarCancelButtonText(res.getString(getCancelButtonTextResourceId()));
    view.setPrimaryButtonText(res.getString(getPrimaryButtonTextResourceId()));
    view.setReasonHeader(res.getString(getReasonHeaderTextResourceId()));
    view.populateReasons(cache.getReasons());
    view.setPrimaryButtonEnabled(view.getCheckedReasonIndex() != -1);
  }

  public void onCheckedIndexChanged(int index) {
    // Does nothing without a view; -1 means nothing is checked, which disables the button.
    if (hasView()) getView().setPrimaryButtonEnabled(index != -1);
  }

  /** The checked reason; null when none is checked. */
  @SuppressWarnings("unchecked") protected T getCheckedReason() {
    int index = getView().getCheckedReasonIndex();
    List<?> reasons = reasonIsCatalogObject ? cache.getAll() : cache.getReasons();
    return index == -1 ? null : (T) reasons.get(index);
  }

  protected abstract int getCancelButtonTextResourceId();

  protected abstract int getPrimaryButtonTextResourceId();

  protected abstract int getReasonHeaderTextResourceId();

  public abstract void onPrimaryClicked();

  public abstract void onCancelClicked();
}
