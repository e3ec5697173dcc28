/*
 * Stand-in for the StickyHeaderAdapter interface of the header-decor library
 * (ca.barrenechea.widget.recyclerview.decoration), which Maven Central does not serve.
 */
package shadow.ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/** Gives the headers of a {@link StickyHeaderDecoration}. */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
  /** The header of the item at {@code position}; items of one header share its id. */
  long getHeaderId(int position);

  T onCreateHeaderViewHolder(ViewGroup parent);

  void onBindHeaderViewHolder(T holder, int position);
}
