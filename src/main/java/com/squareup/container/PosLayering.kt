package com.squareup.container

import shadow.com.squareup.workflow.legacy.Screen

/**
 * Describes the order in which POS-flavored [Screen]s should be layered on
 * top of each other.
 */
enum class PosLayering : ContainerLayering {
  /** Master pane when master/detail layout is active. */
  MASTER,

  /** Main pane in most cases, or pane overlapped by dialogs. */
  BODY,

  /** Full-height side panel, obscures right edge of body. Can be dismissed. */
  CARD,

  /**
   * Bottom-anchored sliding panel, usually height-clamped and horizontally centered within body.
   * Can be dismissed. May also be present when [CARD] is.
   */
  SHEET,

  /** Card layered above [SHEET]. */
  CARD_OVER_SHEET,

  /**
   * Windowed overlay, anchored to top/bottom or left/right edges, clamped to both dimensions.
   * Can be dismissed.
   */
  DIALOG;

  companion object {
    // Layers ordered from the top one (DIALOG) down to the bottom one (MASTER).
    internal val valuesTopToBottom by lazy { values().sortedByDescending { it.ordinal } }

    fun masterDetailScreen(
      master: Screen<*, *>,
      detail: Screen<*, *>
    ) = mapOf(MASTER to master, BODY to detail)

    @JvmStatic
    fun bodyScreen(screen: Screen<*, *>) = mapOf(BODY to screen)

    fun cardStack(
      body: Screen<*, *>,
      card: Screen<*, *>
    ) = mapOf(BODY to body, CARD to card)

    /**
     * Sheet is the last parameter, so Kotlin callers skipping card must pass sheet by name.
     */
    fun sheetStack(
      body: Screen<*, *>,
      card: Screen<*, *>? = null,
      sheet: Screen<*, *>
    ) = mutableMapOf(BODY to body, SHEET to sheet).also {
      // Map entries follow insertion order, not layer order; consumers needing order should use
      // valuesTopToBottom.
      if (card != null) it[CARD] = card
    }
        .toMap() // Normalizes mutable map to read-only map

    @JvmStatic
    fun dialogStack(
      body: Screen<*, *>,
      card: Screen<*, *>? = null,
      sheet: Screen<*, *>? = null,
      dialog: Screen<*, *>
    ) = mutableMapOf(BODY to body, DIALOG to dialog).also {
      if (card != null) it[CARD] = card
      if (sheet != null) it[SHEET] = sheet
    }
        .toMap() // Normalizes mutable map to read-only map

    @JvmStatic
    fun fullStack(
      body: Screen<*, *>,
      master: Screen<*, *>? = null,
      card: Screen<*, *>? = null,
      sheet: Screen<*, *>? = null,
      dialog: Screen<*, *>? = null
    ) = mutableMapOf(BODY to body).also {
      if (master != null) it[MASTER] = master
      if (card != null) it[CARD] = card
      if (sheet != null) it[SHEET] = sheet
      if (dialog != null) it[DIALOG] = dialog
    }
        .toMap() // Normalizes mutable map to read-only map

    @JvmStatic
    fun partial(vararg pairs: Pair<PosLayering, Screen<*, *>>) = mapOf(*pairs)
  }
}
