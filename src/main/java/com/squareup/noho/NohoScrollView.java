/*
 * A ScrollView that applies content padding through a NohoPaddingDelegate, like NohoListView, from
 * a type and an alert flag read from styled attributes. onMeasure adds a second measuring pass for
 * a fill-viewport child on platform versions below 24.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.squareup.sdk.reader.api.R;

public class NohoScrollView extends ScrollView {

  private final NohoPaddingDelegate paddingDelegate;

  public NohoScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.nohoScrollViewStyle);
  }

  public NohoScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.NohoScrollView, defStyle, R.style.Widget_Noho_ScrollView);
    NohoPaddingDelegate.ContentPadding contentPadding = NohoPaddingDelegate.getEnum(ta, R.styleable.NohoScrollView_sqContentPaddingType);
    boolean isAlert = ta.getBoolean(R.styleable.NohoScrollView_sqIsAlert, false);
    ta.recycle();

    paddingDelegate = new NohoPaddingDelegate(this);
    setContentPadding(contentPadding, isAlert);
  }

  public void setContentPadding(NohoPaddingDelegate.ContentPadding contentPadding, boolean isAlert) {
    paddingDelegate.setContentPadding(contentPadding, isAlert);
  }


  // Below API 24, measure a fill-viewport child to fill the remaining height, as FrameLayout does.
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The normal measure runs first so getMeasuredHeight is available to the extra pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      if (!isFillViewport()) return;

      // An unspecified height gives no viewport height to fill.
      if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) return;

      if (getChildCount() > 0) {
        View child = getChildAt(0);
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

        // Margins are subtracted only when the app targets API 23 or higher; older targets
        // subtract padding alone.
        final int targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
        // ScrollView children carry FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

        final int widthPadding;
        final int heightPadding;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
          widthPadding = getPaddingLeft()
              + getPaddingRight()
              + lp.leftMargin
              + lp.rightMargin;
          heightPadding = getPaddingTop()
              + getPaddingBottom()
              + lp.topMargin
              + lp.bottomMargin;

        } else {
          widthPadding = getPaddingLeft()
              + getPaddingRight();
          heightPadding = getPaddingTop()
              + getPaddingBottom();
        }

        final int childSize = child.getMeasuredHeight();
        // For example, measured height 800, padding 16 + 16 and margins 8 + 8 give delta 752; a
        // 500 px child is remeasured to exactly 752.
        int delta = getMeasuredHeight() - heightPadding;
        if (childSize < delta) {
          // The width spec is rebuilt from the parent's spec minus padding and margins and the
          // child's requested width.
          int parentWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
              widthPadding,
              lp.width);
          int parentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(delta,
              MeasureSpec.EXACTLY);
          child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
      }
    }
  }
}
