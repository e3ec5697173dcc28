package com.squareup.development.drawer

import shadow.com.squareup.coordinators.Coordinator

/** Drawer Section interface for acting as a section of the development drawer. */
interface DevelopmentDrawerSection {
  /**
   * The declaration order of these values is the placement order; LAST is the default rank.
   */
  enum class Rank {
    APP_INFO,
    HAIRBALL_MISC,
    HAIRBALL_MAIN,
    T2_EXTRAS,
    X2_EXTRAS,
    SIGN_IN_APP_ENDPOINTS,
    LAST
  }

  /** The layout ID to use to inflate the drawer section. */
  val layoutContentId: Int

  /** The coordinator to bind to the corresponding view. */
  val coordinator: Coordinator

  /** The rank on where this should be placed in the drawer */
  val rank: Rank get() = Rank.LAST
}
