package com.squareup.blescan

import io.reactivex.Observable

/** Searches for readers nearby; each one found is reported once per search. */
interface WirelessSearcher {
  fun startSearch(): Observable<DiscoveredDevice>

  fun stopSearch()

  fun isSearching(): Boolean
}
