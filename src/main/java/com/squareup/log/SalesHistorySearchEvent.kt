/*
 * An ACTION event-stream record for a sales-history search, carrying the query text.
 */
package com.squareup.log

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

class SalesHistorySearchEvent(val query_text: String) :
  EventStreamEvent(EventStream.Name.ACTION, "Transactions: Search in History")
