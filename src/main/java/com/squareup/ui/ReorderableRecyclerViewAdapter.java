package com.squareup.ui;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.squareup.util.Preconditions;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * RecyclerViewAdapter that positions specific rows as draggable
 *
 * To indicate an Item is draggable, a visible drag handle is preferred:
 * {@link ReorderableRecyclerViewAdapter.ViewHolder#getDragHandle()}
 *
 * Reordering is done through the {@link ItemTouchHelper} library.
 *
 * Example use:
 *
 * <pre>
 * class MyRecyclerViewAdapter extends ReorderableRecyclerViewAdapter<MyViewHolder, MyItem> {
 *
 *     protected MyRecyclerViewAdapter() {
 *         setDraggableItems(myItems);
 *     }
 *
 *     protected int getStaticTopRowsCount() { return 2; }
 *
 *     protected int getStaticBottomRowsCount() { return 1; }
 *
 *     public long getDraggableItemId(int index) {
 *       return myItems.get(index).id();
 *     }
 *
 *     public MyViewHolder onCreateReorderableViewHolder(ViewGroup viewGroup, int type) {
 *       return new MyViewHolder(
 *           LayoutInflater.from(parent.getContext()).inflate(R.layout.my_row, parent, false));
 *     }
 *
 *     public void onBindViewHolder(final MyViewHolder holder, int index) {
 *       holder.setData(myItems.get(index);
 *     }
 * }
 * ...
 * class MyViewHolder extends ReorderableRecyclerViewAdapter.ViewHolder {
 *     protected View row;
 *     protected AppCompatImageView dragIcon;
 *
 *     public MyViewHolder(View row) {
 *       super();
 *       this.row = row;
 *       this.dragIcon = row.findViewById(R.id.my_drag_icon);
 *     }
 *
 *     public View getDragHandle() {
 *       return dragIcon;
 *     }
 * }
 *
 * </pre>
 */
public abstract class ReorderableRecyclerViewAdapter<VH extends ReorderableRecyclerViewAdapter.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    protected List<T> draggableItems;

    private boolean isDragging;
    private PublishSubject<Boolean> onDragStateChanged;
    private final ItemTouchHelper itemTouchHelper;

    protected ReorderableRecyclerViewAdapter() {
        super();

        onDragStateChanged = PublishSubject.create();
        // Keeps isDragging in step with every state the touch callback publishes.
        onDragStateChanged.subscribe(isDragging -> this.isDragging = isDragging);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(onDragStateChanged));

        // Stable ids let RecyclerView keep track of rows across the item moves made while
        // dragging.
        setHasStableIds(true);
    }

    /** For testing */
    @VisibleForTesting
    ReorderableRecyclerViewAdapter(ItemTouchHelper itemTouchHelper) {
        super();

        // This constructor leaves onDragStateChanged null, so onDragStateChanged() returns null
        // and isDragging stays false.
        this.itemTouchHelper = itemTouchHelper;

        setHasStableIds(true);
    }

    public void setDraggableItems(List<T> draggableItems) {
        // Rejects null so the draggable section is always backed by a list once set; before any
        // call the count is 0.
        Preconditions.checkState(draggableItems != null);

        // The list is kept, not copied, and reordering swaps its elements in place, so the
        // caller's list changes as rows are dragged.
        this.draggableItems = draggableItems;
        notifyDataSetChanged();
    }

    public Observable<Boolean> onDragStateChanged() {
        return onDragStateChanged;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final VH onCreateViewHolder(final ViewGroup parent, final int typeCode) {
        final ViewHolder viewHolder = onCreateReorderableViewHolder(parent, typeCode);

        View dragHandle = viewHolder.getDragHandle();
        if (dragHandle != null) {
            dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Starting the drag on touch-down of the handle replaces long-press drag,
                    // which the callback turns off; consuming the event keeps the row from
                    // handling it.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        startDrag(viewHolder);
                        return true;
                    }
                    return false;
                }
            });
        }
        // Unchecked cast; onCreateReorderableViewHolder must return the adapter's VH type.
        return (VH) viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Row layout: static top rows, then the draggable items, then static bottom rows.
        return getDraggableItemCount() + getStaticTopRowsCount() + getStaticBottomRowsCount();
    }

    /**
     * Default item id that will be stable unless rows are added or removed.
     *
     * Note: This will conflict with ids provided by {@link #getDraggableItemId(int)}.
     */
    @Override
    public long getItemId(int position) {
        // Static rows use their position as id, which can equal an id from getDraggableItemId.
        if (isStaticRow(position)) {
            return position;
        } else {
            // Converts the adapter position into an index in draggableItems.
            return getDraggableItemId(position - getStaticTopRowsCount());
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public List<T> getDraggableItems() {
        return draggableItems;
    }

    public int getDraggableItemCount() {
        return draggableItems == null ? 0 : draggableItems.size();
    }

    // ---------- Abstracts -----------------------------------------------------------------------

    /**
     * Creates a viewholder in response to a call in
     * {@link #onCreateViewHolder(ViewGroup, int)}.
     *
     * @param parent the {@link ViewGroup} from the recycler view
     * @param typeCode implementation specific type.
     */
    public abstract ViewHolder onCreateReorderableViewHolder(ViewGroup parent, int typeCode);

    /** # of rows to render before draggable items begin */
    public abstract int getStaticTopRowsCount();

    /**
     * Item id to differentiate draggable items. This will be for the index of the associated item
     * in {@link #getDraggableItems()}.  See {@link #getItemId(int)} to rely on default generated
     * ids for static rows in addition to any custom row ids.
     */
    public abstract long getDraggableItemId(int draggableIndex);

    /**
     * # of rows to render after draggable items {@link #setDraggableItems(List)}
     */
    public abstract int getStaticBottomRowsCount();

    // ---------- Private/Internal ----------------------------------------------------------------

    private boolean isStaticRow(int position) {
        // Anything before the top rows or past the draggable block counts as static, positions
        // past getItemCount included.
        if (position < getStaticTopRowsCount()) {
            return true;
        } else if (position >= getDraggableItemCount() + getStaticTopRowsCount()) {
            return true;
        }
        return false;
    }

    public T getDraggableItemAtPosition(int position) {
        if (isStaticRow(position)) {
            // Static rows have no backing item, so callers get null.
            return null;
        } else {
            return draggableItems.get(position - getStaticTopRowsCount());
        }
    }

    /** Starts dragging the given view holder. */
    protected void startDrag(ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @VisibleForTesting
    boolean reorderDraggableItems(int fromPosition, int toPosition) {
        int staticTopCount = getStaticTopRowsCount();
        // Last adapter position that holds a draggable item; throws NullPointerException if
        // setDraggableItems was never called.
        int maxIndex = staticTopCount + draggableItems.size() - 1;

        // Refusing moves that touch static rows keeps static rows fixed; returning false tells
        // ItemTouchHelper the move did not happen.
        if (fromPosition < staticTopCount
                || toPosition < staticTopCount
                || fromPosition > maxIndex
                || toPosition > maxIndex) {
            return false;
        }
        if (fromPosition < toPosition) {
            // Moves by adjacent swaps, each with its own notifyItemMoved, so the list and the
            // displayed rows stay in step; moving 1 to 3 swaps 1-2 then 2-3.
            for (int i = fromPosition - staticTopCount; i < toPosition - staticTopCount; i++) {
                Collections.swap(draggableItems, i, i + 1);
                notifyItemMoved(i + staticTopCount, i + 1 + staticTopCount);
            }
        } else {
            for (int i = fromPosition - staticTopCount; i > toPosition - staticTopCount; i--) {
                Collections.swap(draggableItems, i, i - 1);
                notifyItemMoved(i + staticTopCount, i - 1 + staticTopCount);
            }
        }
        return true;
    }

    // ---------- Inner Classes -------------------------------------------------------------------

    /**
     * Don't allow re-ordering rows if you can't see the drag handle, so
     * {@link #canDropOver()} defaults to true only if the drag handle exists.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getDragHandle();

        /**
         * Prevents re-ordering if the {@link #getDragHandle()} isn't defined. Override if needed.
         *
         * @see ItemTouchHelper.Callback#canDropOver(RecyclerView, RecyclerView.ViewHolder,
         * RecyclerView.ViewHolder)
         */
        public boolean canDropOver() {
            // Rows without a drag handle cannot be dropped onto, so they stay in place.
            return getDragHandle() != null;
        }
    }

    @VisibleForTesting
    static class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        private static final float SCROLL_RATIO = 0.5f;

        /**
         * -1 marks the value as not yet loaded from resources.
         */
        private int maxScroll = -1;

        private PublishSubject<Boolean> onDragStateChanged;

        @VisibleForTesting
        ItemTouchHelperCallback(PublishSubject<Boolean> onDragStateChanged) {
            this.onDragStateChanged = onDragStateChanged;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drag only starts from the handle's touch listener, never from a long press on the
            // row.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Emits true on entering drag and false on any other state, including release.
            onDragStateChanged.onNext(actionState == ItemTouchHelper.ACTION_STATE_DRAG);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only; 0 turns off swipe directions.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean canDropOver(
                RecyclerView recyclerView, RecyclerView.ViewHolder current,
                RecyclerView.ViewHolder target) {
            // Assumes every holder in the list is this adapter's ViewHolder; any other holder
            // throws ClassCastException.
            return ((ViewHolder) target).canDropOver();
        }

        @Override
        public boolean onMove(
                RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            ReorderableRecyclerViewAdapter adapter =
                    (ReorderableRecyclerViewAdapter) recyclerView.getAdapter();

            return adapter.reorderDraggableItems(
                    viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // No-op
        }

        @Override
        public int interpolateOutOfBoundsScroll(
                RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                int totalSize, long msSinceStartScroll) {
            final int maxScroll = getMaxDragScroll(recyclerView);
            final int absOutOfBounds = Math.abs(viewSizeOutOfBounds);
            final int direction = (int) Math.signum(viewSizeOutOfBounds);

            // Ratio is capped at 1, so scroll per call never exceeds half the max drag scroll;
            // with a max of 40 and a view fully out of bounds it is 20 pixels.
            final float ratioOutOfBounds = Math.min(1f, 1f * absOutOfBounds / viewSize);
            final int cappedScroll = (int) (direction * maxScroll * ratioOutOfBounds * SCROLL_RATIO);
            // Truncation can give 0 for a small overshoot; a 1 pixel step in its direction keeps
            // auto-scroll moving.
            final int returnValue = cappedScroll == 0
                    ? (viewSizeOutOfBounds > 0 ? 1 : -1) // fail gracefully
                    : cappedScroll;
            return returnValue;
        }

        private int getMaxDragScroll(RecyclerView recyclerView) {
            // cache computation necessary internally:
            if (maxScroll == -1) {
                Resources resources = recyclerView.getResources();
                // Reads the Material dimension once and caches it for later frames.
                maxScroll = resources.getDimensionPixelSize(
                        R.dimen.item_touch_helper_max_drag_scroll_per_frame);
            }
            return maxScroll;
        }
    }
}
