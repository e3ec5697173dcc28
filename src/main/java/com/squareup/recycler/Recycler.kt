package com.squareup.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.sdk.reader.api.R
import kotlinx.coroutines.CoroutineDispatcher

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
    adapter.setHasStableIds(config.stableIdProvider != null)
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

    override fun getItemId(position: Int): Long {
      val data = recyclerData
      val stableId = config.stableIdProvider
      // The extra item is not a data item: it takes an id no data row is expected to use.
      return if (stableId == null) RecyclerView.NO_ID
      else if (position == data.extraItemIndex) Long.MIN_VALUE
      else stableId(data.data[position])
    }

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

  companion object {
    /**
     * Configures [view] with the config built by [block] and shows it. A view is adopted once:
     * a second adopt of the same view fails instead of attaching two configurations.
     */
    inline fun <I> adopt(view: RecyclerView, block: Config<I>.() -> Unit): Recycler<I> {
      require(view.getTag(R.id.recycler_adopted) == null) { "RecyclerView is already adopted." }
      view.setTag(R.id.recycler_adopted, true)
      return Config<I>().apply(block).setUp(view)
    }
  }

  /** What a row spec's view creator gets: the context the row views are made in. */
  class CreatorContext(val context: Context)

  /** The row specs, extra item specs and extensions of a [Recycler]. */
  @RecyclerApiMarker
  class Config<I> {
    val rowSpecs = mutableListOf<RowSpec<I, *, *>>()
    val extraItemSpecs = mutableListOf<RowSpec<Any, *, *>>()
    val extensionSpecs = mutableListOf<ExtensionSpec<I>>()

    /** Dispatchers of the recycler's work, as given by the [RecyclerFactory]. */
    var mainDispatcher: CoroutineDispatcher? = null
    var backgroundDispatcher: CoroutineDispatcher? = null

    /** Gives each item an id kept across data changes; null when items have no stable ids. */
    var stableIdProvider: ((I) -> Long)? = null
      private set

    fun stableId(block: (I) -> Long) {
      stableIdProvider = block
    }

    fun row(spec: RowSpec<I, *, *>) {
      rowSpecs += spec
    }

    /** Adds a row for the items of type [S], whose views [block] makes and binds. */
    inline fun <reified S : I, V : View> row(block: StandardRowSpec<I, S, V>.() -> Unit) {
      row(StandardRowSpec<I, S, V>({ it is S }).apply(block))
    }

    /** Adds a row for the items of type [S] in views made by [createBlock], bound by [bindBlock]. */
    inline fun <reified S : I, V : View> row(
      noinline createBlock: (CreatorContext) -> V,
      noinline bindBlock: (Int, S, V) -> Unit
    ) {
      row(BinderRowSpec<I, S, V>({ it is S }, createBlock).apply { bind(bindBlock) })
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
