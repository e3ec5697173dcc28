package com.squareup.ui.activity;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.papersignature.PaperSignatureBatchRetryingService;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.TenderWithBillId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Inject;

/**
 * Loads the card tenders whose tip the merchant has still to enter, in the order the server lists
 * them, for the bulk settle screen; its one listener hears of each change of state.
 */
public class TendersAwaitingTipLoader {

  public interface Listener {
    void onLoaderStateChanged();
  }

  public enum LoadState {
    NOT_LOADED, LOADING, LOADED, FAILED
  }

  /** The order the tenders are listed in; the server's list comes by time. */
  public enum SortField {
    TIME("time");

    public final String nameForAnalytics;

    SortField(String nameForAnalytics) {
      this.nameForAnalytics = nameForAnalytics;
    }
  }

  private final PaperSignatureBatchRetryingService paperSignatureService;
  private final List<TenderHistory> tenders = new ArrayList<>();
  private LoadState loadState = LoadState.NOT_LOADED;
  private Listener listener;

  @Inject TendersAwaitingTipLoader(PaperSignatureBatchRetryingService paperSignatureService) {
    this.paperSignatureService = paperSignatureService;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void load() {
    setLoadState(LoadState.LOADING);
    paperSignatureService.listTendersAwaitingMerchantTip(
        new ListTendersAwaitingMerchantTipRequest.Builder().build(),
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<
            ListTendersAwaitingMerchantTipResponse>() {
          @Override public void onSuccess(ListTendersAwaitingMerchantTipResponse response) {
            tenders.clear();
            for (TenderWithBillId tender : response.tender_with_bill_id) {
              tenders.add(TenderHistory.fromHistoricalTender(tender.tender, tender.bill_id_pair));
            }
            setLoadState(LoadState.LOADED);
          }

          @Override public void onFailure(String errorTitle, String errorMessage) {
            setLoadState(LoadState.FAILED);
          }
        });
  }

  public LoadState getLoadState() {
    return loadState;
  }

  public List<TenderHistory> getTenders() {
    return tenders;
  }

  public Set<String> getTenderIds() {
    Set<String> ids = new LinkedHashSet<>();
    for (TenderHistory tender : tenders) {
      ids.add(tender.id);
    }
    return ids;
  }

  public int getTenderCount() {
    return tenders.size();
  }

  /** The list takes no search: it always holds every tender awaiting a tip. */
  public boolean hasSearchQuery() {
    return false;
  }

  public SortField getSortField() {
    return SortField.TIME;
  }

  private void setLoadState(LoadState loadState) {
    this.loadState = loadState;
    if (listener != null) listener.onLoaderStateChanged();
  }
}
