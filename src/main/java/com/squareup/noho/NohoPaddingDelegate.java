/*
 * Computes symmetric padding for a view from a ContentPadding type and applies it. Each
 * ContentPadding maps to a PaddingClass, with an optional alert variant. Each PaddingClass names a
 * vertical and a horizontal dimension resource plus a ContentWidth rule that may widen the
 * horizontal padding to cap content width from the screen size. The screen size is captured once
 * at construction through ScreenParameters; setContentPadding resolves the class, computes both
 * paddings and calls setPadding on the view.
 */
package com.squareup.noho;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.View;

import com.squareup.sdk.reader.api.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Shared content padding logic for NohoScrollView and NohoListView.
public class NohoPaddingDelegate {
  /**
   * Used in place of a resource id to mean no padding; getPaddingSize returns 0 for it instead of
   * looking up resource 0.
   */
  private static final int NO_PADDING = 0;

  /**
   * Only CARD, SHEET and SHEET_PAYMENT_FLOW have alert variants.
   */
  public enum ContentPadding {
    MASTER(PaddingClass.MASTER),
    DETAIL(PaddingClass.DETAIL),
    CARD(PaddingClass.CARD, PaddingClass.CARD_ALERT),
    SHEET(PaddingClass.SHEET, PaddingClass.SHEET_ALERT),
    SHEET_PAYMENT_FLOW(PaddingClass.SHEET_PAYMENT_FLOW, PaddingClass.SHEET_PAYMENT_FLOW_ALERT);

    private final PaddingClass defaultPaddingClass;
    private final PaddingClass alertPaddingClass;

    private ContentPadding(PaddingClass paddingClass) {
      // A null alert class makes supportsAlert return false.
      this(paddingClass, null);
    }

    private ContentPadding(PaddingClass defaultPaddingClass, PaddingClass alertPaddingClass) {
      this.defaultPaddingClass = defaultPaddingClass;
      this.alertPaddingClass = alertPaddingClass;
    }

    PaddingClass getPaddingClass(boolean isAlert) {
      // Returns null for an alert request on a type without an alert class, which is why
      // setContentPadding checks supportsAlert first.
      return isAlert ? alertPaddingClass : defaultPaddingClass;
    }

    boolean supportsAlert() {
      return alertPaddingClass != null;
    }
  }

  /**
   * XML attribute integers index into this list, so reordering the ContentPadding constants
   * changes what each XML value selects.
   */
  private static final List<ContentPadding> XML_VALUES =
      Collections.unmodifiableList(Arrays.asList(ContentPadding.values()));

  private enum PaddingClass {
    MASTER(NO_PADDING, ContentWidth.AS_IS),
    DETAIL(R.dimen.noho_gutter_detail, ContentWidth.AS_IS),
    CARD(R.dimen.noho_gutter_card_vertical, R.dimen.noho_gutter_card_horizontal, ContentWidth.AS_IS),
    CARD_ALERT(R.dimen.noho_gutter_card_alert_vertical, R.dimen.noho_gutter_card_alert_horizontal,
        ContentWidth.AS_IS),
    SHEET(R.dimen.noho_gutter_sheet_vertical, R.dimen.noho_gutter_sheet_horizontal,
        ContentWidth.SCREEN_MIN_DIMEN_DESIRED),
    SHEET_ALERT(R.dimen.noho_gutter_sheet_alert_vertical, R.dimen.noho_gutter_sheet_alert_horizontal,
        ContentWidth.SCREEN_MIN_DIMEN_MINUS_DIMEN_DESIRED),
    SHEET_PAYMENT_FLOW(R.dimen.noho_gutter_sheet_vertical_payment_flow, NO_PADDING,
        ContentWidth.SCREEN_MIN_DIMEN_DESIRED),
    SHEET_PAYMENT_FLOW_ALERT(NO_PADDING, NO_PADDING, ContentWidth.SCREEN_MIN_DIMEN_MINUS_DIMEN_DESIRED);

