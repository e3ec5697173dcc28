/*
 * Presenter for choosing one of the account's other tender types and typing a note for it. onLoad
 * reads the type list from the payment settings and gives the view one row label per type. A row's
 * checked id is then used directly as an index into that same list, so rows and list must keep the
 * same order. A type change refreshes the note hint, notifies the listener and logs a tap, and the
 * Done action on the note is passed to the listener. setListener must run before either event
 * fires, since both call the listener without a null check.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTapName;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.mortar.ViewPresenter;

@ChooseOtherTypePresenter.SharedScope
class ChooseOtherTypePresenter extends ViewPresenter<ChooseOtherTypeView> {

  @Scope public @interface SharedScope {}

  private final Analytics analytics;
  private final Res res;
  private final AccountStatusSettings settings;

  private List<OtherTenderType> otherTenderTypes;
  private Listener listener;

  interface Listener {
    void onTypeChanged();
    boolean onNoteDone();
  }

  @Inject ChooseOtherTypePresenter(Analytics analytics, Res res, AccountStatusSettings settings) {
    this.analytics = analytics;
    this.res = res;
    this.settings = settings;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    otherTenderTypes = settings.getPaymentSettings().getOtherTenderOptions();

    // A single type gets no selectable rows.
    int size = otherTenderTypes.size();
    // With no types the array is also empty; with three types it holds three labels, giving rows 0
    // to 2 that match list positions 0 to 2.
    String[] tenderNames = size < 2 ? new String[0] : new String[size];
    for (int i = 0; i < tenderNames.length; i++) {
      tenderNames[i] = otherTenderTypes.get(i).tender_name;
    }

    getView().addRows(tenderNames);
  }

  public OtherTenderType getOtherTenderType() {
    // A lone type is chosen implicitly because it has no row; otherwise a checked id of -1 means
    // nothing is picked and yields null.
    if (otherTenderTypes.size() == 1) {
      return otherTenderTypes.get(0);
    } else {
      int checkedId = getView().getCheckedId();
      if (-1 == checkedId) return null;
      return otherTenderTypes.get(checkedId);
    }
  }

  public void setOtherTenderType(OtherTenderType type) {
    // List.indexOf gives the row position for the type, or -1 when the type is not in the list.
    getView().setCheckedId(otherTenderTypes.indexOf(type));
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public String getNoteText() {
    return getView().getNoteText();
  }

  public void setNoteText(String text) {
    getView().setNoteText(text);
  }

  void updateNoteHint() {
    OtherTenderType type = getOtherTenderType();
    // The default hint covers both no selection and a type whose prompt is empty.
    if (type == null || Strings.isEmpty(type.tender_note_prompt)) {
      getView().setNoteHint(res.getString(R.string.pay_other_note_hint));
    } else {
      getView().setNoteHint(type.tender_note_prompt);
    }
  }

  void onTypeChanged() {
    // The hint is updated before the listener runs, so the listener sees the hint for the new
    // type.
    updateNoteHint();
    listener.onTypeChanged();
    analytics.logTap(RegisterTapName.PAYMENT_FLOW_OTHER_TENDER_TYPE_CHANGED);
  }

  boolean onNoteDone() {
    return listener.onNoteDone();
  }
}
