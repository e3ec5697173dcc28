package com.squareup.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a [DataSource] of items in a [RecyclerView]: each item is drawn by the first row spec of
 * the [config] that matches it, and the extra item (if any) after the data by the first matching
 * extra item spec. The config's extensions are created and attached when the recycler is set up,
 * and get each new [RecyclerData].
 */
class Recycler<I>(
  val view: RecyclerView,
  val config: Config<I>
) {
  private val extensions: List<Extension<I>> = config.extensionSpecs.map { it.create() }
  private var recyclerData: RecyclerData<I> = RecyclerData(config, emptyList<I>().toDataSource(), null)
  private val adapter = Adapter()

  val data: DataSource<I> get() = recyclerData.data

  /** Shown after the data; null for none. */
  var extraItem: Any?
    get() = recyclerData.extraItem
    set(value) = update(RecyclerData(config, recyclerData.data, value))

  init {
    if (view.layoutManager == null) view.layoutManager = LinearLayoutManager(view.context)
    view.adapter = adapter
    extensions.forEach { it.data = recyclerData }
    extensions.forEach { it.attach(this) }
  }

  fun setData(data: DataSource<I>) = update(RecyclerData(config, data, recyclerData.extraItem))

  private fun update(newData: RecyclerData<I>) {
    recyclerData = newData
    extensions.forEach { it.data = newData }
    adapter.notifyDataSetChanged()
  }

  /** Row spec for [position]: a data row spec, or an extra item spec after the data. */
  private fun specAt(position: Int): Int {
    val data = recyclerData
    val type = if (position == data.extraItemIndex) {
      config.extraItemSpecs.indexOfFirst { it.matches(data.extraItem) }
          .let { if (it < 0) it else config.rowSpecs.size + it }
    } else {
      config.rowSpecs.indexOfFirst { it.matches(data.data[position]) }
    }
    require(type >= 0) { "No row spec matches the item at $position." }
    return type
  }

  private fun specOfType(type: Int): RowSpec<*, *, *> =
    if (type < config.rowSpecs.size) config.rowSpecs[type]
    else config.extraItemSpecs[type - config.rowSpecs.size]

  private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = recyclerData.totalCount

    override fun getItemViewType(position: Int): Int = specAt(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val rowView = specOfType(viewType).createView(parent.context)
      if (rowView.layoutParams == null) {
        rowView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
      }
      return object : RecyclerView.ViewHolder(rowView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val data = recyclerData
      val item: Any? = if (position == data.extraItemIndex) data.extraItem else data.data[position]
      specOfType(holder.itemViewType).bindAny(position, item, holder.itemView)
    }
  }

  /** The row specs, extra item specs and extensions of a [Recycler]. */
  @RecyclerApiMarker
  class Config<I> {
    val rowSpecs = mutableListOf<RowSpec<I, *, *>>()
    val extraItemSpecs = mutableListOf<RowSpec<Any, *, *>>()
    val extensionSpecs = mutableListOf<ExtensionSpec<I>>()

    fun row(spec: RowSpec<I, *, *>) {
      rowSpecs += spec
    }

    fun extraItem(spec: RowSpec<Any, *, *>) {
      extraItemSpecs += spec
    }

    fun extension(spec: ExtensionSpec<I>) {
      extensionSpecs += spec
    }

    /** Shows this config's rows in [view]. */
    fun setUp(view: RecyclerView): Recycler<I> = Recycler(view, this)
  }

  /**
   * Draws the items of type [S] that [typeMatch] accepts in views of type [V], made by
   * [createView] and filled by [bind]. [extensions] holds the row's settings for the extensions,
   * keyed by their class.
   */
  @RecyclerApiMarker
  abstract class RowSpec<I, S : I, V : View>(
    private val typeMatch: (Any?) -> Boolean
  ) {
    val extensions: MutableMap<Class<*>, Any> = mutableMapOf()

    fun matches(item: Any?): Boolean = typeMatch(item)

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> extension(): T? = extensions[T::class.java] as T?

    abstract fun createView(context: Context): V

    abstract fun bind(position: Int, item: S, view: V)

    @Suppress("UNCHECKED_CAST")
    internal fun bindAny(position: Int, item: Any?, view: View) = bind(position, item as S, view as V)
  }
}
