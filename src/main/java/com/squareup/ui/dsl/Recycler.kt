package com.squareup.ui.dsl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.ui.dsl.Recycler.DataSource

/**
 * Returns a [Recycler.DataSource] backed by this [List].
 */
fun <T> List<T>.toDataSource(): DataSource<T> = object : DataSource<T> {
  // Size and get read through to the list on each call, so later changes to a mutable list show
  // through.
  override val size: Int get() = this@toDataSource.size
  override fun get(i: Int) = this@toDataSource[i]
}

/**
 * Returns a [Recycler.DataSource] backed by this [Array].
 */
fun <T> Array<T>.toDataSource(): DataSource<T> = object : DataSource<T> {
  // Reads through to the array, so writes into the array after wrapping are visible.
  override val size: Int get() = this@toDataSource.size
  override fun get(i: Int) = this@toDataSource[i]
}

/**
 * Rows fill the parent's width and size their height to content.
 */
internal fun createItemLayoutParams(): LinearLayout.LayoutParams =
    android.widget.LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

/**
 * Shows items in a [RecyclerView]: each item is drawn by the first row spec of the [config] that
 * matches it, and the extra item (if any) after the data by the first matching extra item spec.
 * Changes come through [update]; with an item comparator in the config, the adapter gets the
 * moves and changes of a diff, otherwise a full data set change.
 */
