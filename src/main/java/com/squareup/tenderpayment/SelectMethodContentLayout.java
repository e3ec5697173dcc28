/*
 * Stacks a status header above a scroll view of payment options and fills the vertical space the
 * parent offers. onMeasure measures both children once. It then either stretches the header to
 * take up the leftover height, or, when space is short, adds a fixed gap below the header and
 * resizes the scroll view to fit. onLayout places the children using the margin that onMeasure
 * stored, so it relies on Android running measurement before layout.
 */
package com.squareup.tenderpayment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.sdk.reader.api.R;

public class SelectMethodContentLayout extends ViewGroup {
  private final int paymentTypeContainerMarginWhenScrolling;

  private final View paymentTypeOptionsScrollView;

  private final View paymentTypeStatusHeader;

  /**
   * Written by onMeasure and read by onLayout. It is zero when the header was stretched and equals
   * the scrolling margin otherwise.
   */
  private int currentPaymentTypeContainerMargin = 0;

  private int totalWidth = 0;

  private int totalHeight = 0;

  public SelectMethodContentLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated before the findViewById calls below, which would otherwise
    // return null.
    inflate(context, R.layout.select_method_content_layout, this);
    paymentTypeContainerMarginWhenScrolling = getPaymentContainerMargin(context);
    paymentTypeStatusHeader = findViewById(R.id.payment_type_status_header);
    paymentTypeOptionsScrollView = findViewById(R.id.payment_type_options_scroll_view);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int marginTop = layoutChildVertical(paymentTypeStatusHeader, 0, 0);
    final int paymentTypeOptionTop = marginTop + currentPaymentTypeContainerMargin;
    layoutChildVertical(paymentTypeOptionsScrollView, 0, paymentTypeOptionTop);
  }

  /**
   * @return the bottom edge of the now laid out child.
   */
  private int layoutChildVertical(View child, int left, int top) {
    final int right = left + child.getMeasuredWidth();
    final int bottom = top + child.getMeasuredHeight();
    child.layout(left, top, right, bottom);
    return bottom;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
    currentPaymentTypeContainerMargin = 0;
    totalWidth = 0;
    totalHeight = 0;

    final int modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

    measureAndCalculateTotalDimens(paymentTypeStatusHeader, widthMeasureSpec,
        modifiedHeightMeasureSpec);
    measureAndCalculateTotalDimens(paymentTypeOptionsScrollView, widthMeasureSpec,
        modifiedHeightMeasureSpec);

    // Example: with maxHeight 1000, header 200, options 500 and margin 50, the padding is 250, so
    // the header is remeasured at 450 with no gap. With maxHeight 600 instead, the padding is
    // -150, so the gap becomes 50 and the options shrink to 350, ending exactly at 600.
    final int heightPadding =
        maxHeight - totalHeight - paymentTypeContainerMarginWhenScrolling;

    if (heightPadding > paymentTypeContainerMarginWhenScrolling) {
      final int newHeight = heightPadding + paymentTypeStatusHeader.getMeasuredHeight();
      final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
      paymentTypeStatusHeader.measure(widthMeasureSpec, newHeightMeasureSpec);
    } else {
      currentPaymentTypeContainerMargin = paymentTypeContainerMarginWhenScrolling;
      final int newHeight = heightPadding + paymentTypeOptionsScrollView.getMeasuredHeight();
      final int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
      paymentTypeOptionsScrollView.measure(widthMeasureSpec, newHeightMeasureSpec);
    }

    // Reports the sums from the first measuring pass, taken before either child was remeasured.
    setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
        resolveSize(totalHeight, heightMeasureSpec));
  }

  private void measureAndCalculateTotalDimens(View view, int widthMeasureSpec,
      int heightMeasureSpec) {
    view.measure(widthMeasureSpec, heightMeasureSpec);
    totalWidth = Math.max(totalWidth, view.getMeasuredWidth());
    totalHeight += view.getMeasuredHeight();
  }

  private int getPaymentContainerMargin(Context context) {
    return context.getResources()
        .getDimensionPixelSize(R.dimen.payment_options_container_margin_bottom);
  }
}
