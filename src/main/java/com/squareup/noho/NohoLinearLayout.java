/*
 * A LinearLayout that draws edge lines for itself and for each visible child through one shared
 * EdgePainter. The constructor reads edge width, edge colour and the layout's own edge flags from
 * styled attributes, falling back to the hairline divider resources. Each child carries
 * DividerLinearLayoutParams with its own edge flags and an inset switch. dispatchDraw lets the
 * children draw first and then draws each child's edges over them, while onDraw draws the layout's
 * own edges before its content. The painter holds state between calls, so every draw sets its
 * edges, and for children its insets, before drawing.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.sdk.reader.api.R;

public class NohoLinearLayout extends LinearLayout {
  private final EdgePainter edgePainter;
  /**
   * Edge flags for the layout itself, read from the layout_edges attribute; 0 when the attribute
   * is absent.
   */
  private int selfEdges = 0;

  public NohoLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.nohoLinearLayoutStyle);
  }

  public NohoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Required, else #onDraw is not invoked.
    setWillNotDraw(false);

    // Values resolve from the XML attributes, then the defStyle theme attribute, then the
    // Widget_Noho_LinearLayout style; -1 marks an unset width or colour so the resource fallbacks
    // below can apply.
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.NohoLinearLayout, defStyle, R.style.Widget_Noho_LinearLayout);
    int edgeWidth = a.getDimensionPixelSize(R.styleable.NohoLinearLayout_sqEdgeWidth, -1);
    int edgeColor = a.getColor(R.styleable.NohoLinearLayout_sqEdgeColor, -1);
    selfEdges = a.getInt(R.styleable.NohoLinearLayout_layout_edges, 0);
    a.recycle();

    final Resources resources = getResources();

    if (edgeWidth == -1) {
      edgeWidth = resources.getDimensionPixelSize(R.dimen.noho_divider_hairline);
    }
    if (edgeColor == -1) {
      edgeColor = resources.getColor(R.color.noho_divider_hairline);
    }

    // The same painter serves onDraw and dispatchDraw, so each caller must set edges before
    // drawing.
    edgePainter = new EdgePainter(this, edgeWidth, edgeColor);
  }

  /**
   * Any other params passed to addView are converted through
   * generateLayoutParams(ViewGroup.LayoutParams), which keeps the cast in dispatchDraw from
   * failing.
   */
  @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof NohoLinearLayout.DividerLinearLayoutParams;
  }

  /**
   * Default children fill the width and wrap the height, with no edges and insets on.
   */
  @Override protected LayoutParams generateDefaultLayoutParams() {
    return new NohoLinearLayout.DividerLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new NohoLinearLayout.DividerLinearLayoutParams(getContext(), attrs);
  }

  @Override protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new NohoLinearLayout.DividerLinearLayoutParams(p);
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    int children = getChildCount();
    for (int i = 0; i < children; i++) {
      View child = getChildAt(i);
      // Invisible and gone children get no edges.
      if (child.getVisibility() != View.VISIBLE) continue;

      NohoLinearLayout.DividerLinearLayoutParams params =
          (NohoLinearLayout.DividerLinearLayoutParams) child.getLayoutParams();
      edgePainter.setEdges(params.edges);
      // With insets on, the child's own left and right padding become the painter's horizontal
      // insets.
      if (params.insetEdges) {
        edgePainter.setHorizontalInsets(child.getPaddingLeft(), child.getPaddingRight());
      } else {
        // The reset is needed because the painter is shared; without it the previous child's
        // insets would carry over.
        edgePainter.setHorizontalInsets(0, 0);
      }
      edgePainter.drawChildEdges(canvas, child);
    }
  }

  @Override public void onDraw(Canvas canvas) {
    edgePainter.setEdges(selfEdges);
    edgePainter.drawEdges(canvas);
    // Clearing leaves no self edges in the painter once the layout's own edges are drawn.
    edgePainter.clearEdges();

    super.onDraw(canvas);
  }

  /** Per-child divider layout parameters. */
  public static class DividerLinearLayoutParams extends LayoutParams {
    /**
     * Edge flags for this child, passed straight to EdgePainter.setEdges; 0 means none.
     */
    private int edges;
    private boolean insetEdges;

    /**
     * Reads layout_edges (default 0) and layout_insetEdges (default true) from the child's XML
     * attributes, with no default style.
     */
    public DividerLinearLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.NohoLinearLayout);
      this.edges = a.getInt(R.styleable.NohoLinearLayout_layout_edges, 0);
      this.insetEdges = a.getBoolean(R.styleable.NohoLinearLayout_layout_insetEdges, true);
      a.recycle();
    }

    public DividerLinearLayoutParams(int width, int height) {
      this(width, height, 0, true);
    }

    public DividerLinearLayoutParams(int width, int height, int edges) {
      this(width, height, edges, true);
    }

    public DividerLinearLayoutParams(int width, int height, int edges, boolean insetEdges) {
      super(width, height);
      this.edges = edges;
      this.insetEdges = insetEdges;
    }

    /**
     * Only the size carries over from a foreign params object; edges reset to 0 and insets to
     * true.
     */
    public DividerLinearLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
      this.edges = 0;
      this.insetEdges = true;
    }

    public DividerLinearLayoutParams(int width, int height, float weight) {
      this(width, height, weight, 0, true);
    }

    public DividerLinearLayoutParams(int width, int height, float weight, int edges) {
      this(width, height, weight, edges, true);
    }

    public DividerLinearLayoutParams(int width, int height, float weight, int edges, boolean insetEdges) {
      super(width, height, weight);
      this.edges = edges;
      this.insetEdges = insetEdges;
    }
  }
}