class Recycler<I>(
  val view: RecyclerView,
  val config: Config<I>
) {
  /** The items a [Recycler] shows, read by position. */
  interface DataSource<out T> {
    val size: Int
    operator fun get(i: Int): T
  }

  private val extensions: Map<Class<*>, Extension<I>> =
    config.extensionSpecs.map { it.create() }.associateBy { it.javaClass }
  private val adapter = Adapter()

  var data: DataSource<I> = emptyList<I>().toDataSource()
    private set
  var extraItem: Any? = null
    private set

  init {
    if (view.layoutManager == null) view.layoutManager = LinearLayoutManager(view.context)
    view.adapter = adapter
    extensions.values.forEach { it.attach(this) }
  }

  /** The extension of [type] set up from the config, or null. */
  @Suppress("UNCHECKED_CAST")
  fun <E : Any> extension(type: Class<E>): E? = extensions[type] as E?

  /** Runs [block] on an update of the current data and shows the result. */
  @Suppress("UNCHECKED_CAST")
  fun update(block: Update.() -> Unit) {
    val update = Update(data as DataSource<Any>, extraItem).apply(block)
    val oldData = data
    val newData = update.concatenatedData() as DataSource<I>
    val dataChanges = config.itemComparator
        ?.let { DiffResultDataChanges(diff(oldData, newData, it)) }
        ?: FullDataSetChange
    val hadExtraItem = extraItem != null
    data = newData
    extraItem = update.extraItem
    extensions.values.forEach { it.onDataChanged() }
    dataChanges(adapter)
    when {
      hadExtraItem && extraItem == null -> adapter.notifyItemRemoved(data.size)
      !hadExtraItem && extraItem != null -> adapter.notifyItemInserted(data.size)
      extraItem != null -> adapter.notifyItemChanged(data.size)
    }
  }

  private fun diff(
    oldData: DataSource<I>,
    newData: DataSource<I>,
    comparator: ItemComparator<I>
  ) = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
    override fun getOldListSize() = oldData.size
    override fun getNewListSize() = newData.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
      comparator.areSameIdentity(oldData[oldPosition], newData[newPosition])
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
      comparator.areSameContent(oldData[oldPosition], newData[newPosition])
  })

  /** The data position shown at adapter [position], after drag and drop swaps. */
  private fun dataIndex(position: Int): Int =
    extension(DragAndDropExtension::class.java)?.data?.let { it[position] } ?: position

  private fun specType(position: Int): Int {
    val type = if (position == data.size) {
      config.extraItemSpecs.indexOfFirst { it.typeMatch(extraItem!!) }
          .let { if (it < 0) it else config.rowSpecs.size + it }
    } else {
      config.rowSpecs.indexOfFirst { it.typeMatch(data[dataIndex(position)] as Any) }
    }
    require(type >= 0) { "No row spec matches the item at $position." }
    return type
  }

  private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size + if (extraItem == null) 0 else 1

    override fun getItemViewType(position: Int) = specType(position)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val spec = (if (viewType < config.rowSpecs.size) config.rowSpecs[viewType]
      else config.extraItemSpecs[viewType - config.rowSpecs.size]) as StandardRowSpec<I, I, View>
      val creator = spec.create(CreatorContext(this@Recycler, parent.context))
      creator.view.layoutParams = createItemLayoutParams()
      return Holder(creator)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val item = if (position == data.size) extraItem else data[dataIndex(position)]
      (holder as Holder<I>).creator.bindBlock(position, item as I)
    }
  }

  private class Holder<I>(val creator: StandardRowSpec.Creator<I, I, View>) :
      RecyclerView.ViewHolder(creator.view)

  /** An update of a recycler's data; chunks added to it show after [data]. */
  @RecyclerApiMarker
  class Update(
    data: DataSource<Any>,
    extraItem: Any?
  ) {
    val addedChunks = mutableListOf<DataSource<Any>>()
    var data: DataSource<Any> by RecyclerUpdateObservable(data, this)
    var extraItem: Any? by RecyclerUpdateObservable(extraItem, this)

    fun addChunk(chunk: DataSource<Any>) {
      addedChunks += chunk
    }

    internal fun concatenatedData(): DataSource<Any> {
      if (addedChunks.isEmpty()) return data
      val items = (0 until data.size).map(itemGetter(data)).toMutableList()
      addedChunks.forEach { chunk -> (0 until chunk.size).mapTo(items, itemGetter(chunk)) }
      return items.toDataSource()
    }
  }

  /** Row specs, extra item specs, extensions and the item comparator of a [Recycler]. */
  @RecyclerApiMarker
  class Config<I> {
    val rowSpecs = mutableListOf<StandardRowSpec<I, *, *>>()
    val extraItemSpecs = mutableListOf<StandardRowSpec<Any, *, *>>()
    val extensionSpecs = mutableListOf<ExtensionSpec<I>>()
    var itemComparator: ItemComparator<I>? = null

    fun row(spec: StandardRowSpec<I, *, *>) {
      rowSpecs += spec
    }

    fun extraItem(spec: StandardRowSpec<Any, *, *>) {
      extraItemSpecs += spec
    }

    fun extension(spec: ExtensionSpec<I>) {
      extensionSpecs += spec
    }

    fun setUp(view: RecyclerView): Recycler<I> = Recycler(view, this)
  }

  /** Adds behaviour to a recycler; attached once, told of each data change. */
  interface Extension<I> {
    fun attach(recycler: Recycler<I>)
    fun onDataChanged() {}
  }

  /** Makes an [Extension] for each recycler set up with the config. */
  interface ExtensionSpec<I> {
    fun create(): Extension<I>
  }

  /** What a row's creator block can see: the recycler and the context to make views in. */
  class CreatorContext<I>(
    val recycler: Recycler<I>,
    val context: Context
  )

  /**
   * Rows for the items [typeMatch] accepts: [createBlock] makes each row's view and sets how it
   * binds.
   */
  @RecyclerApiMarker
  class StandardRowSpec<I, S : I, V : View>(
    val typeMatch: (Any) -> Boolean,
    private val createBlock: Creator<I, S, V>.(Context) -> Unit
  ) {
    internal fun create(creatorContext: CreatorContext<I>): Creator<I, S, V> {
      val creator = Creator<I, S, V>(creatorContext)
      createBlock.invoke(creator, creatorContext.context)
      return creator
    }

    @RecyclerApiMarker
    class Creator<I, S : I, V : View>(val creatorContext: CreatorContext<I>) {
      lateinit var view: V

      @Suppress("UNCHECKED_CAST")
      internal var bindBlock: (Int, S) -> Unit = NoOpBindBlock as (Int, S) -> Unit

      fun bind(block: (Int, S) -> Unit) {
        bindBlock = block
      }
    }
  }
}