    private final int verticalRes;
    private final int horizontalRes;
    private final ContentWidth contentWidth;

    private PaddingClass(int res, ContentWidth contentWidth) {
      // One resource serves as both vertical and horizontal padding.
      this(res, res, contentWidth);
    }

    private PaddingClass(int verticalRes, int horizontalRes, ContentWidth contentWidth) {
      this.verticalRes = verticalRes;
      this.horizontalRes = horizontalRes;
      this.contentWidth = contentWidth;
    }
  }

  private enum ContentWidth {
    AS_IS {
      @Override int computeHorizontalPadding(Resources resources, int screenMinDimen, int screenWidth,
          int horizontalRes) {
        // The horizontalRes argument already holds a pixel size, since setContentPadding resolves
        // the resource before calling.
        return horizontalRes;
      }
    },
    SCREEN_MIN_DIMEN_DESIRED {
      @Override int computeHorizontalPadding(Resources resources, int screenMinDimen, int screenWidth,
          int horizontalRes) {
        return clampPadding(horizontalRes, screenMinDimen, screenWidth);
      }
    },
    SCREEN_MIN_DIMEN_MINUS_DIMEN_DESIRED {
      @Override int computeHorizontalPadding(Resources resources, int screenMinDimen, int screenWidth,
          int horizontalRes) {
        // The target content width here is the smaller screen dimension minus a responsive
        // dimension, so alert sheets come out narrower than plain sheets.
        int screenMinDimenMinusDimenDesired =
            screenMinDimen - resources.getDimensionPixelSize(R.dimen.responsive_192_240_384);
        return clampPadding(horizontalRes, screenMinDimenMinusDimenDesired, screenWidth);
      }
    };

    private static int clampPadding(int horizontalRes, int screenMinDimen, int screenWidth) {
      // If necessary, increase horizontal padding so the content is no wider than the desired width.
      if (screenWidth - horizontalRes - horizontalRes > screenMinDimen) {
        return (screenWidth - screenMinDimen) / 2;
      } else {
        return horizontalRes;
      }
    }

    /**
     * Compute the horizontal padding to use, given the minimum screen
     * dimension, the screen width, and the desired horizontal padding.
     */
    abstract int computeHorizontalPadding(Resources resources, int screenMinDimen, int screenWidth, int horizontalRes);
  }

  private final View view;
  private final Resources resources;
  /**
   * Screen sizes are fixed when the delegate is built; a later rotation is reflected only by a new
   * delegate.
   */
  private final int screenWidth;
  private final int screenHeight;
  private final int screenMinDimen;
  private PaddingClass paddingClass;

  /**
   * Returns null when the attribute is absent.
   */
  public static ContentPadding getEnum(TypedArray a, int index) {
    return Views.getEnum(a, index, XML_VALUES, null);
  }

  public NohoPaddingDelegate(View view) {
    this.view = view;
    this.resources = view.getResources();

    Point screenDimens = ScreenParameters.getScreenDimens(view.getContext());
    screenWidth = screenDimens.x;
    screenHeight = screenDimens.y;
    screenMinDimen = Math.min(screenWidth, screenHeight);
  }

  public void setContentPadding(ContentPadding contentPadding, boolean isAlert) {
    if (isAlert && !contentPadding.supportsAlert()) {
      throw new IllegalStateException(String.format("Cannot use alert padding for %s!", contentPadding));
    }
    paddingClass = contentPadding.getPaddingClass(isAlert);
    // The horizontal resource is converted to pixels before the ContentWidth rule adjusts it.
    int horizontalPadding = paddingClass.contentWidth.computeHorizontalPadding(resources, screenMinDimen, screenWidth,
        getPaddingSize(paddingClass.horizontalRes));
    int verticalPadding = getPaddingSize(paddingClass.verticalRes);
    // Left equals right and top equals bottom; any padding set earlier on the view is replaced.
    view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
  }

  private int getPaddingSize(int paddingRes) {
    return paddingRes != NO_PADDING ? resources.getDimensionPixelSize(paddingRes) : 0;
  }
}
