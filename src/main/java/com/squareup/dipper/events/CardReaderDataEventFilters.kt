/*
 * Narrows a card reader data event stream to its ACL events, keeping order.
 */
package com.squareup.dipper.events

import rx.Observable

object CardReaderDataEventFilters {
  fun aclEventFilter(observable: Observable<CardReaderDataEvent>): Observable<AclEvent> {
    return observable.ofType(AclEvent::class.java)
  }
}
