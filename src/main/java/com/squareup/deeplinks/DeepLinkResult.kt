package com.squareup.deeplinks

import com.squareup.ui.main.HistoryFactory

/** A deep link's status and, when it is known, the screens it opens. */
class DeepLinkResult private constructor(
  val status: DeepLinkStatus,
  val factory: HistoryFactory?
) {
  /** A known link that opens the screens of [factory]. */
  constructor(factory: HistoryFactory) : this(DeepLinkStatus.KNOWN, factory)

  /** A link that opens nothing. */
  constructor(status: DeepLinkStatus) : this(status, null)

  /** True when the link opens screens. */
  fun hasTarget(): Boolean = factory != null
}
