/*
 * Holds at most one search query (free text, a card, or a bare instrument search) and turns it
 * into request queries for bills and bill families, plus a label for display. The three query
 * fields are shared state. Each setter first calls reset(), which clears all three, so queries
 * never mix. When text is non-blank it takes precedence over an instrument search, and the two
 * request builders agree on that order. Paging is shut off: hasMore() is always false, and
 * getSearchLimit() asks for one result beyond SEARCH_LIMIT.
 */
package com.squareup.activity;

import com.squareup.analytics.Analytics;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.text.CardBrandResources;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import io.reactivex.Scheduler;

import java.util.Locale;

import javax.inject.Inject;

import shadow.com.squareup.Card;

/** A transactions history loader that provides search results. */
public class SearchResultsLoader extends AbstractTransactionsHistoryLoader {

    // getSearchLimit() requests one more result than this limit.
    public static final int SEARCH_LIMIT = 15;

    static final String EVENT_HISTORY_SEARCH = "History search";
    static final String PARAM_SEARCH_TYPE = "search type";

    private final Analytics analytics;
    private final ActivitySearchInstrumentConverter cardConverter;

    /**
     * A card query fills both cardQuery and instrumentSearch. A text query fills only textQuery. A
     * bare instrument search fills only instrumentSearch.
     */
    private String textQuery;
    private Card cardQuery;
    private GetBillsRequest.InstrumentSearch instrumentSearch;

    @Inject
    SearchResultsLoader(Res res, BillListServiceHelper billListServiceHelper,
            BillsList billsList,
            Analytics analytics, @Rpc Scheduler rpcScheduler,
            @Main Scheduler mainScheduler,
            String pathPrefix,
            TenderStatusCache tenderStatusCache, Features features,
            VoidCompSettings voidCompSettings,
            ActivitySearchInstrumentConverter cardConverter) {
        super(res, billListServiceHelper, billsList, rpcScheduler, mainScheduler, pathPrefix,
                tenderStatusCache, voidCompSettings, features);
        this.analytics = analytics;
        this.cardConverter = cardConverter;
    }

    /**
     * The text is stored as given, so a blank string still makes hasTextQuery() true. getQuery()
     * and getBillListQuery() then return null, because reset() has already cleared
     * instrumentSearch.
     */
    public void setQuery(String newTextQuery) {
        reset();
        textQuery = newTextQuery;
    }

    public void setQuery(Card card) {
        reset();
        cardQuery = card;
        // The converter derives the request-side search from the card. This lets the request
        // builders filter by instrument while getQueryForDisplay() still has the card for its
        // label.
        instrumentSearch = cardConverter.instrumentSearchForCard(card);
    }

    public void setQueryInstrumentSearch(GetBillsRequest.InstrumentSearch instrumentSearch) {
        reset();
        this.instrumentSearch = instrumentSearch;
    }

    @Override protected void reset() {
        super.reset();
        instrumentSearch = null;
        cardQuery = null;
        textQuery = null;
    }

    public boolean hasTextQuery() {
        return textQuery != null;
    }

    /** Returns the currently set query, as text appropriate for display. */
    public String getQueryForDisplay() {
        if (hasTextQuery()) {
            return textQuery;
        }

        if (cardQuery == null && instrumentSearch == null) {
            return null;
        }

        // Only an instrument search without a card: show the generic card label.
        if (cardQuery == null && instrumentSearch != null) {
            return res.getString(R.string.card);
        }

        // This logs on every call that reaches this point with a card query, not once per search.
        // Locale.US keeps the lower-cased input type name the same whatever the device locale is.
        analytics.log(EVENT_HISTORY_SEARCH, PARAM_SEARCH_TYPE,
                cardQuery.getInputType().name().toLowerCase(Locale.US));

        // With no unmasked digits, the brand's buyer phrase is the label. Otherwise the card_info
        // phrase is filled with the digits.
        if (Strings.isBlank(cardQuery.getUnmaskedDigits())) {
            CardBrandResources brandResources = CardBrandResources.forBrand(cardQuery.getBrand());
            return res.getString(brandResources.buyerCardPhrase);
        } else {
            return res.phrase(R.string.card_info)
                    .put("unmasked_digits", cardQuery.getUnmaskedDigits())
                    .format().toString();
        }
    }

    @Override public GetBillFamiliesRequest.Query getQuery() {
        // The instrument search is copied field by field because the bill-families request has its
        // own InstrumentSearch type.
        if (!Strings.isBlank(textQuery)) {
            return new GetBillFamiliesRequest.Query.Builder()
                    .query_string(textQuery)
                    .build();
        }
        if (instrumentSearch == null) {
            return null;
        }
        return new GetBillFamiliesRequest.Query.Builder()
                .instrument_search(new GetBillFamiliesRequest.InstrumentSearch.Builder()
                        .entry_method(instrumentSearch.entry_method)
                        .payment_instrument(instrumentSearch.payment_instrument)
                        .build())
                .build();
    }

    /**
     * This uses the same precedence as getQuery(), but the bills request takes the stored
     * InstrumentSearch as is.
     */
    @Override protected GetBillsRequest.QueryParams getBillListQuery() {
        if (!Strings.isBlank(textQuery)) {
            return new GetBillsRequest.QueryParams.Builder()
                    .query_string(textQuery)
                    .build();
        }
        if (instrumentSearch == null) {
            return null;
        }
        return new GetBillsRequest.QueryParams.Builder()
                .instrument_search(instrumentSearch)
                .build();
    }

    @Override protected int getSearchLimit() {
        // With SEARCH_LIMIT at 15, this asks for 16 results.
        return SEARCH_LIMIT + 1;
    }

    /**
     * Search results never offer another page, whatever the result count.
     */
    @Override public boolean hasMore() {
        return false;
    }
}
