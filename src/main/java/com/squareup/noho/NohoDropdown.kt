package com.squareup.noho

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.squareup.sdk.reader.api.R

/**
 * A Noho-themed version of [android.widget.Spinner].
 */
public class NohoDropdown @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqDropdownStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

  private var selectedViewLayoutId: Int
  private var menuViewLayoutId: Int

  /** True if the Dropdown's menu is currently open, else false. */
  public var isOpen: Boolean = false
    private set

  init {
    // R.style.Widget_Noho_Dropdown supplies the layout ids whenever neither the theme style nor
    // the XML attributes set them.
    val a = context.obtainStyledAttributes(
        attrs,
        R.styleable.NohoDropdown,
        defStyleAttr,
        R.style.Widget_Noho_Dropdown
    )

    try {
      // A result of 0 means no layout was given. The default view blocks would then try to inflate
      // resource 0.
      selectedViewLayoutId = a.getResourceId(R.styleable.NohoDropdown_sqSelectedViewLayoutId, 0)
      menuViewLayoutId = a.getResourceId(R.styleable.NohoDropdown_sqMenuViewLayoutId, 0)
    } finally {
      // The TypedArray is recycled even if a lookup throws.
      a.recycle()
    }
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is requested so that STATES_OPEN can be merged into the array below without
    // it overflowing.
    val drawableStates = super.onCreateDrawableState(extraSpace + 1)
    if (isOpen) {
      mergeDrawableStates(drawableStates, STATES_OPEN)
    }
    return drawableStates
  }

  private var openInitiated = false

  override fun performClick(): Boolean {
    // The open state is set before super.performClick(), so the drawable state already shows it
    // when the popup appears.
    openInitiated = true
    isOpen = true
    refreshDrawableState()
    return super.performClick()
  }

  /**
   * The open menu popup takes window focus from the host window. Focus coming back after a click
   * is therefore taken as the menu closing, and that clears the open state.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // openInitiated limits this to a focus return that follows performClick, so an unrelated focus
    // change leaves isOpen untouched.
    if (openInitiated && hasFocus) {
      openInitiated = false
      isOpen = false
      refreshDrawableState()
    }
  }

  /**
   * Sets the adapter for the Dropdown. Creates an implementation of [SpinnerAdapter] based
   * on the given [data] [List], using the default selected and menu layouts.
   */
  public inline fun <reified T : Any> config(data: List<T>) {
    // The Config carries the layout ids read in init. Its data must be set before createAdapter,
    // because data is lateinit.
    val config = createConfig<T>()
    config.data = data
    adapter = config.createAdapter()
  }

  /**
   * Configures the Dropdown. The [Config] object is passed into the caller via [block].
   */
  public inline fun <reified T : Any> config(block: Config<T>.() -> Unit) {
    val config = createConfig<T>()
    // The block may replace the view factories. It must still assign data.
    config.block()
    adapter = config.createAdapter()
  }

  public fun <T : Any> createConfig(): Config<T> {
    return Config(
        selectedViewLayoutId = selectedViewLayoutId,
        menuViewLayoutId = menuViewLayoutId
    )
  }

  public inner class Config<T : Any>(
    val selectedViewLayoutId: Int,
    val menuViewLayoutId: Int
  ) {

    /**
     * The data to create AdapterViews for
     */
    public lateinit var data: List<T>

    /**
     * Creates the View that the Dropdown uses to render the currently selected item.
     */
    private var selectedViewsBlock: (Int, T, Context) -> View = { _, it, context ->
      View.inflate(context, selectedViewLayoutId, null).apply {
        // The inflated layout must contain a NohoLabel with id R.id.label. The label shows the
        // item's toString().
        findViewById<NohoLabel>(R.id.label).text = it.toString()
      }
    }

    /**
     * Creates the View that the Dropdown shows in the dropdown when opened.
     */
    private var dropdownViewsBlock: (Int, T, Context) -> View = { _, int, context ->
      View.inflate(context, menuViewLayoutId, null).apply {
        findViewById<NohoLabel>(R.id.label).text = int.toString()
      }
    }

    public fun selectedView(block: (
      index: Int, item: T, context: Context
    ) -> View) {
      selectedViewsBlock = block
    }

    public fun dropdownViews(block: (
      index: Int, item: T, context: Context
    ) -> View) {
      dropdownViewsBlock = block
    }

    /**
     * Creates Views for the currently selected item by inflating [layoutId], setting the text of
     * its label to the item's toString value and then calling [block].
     * @param layoutId The layout to inflate, [selectedViewLayoutId] by default
     */
    public inline fun selectedView(
      layoutId: Int = selectedViewLayoutId,
      crossinline block: (Int, T, View, View) -> Unit = { _, _, _, _ -> }
    ) {
      // The no-argument call inflates the default selected layout, which keeps the label text as
      // the only customisation.
      selectedView(createLayoutAndConfigureBlock(layoutId, block))
    }

    /**
     * Configures the Dropdown to create Views for popup list Views dynamically from a LayoutId.
     */
    public inline fun dropdownViews(
      layoutId: Int = menuViewLayoutId,
      crossinline block: (Int, T, View, View) -> Unit = { _, _, _, _ -> }
    ) {
      dropdownViews(createLayoutAndConfigureBlock(layoutId, block))
    }

    /**
     * Returns a block that inflates [layoutId], sets the text of its label to the item's
     * toString value and then passes the index, item, inflated View and label to [block].
     */
    public inline fun createLayoutAndConfigureBlock(
      layoutId: Int,
      crossinline block: (Int, T, View, View) -> Unit = { _, _, _, _ -> }
    ): (Int, T, Context) -> View {
      // Each call inflates a new view with a null parent. The caller's block runs last, so it can
      // override the label text.
      return { i, it, context ->
        View.inflate(context, layoutId, null).apply {
          val label = findViewById<NohoLabel>(R.id.label)
          label.text = it.toString()
          block(i, it, this, label)
        }
      }
    }

    public fun createAdapter(): SpinnerAdapter {
      // The adapter captures whatever blocks are current at this point. Calls to selectedView or
      // dropdownViews made afterwards do not reach it.
      return AndroidSpinnerAdapter(data, selectedViewsBlock, dropdownViewsBlock)
    }
  }

  private inner class AndroidSpinnerAdapter<T>(
    val data: List<T>,
    val createSelectedViewBlock: (Int, T, Context) -> View,
    val createDropdownViewBlock: (Int, T, Context) -> View
  ) : SpinnerAdapter {

    override fun isEmpty(): Boolean {
      return data.isEmpty()
    }

    override fun getView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
    ): View = createSelectedViewBlock(position, data[position], parent.context)

    override fun getDropDownView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
    ): View = createDropdownViewBlock(position, data[position], parent.context)

    /**
     * data[position] throws for a position outside 0 until data.size.
     */
    override fun getItem(position: Int): T = data[position]

    override fun getCount(): Int = data.size

    /**
     * Ids are the positions themselves, so item 3 has id 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = 0

    override fun getViewTypeCount(): Int = 1

    override fun hasStableIds(): Boolean = true

    /**
     * Observers are never stored, so the list is not expected to change once the adapter is set.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) = Unit

    override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit

  }
}
