package com.squareup.ui.settings.tiles

import android.os.Bundle
import com.squareup.api.items.PageLayout
import com.squareup.cogs.Cogs
import com.squareup.util.Device
import javax.inject.Inject
import javax.inject.Provider
import shadow.mortar.MortarScope
import shadow.mortar.bundler.BundleService
import shadow.mortar.bundler.Bundler

/**
 * Whether the item grid shows text tiles or image tiles: phones always show text; tablets follow the
 * page layout in the catalog's tile appearance. The layout is read from the catalog when the main
 * activity starts and kept in its bundle.
 */
class TileAppearanceSettings @Inject constructor(
  private val cogs: Provider<Cogs>,
  private val device: Device
) {
  private var pageLayout: PageLayout? = null

  @Suppress("DEPRECATION")
  fun isTextTileMode(): Boolean = device.isPhone || pageLayout == PageLayout.TEXT_TILES_3X9

  val bundler: Bundler = object : Bundler {
    override fun getMortarBundleKey(): String = TileAppearanceSettings::class.java.name

    override fun onEnterScope(scope: MortarScope) {
      cogs.get().execute({ local -> local.readConfiguration().pageLayout }) { result ->
        pageLayout = result.get()
      }
    }

    override fun onLoad(bundle: Bundle?) {
      bundle?.getString(PAGE_LAYOUT_KEY)?.let { if (pageLayout == null) pageLayout = PageLayout.valueOf(it) }
    }

    override fun onSave(bundle: Bundle) {
      pageLayout?.let { bundle.putString(PAGE_LAYOUT_KEY, it.name) }
    }

    override fun onExitScope() {
    }
  }

  private companion object {
    const val PAGE_LAYOUT_KEY = "page_layout"
  }
}
