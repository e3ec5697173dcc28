package com.squareup.deeplinks

/** What became of a deep link. */
enum class DeepLinkStatus {
  /** A handler knows it and has the screens to show. */
  KNOWN,
  /** A handler knows it, but the signed-in user may not open it. */
  INACCESSIBLE,
  /** No handler knows it. */
  UNRECOGNIZED,
  /** An http link that waits for the link service to resolve it. */
  WAITING_FOR_BRANCH
}
