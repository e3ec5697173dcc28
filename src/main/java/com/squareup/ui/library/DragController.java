package com.squareup.ui.library;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Colors;

/**
 * Provides custom behaviors for the drag views used in the library.
 */
public class DragController extends DragSortController {
  /** The value returned from calls to {@link #startDragPosition} during calls to {@link #onDown}. */
  private int hitPosition;

  /**
   * Number of rows at the top of the list that the floating view may not move above.
   * @see #setStaticTopRows(int)
   */
  private int staticTopRows;

  private final DragSortListView listView;

  public DragController(Context context, DragSortListView listView) {
    // Drag starts on touch-down from the view with id drag_handle; the trailing zeros leave the
    // remove mode and its tap/fling area unset.
    super(listView, R.id.drag_handle, DragSortController.ON_DOWN, 0, 0);
    this.listView = listView;

    final int windowBgColor = context.getResources().getColor(R.color.marin_window_background);
    // The floating row is drawn over the window background at 75% opacity so rows beneath stay
    // faintly visible.
    setBackgroundColor(Colors.withAlpha(windowBgColor, 0.75f));

    // Rows can only be reordered in this list, never swiped or flung away.
    setRemoveEnabled(false);
  }

  // The first event may be null; such scrolls are ignored.
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (e1 == null) {
      return false;
    }
    return super.onScroll(e1, e2, distanceX, distanceY);
  }

  /**
   * Records the touched row so onSingleTapUp can click it later; a MISS here ends gesture handling
   * before the base class sees the event.
   */
  @Override
  public boolean onDown(MotionEvent ev) {
    hitPosition = startDragPosition(ev);

    return hitPosition != DragSortController.MISS && super.onDown(ev);
  }

  /**
   * A tap on an enabled drag handle counts as a click on its row, using the position saved in
   * onDown.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    int xPos = dragHandleHitPosition(event);
    if (xPos == DragSortController.MISS) {
      return false;
    }

    // Register item click via drag handle view.
    View view = listView.getChildAt(hitPosition - listView.getFirstVisiblePosition());
    if (view != null) {
      listView.performItemClick(view, hitPosition, listView.getAdapter().getItemId(hitPosition));
      return true;
    }
    return false;
  }

  /** Only reports a hit when the touched row's drag handle exists and is enabled. */
  @Override
  public int dragHandleHitPosition(MotionEvent ev) {
    int position = super.dragHandleHitPosition(ev);

    if (position == DragSortController.MISS) {
      return DragSortController.MISS;
    }

    // Find the drag handle of the hit list item view
    int index = position - listView.getFirstVisiblePosition();
    // Assumes the hit position maps to a laid-out child; a null child here would throw.
    View dragHandle = listView.getChildAt(index).findViewById(R.id.drag_handle);

    return dragHandle != null && dragHandle.isEnabled() ? position : DragSortController.MISS;
  }

  /*
   * Only allow a drag to start from a row whose drag handle is enabled.
   */
  @Override public boolean startDrag(int position, int deltaX, int deltaY) {
    // The base class checks first; the row is then looked up again because it may have gone off
    // screen.
    boolean superStartDrag = super.startDrag(position, deltaX, deltaY);
    if (!superStartDrag) {
      return false;
    }

    int index = position - listView.getFirstVisiblePosition();
    View row = listView.getChildAt(index);
    if (row == null) {
      return false;
    }
    View dragHandle = row.findViewById(R.id.drag_handle);

    return dragHandle != null && dragHandle.isEnabled();
  }

  /**
   * Outside classes may call this to use this later in {@link #onDragFloatView}.
   */
  public void setStaticTopRows(int staticTopRows) {
    this.staticTopRows = staticTopRows;
  }

  /**
   * Clamps the floating view vertically between the last row and the rows fixed by
   * setStaticTopRows, leaving half a divider gap on each side.
   */
  @Override public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    final ListAdapter adapter = listView.getAdapter();
    final int firstVisiblePosition = listView.getFirstVisiblePosition();
    final int lastPosition =
        adapter.getCount() - 1 - firstVisiblePosition;
    final int halfDividerHeight = listView.getDividerHeight() / 2;

    final View bottomView = listView.getChildAt(lastPosition);

    if (bottomView != null) {
      // For example, a row top of 500, a float height of 80 and a divider of 4 give a boundary of
      // 500 - 80 - 2 = 418.
      final int bottomBoundary = bottomView.getTop() - floatView.getHeight() - halfDividerHeight;

      // This keeps the floating item from going past the last entry view
      if (floatPoint.y > bottomBoundary) {
        floatPoint.y = bottomBoundary;
      }
    }

    // With staticTopRows of 0 the index is -1, getChildAt returns null, and no upper limit
    // applies.
    final View topView = listView.getChildAt(staticTopRows - 1);
    if (topView != null) {
      final int topBoundary = topView.getBottom() + halfDividerHeight;
      // This keeps the floating item from going above top entry view
      if (floatPoint.y < topBoundary) {
        floatPoint.y = topBoundary;
      }
    }
  }
}
