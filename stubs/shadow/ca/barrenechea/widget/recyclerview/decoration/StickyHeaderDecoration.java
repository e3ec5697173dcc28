/*
 * Stand-in for the StickyHeaderDecoration of the header-decor library
 * (ca.barrenechea.widget.recyclerview.decoration), which Maven Central does not serve: the
 * first item of each header id gets the header above it, and the header of the top item sticks
 * to the top of the list until the next header pushes it up.
 */
package shadow.ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
  public static final long NO_HEADER_ID = -1L;

  private final StickyHeaderAdapter adapter;
  private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

  /**
   * Only the adapter is taken here, while the library also offers a constructor with a flag for
   * drawing headers inline over their items, so in this stub getItemOffsets always makes room
   * above the first item of each header id, as tall as that header.
   */
  public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
    this.adapter = adapter;
  }

  /** Drops the header views made so far; the next draw makes them again. */
  public void clearHeaderCache() {
    headerCache.clear();
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int headerHeight = 0;
    if (position != RecyclerView.NO_POSITION && hasHeader(position) && showHeaderAboveItem(position)) {
      headerHeight = getHeader(parent, position).itemView.getHeight();
    }
    outRect.set(0, headerHeight, 0, 0);
  }

  private boolean hasHeader(int position) {
    return adapter.getHeaderId(position) != NO_HEADER_ID;
  }

  private boolean showHeaderAboveItem(int position) {
    return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
  }

  @SuppressWarnings("unchecked")
  private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
    long key = adapter.getHeaderId(position);
    RecyclerView.ViewHolder holder = headerCache.get(key);
    if (holder == null) {
      holder = adapter.onCreateHeaderViewHolder(parent);
      View header = holder.itemView;
      adapter.onBindHeaderViewHolder(holder, position);
      int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
      ViewGroup.LayoutParams lp = header.getLayoutParams();
      int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
          parent.getPaddingLeft() + parent.getPaddingRight(), lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
      int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
          parent.getPaddingTop() + parent.getPaddingBottom(), lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
      header.measure(childWidth, childHeight);
      header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
      headerCache.put(key, holder);
    }
    return holder;
  }

  @Override public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    long previousHeaderId = NO_HEADER_ID;
    for (int layoutPos = 0; layoutPos < parent.getChildCount(); layoutPos++) {
      View child = parent.getChildAt(layoutPos);
      int position = parent.getChildAdapterPosition(child);
      if (position == RecyclerView.NO_POSITION || !hasHeader(position)) continue;
      long headerId = adapter.getHeaderId(position);
      if (headerId == previousHeaderId) continue;
      previousHeaderId = headerId;
      View header = getHeader(parent, position).itemView;
      canvas.save();
      int left = child.getLeft();
      int top = headerTop(parent, child, header, position, layoutPos);
      canvas.translate(left, top);
      header.draw(canvas);
      canvas.restore();
    }
  }

  /** Above its item, or stuck at the top for the first child, pushed up by the next header. */
  private int headerTop(RecyclerView parent, View child, View header, int position, int layoutPos) {
    int headerHeight = header.getHeight();
    int top = (int) child.getY() - headerHeight;
    if (layoutPos == 0) {
      long currentId = adapter.getHeaderId(position);
      for (int i = 1; i < parent.getChildCount(); i++) {
        View next = parent.getChildAt(i);
        int nextPosition = parent.getChildAdapterPosition(next);
        if (nextPosition == RecyclerView.NO_POSITION) continue;
        long nextId = adapter.getHeaderId(nextPosition);
        if (nextId != currentId) {
          int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPosition).itemView.getHeight();
          return Math.min(Math.max(0, top), nextHeaderTop - headerHeight);
        }
      }
      top = Math.max(0, top);
    }
    return top;
  }
}
