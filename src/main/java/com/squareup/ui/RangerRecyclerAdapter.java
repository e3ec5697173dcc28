package com.squareup.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A base recycler adapter that builds many rows of data
 * and exposes a simple row type for each row based on the ranges of the row types rendered.
 * <p>
 * This implementation gives each holder type a viewType value that matches the
 * {@link Enum#ordinal()} value of the holder type.
 */
public abstract class RangerRecyclerAdapter<R extends Enum & Ranger.RowType<H>, H extends Enum> extends RecyclerView.Adapter<RangerRecyclerAdapter<R, H>.RangerHolder> {
    /**
     * Indexed by view type, which getItemViewType sets to the holder type's ordinal.
     */
    private final H[] holderTypeValues;
    protected Ranger<R, H> ranger;

    public RangerRecyclerAdapter(Class<H> holderClass) {
        this.holderTypeValues = holderClass.getEnumConstants();
        // Starts with an empty Ranger so the adapter reports zero items until setRanger is called.
        ranger = new Ranger.Builder<R, H>().build();
    }

    @Override
    public final int getItemCount() {
        return ranger.count();
    }

    @Override
    public final int getItemViewType(int position) {
        // The ordinal round-trips through holderTypeValues in onCreateViewHolder, so reordering
        // the holder enum stays consistent within one build.
        return ranger.getHolderType(position).ordinal();
    }

    @Override
    public final RangerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, holderTypeValues[viewType]);
    }

    /**
     * Creates the view holder for the specific holder type.
     * This will generally follow a pattern like:
     * <pre>
     * switch (type) {
     *     case ROW_HOLDER_TYPE:
     *         return new RowHolder(parent);
     *     default:
     *         throw new IllegalArgumentException("Unknown view holder type for this adapter: " + type);
     * }
     * </pre>
     */
    public abstract RangerHolder onCreateViewHolder(ViewGroup parent, H type);

    @Override
    public final void onBindViewHolder(RangerHolder holder, int position) {
        R rowType = ranger.getRowType(position);
        // getRowTypeCountUpTo includes this row, so subtracting 1 gives a 0-based index among rows
        // of the same type; the third HEADER row gets 2.
        holder.bindRow(rowType, ranger.getRowTypeCountUpTo(rowType, position) - 1, position);
    }

    /**
     * Sets the ranger component to be used to map rows to view types.
     * Any changes to the content rendered should be provided in a new ranger.
     * Like {@link RecyclerView.Adapter#notifyDataSetChanged()}, this causes all views to be rebuilt.
     */
    public void setRanger(Ranger<R, H> ranger) {
        // Replaces the whole mapping at once; partial change notifications would not match the new
        // ranges.
        this.ranger = ranger;
        notifyDataSetChanged();
    }

    /**
     * The base class for the view holder to be used by the adapter.
     */
    public class RangerHolder extends RecyclerView.ViewHolder {
        protected RangerHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false));
        }

        @SuppressWarnings("unchecked")
        protected final <V extends View> V itemView() {
            // Unchecked cast; a V that does not match the inflated root fails with
            // ClassCastException at the call site.
            return (V) itemView;
        }

        /**
         * Binds the data of a row to this holder. Does nothing unless overridden.
         *
         * @param rowType      The row type for this view holder
         * @param rowTypeIndex The index this row is for the rowType.  For example, if the ranger has
         *                     two ranges for RowType.HEADER, the first header would have
         *                     rowTypeIndex = 0 and the second header would have rowTypeIndex = 1
         *                     to bind data to.
         * @param rangerIndex  The overall row as inferred by the {@link Ranger} component.
         */
        protected void bindRow(R rowType, int rowTypeIndex, int rangerIndex) {
        }
    }
}
