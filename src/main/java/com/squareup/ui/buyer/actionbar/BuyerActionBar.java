/*
 * Lays out the buyer flow action bar with a total, a ticket name, and either an up glyph or a
 * flank of new sale and customer buttons. The constructor picks one of three layouts from the
 * tablet, portrait and showNewSale flags and binds the views that layout holds. The setters fill
 * in text and hide blank fields, and onMeasure re-measures the children on tablets only. In the
 * plain layout only the up glyph is bound, and the new sale fields stay null; in the new sale
 * layouts the up glyph stays null. Callers must therefore call only the setters that match the
 * layout chosen at construction.
 */
package com.squareup.ui.buyer.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import static com.squareup.glyph.GlyphTypeface.Glyph.BACK_ARROW_LARGE;
import static com.squareup.glyph.GlyphTypeface.Glyph.CUSTOMER;
import static com.squareup.glyph.GlyphTypeface.Glyph.CUSTOMER_ADD;
import static com.squareup.util.Numbers.isOrderNumber;
import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Views.findById;
import static com.squareup.util.Views.setBackgroundResourceCompat;

/**
 * A {@link RelativeLayout} with three sections
 * <ol>
 * <li>total</li>
 * <li>ticket name</li>
 * <li>an up button OR a left flank with the new sale and customer buttons (when
 * running on tablet with new sale shown).</li>
 * </ol>
 */
public class BuyerActionBar extends RelativeLayout {

  // Fraction of the width taken up by the total block on tablets.
  private static final float MAX_TABLET_BLOCK_WIDTH = 0.5f;
  /**
   * Background given to the new sale and customer buttons by setAppearanceForImageBackground when
   * the bar sits on an image.
   */
  private static final int NEW_SALE_IMAGE_BACKGROUND_ID =
      R.drawable.marin_selector_black_transparent_fifty_border_white_transparent_twenty;

  /**
   * Fixed at construction: isTablet and isPortrait come from resource booleans, and showNewSale
   * comes from the XML attribute, which defaults to false.
   */
  private final boolean isTablet;
  private final boolean isPortrait;
  private final boolean showNewSale;

  private final TextView total;
  private final TextView orderTicketName;
  private final TextView subtitle;
  private final TextView callToAction;

  /**
   * Bound only by the new sale layouts, so these stay null on phones and on tablets without
   * showNewSale.
   */
  private LinearLayout leftFlank;
  private TextView newSaleButton;
  /**
   * Bound only by the plain layout, so this is null whenever a new sale layout is used.
   */
  private SquareGlyphView upGlyphButton;
  private SquareGlyphView customerButton;
  private SquareGlyphView customerAddCardButton;

  public BuyerActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources resources = getResources();
    isTablet = resources.getBoolean(R.bool.sq_is_tablet);
    isPortrait = resources.getBoolean(R.bool.sq_is_portrait);

    // The typed array stays open until the callToAction attribute is read after the views are
    // bound, and is then recycled.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BuyerActionBar);
    showNewSale = a.getBoolean(R.styleable.BuyerActionBar_showNewSale, false);

    // New sale layouts are used only on tablets with showNewSale; portrait and landscape use
    // different layout files with the same view ids.
    if (isTablet && showNewSale) {
      if (isPortrait) {
        inflate(context, R.layout.buyer_flow_action_bar_new_sale_portrait, this);
      } else {
        inflate(context, R.layout.buyer_flow_action_bar_new_sale, this);
      }

      newSaleButton = findById(this, R.id.buyer_actionbar_new_sale_button);
      customerButton = findById(this, R.id.buyer_actionbar_customer_button);
      customerAddCardButton = findById(this, R.id.buyer_actionbar_customer_add_card_button);
      leftFlank = findById(this, R.id.buyer_actionbar_left_flank);
    } else {
      inflate(context, R.layout.buyer_flow_action_bar, this);
      upGlyphButton = findById(this, R.id.buyer_actionbar_up_glyph);
    }

    // These four ids are looked up after either branch, so these fields are bound in every layout.
    total = findById(this, R.id.buyer_actionbar_total);
    orderTicketName = findById(this, R.id.buyer_actionbar_name);
    subtitle = findById(this, R.id.buyer_actionbar_subtitle);
    callToAction = findById(this, R.id.buyer_actionbar_call_to_action);

    // This must come after callToAction is bound; a blank attribute value hides the view.
    setCallToAction(a.getString(R.styleable.BuyerActionBar_callToAction));

    a.recycle();
  }

  /**
   * The default pass measures each child first, then on tablets the total, ticket name and left
   * flank are measured again, using the first widths as preferred sizes.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (!isTablet) {
      return;
    }

    Resources resources = getResources();

    // All re-measured children share one exact height: the tallest of total, flank and ticket
    // name, capped at marin_min_height. For example, heights 40, 56 and 48 with a cap of 64 give
    // 56.
    int height = resources.getDimensionPixelSize(R.dimen.marin_min_height);
    int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
    // The total may take at most half the width, for example 500 px of 1000.
    int blockWidth = (int) (totalWidth * MAX_TABLET_BLOCK_WIDTH);

    int spec = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, blockWidth);

    // leftFlank is null without showNewSale, so its height counts only when showNewSale is set.
    int flankButtonHeight = showNewSale ? leftFlank.getMeasuredHeight() : 0;
    int maxHeight =
        Math.max(total.getMeasuredHeight(),
            Math.max(flankButtonHeight, orderTicketName.getMeasuredHeight()));
    maxHeight = Math.min(height, maxHeight);
    int textSpec = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, maxHeight);

    setMeasurements(total, blockWidth, spec, textSpec);

    // The sections beside the total share the remaining width equally.
    int middleWidth = (totalWidth - total.getMeasuredWidth()) / 2;
    // For example, a width of 1000 and a total of 400 give 300 per side, and a total at its 500
    // cap leaves 250.
    spec = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, middleWidth);
    if (orderTicketName.getVisibility() != GONE) {
      setMeasurements(orderTicketName, middleWidth, spec, textSpec);
    }

    // With both the new sale and add card buttons shown, the flank and the ticket name may each
    // take half the width, and the total is then measured again against what remains.
    if (showNewSale
        && newSaleButton.getVisibility() != GONE
        && customerAddCardButton.getVisibility() != GONE) {
      int leftWidth = totalWidth / 2;
      spec = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, leftWidth);
      setMeasurements(leftFlank, leftWidth, spec, textSpec);
      setMeasurements(orderTicketName, leftWidth, spec, textSpec);

      // In landscape the flank width comes off both sides, so 1000 minus 2×300 leaves 400 for the
      // total. In portrait the total is measured against the full width.
      if (!isPortrait) {
        totalWidth -= leftFlank.getMeasuredWidth() * 2;
      }

      spec = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, totalWidth);
      setMeasurements(total, totalWidth, spec, textSpec);
    } else if (showNewSale && newSaleButton.getVisibility() != GONE) {
      setMeasurements(leftFlank, middleWidth, spec, textSpec);
    }
  }

  /**
   * Measures the view at its width from the earlier pass when that fits in maxWidth, and otherwise
   * with the given width spec; the height spec is used as given. For example, a preferred width of
   * 320 with a max of 300 is measured at the 300 spec, while 200 stays 200.
   */
  private void setMeasurements(View view, int maxWidth, int widthMeasureSpec, int heightMeasureSpec) {
    int preferredWidth = view.getMeasuredWidth();
    if (preferredWidth > maxWidth) {
      // Too wide: constrain the child to the given width spec.
      view.measure(widthMeasureSpec, heightMeasureSpec);
    } else {
      // Fits: keep the child exactly at its own measured width.
      view.measure(getChildMeasureSpec(MeasureSpec.EXACTLY, 0, preferredWidth), heightMeasureSpec);
    }
  }

  /**
   * Blank text sets the view GONE; the subtitle, call to action and ticket name setters follow the
   * same rule.
   */
  public void setTotal(CharSequence text) {
    total.setText(text);
    total.setVisibility(isBlank(text) ? GONE : VISIBLE);
  }

  public void setSubtitle(CharSequence text) {
    subtitle.setText(text);
    subtitle.setVisibility(isBlank(text) ? GONE : VISIBLE);
  }

  public void setCallToAction(CharSequence callToAction) {
    this.callToAction.setText(callToAction);
    this.callToAction.setVisibility(isBlank(callToAction) ? GONE : VISIBLE);
  }

  public void setTicketName(CharSequence ticketName) {
    orderTicketName.setText(ticketName);
    orderTicketName.setVisibility(isBlank(ticketName) ? GONE : VISIBLE);

    // On tablets an order number gets the larger headline size in pixels, and nothing here sets
    // the size back for later names.
    if (isTablet && isOrderNumber(ticketName.toString())) {
      orderTicketName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(R.dimen.text_checkout_headline));
    }
  }

  /**
   * customerButton is bound only in the new sale layouts.
   */
  public void setOnCustomerClicked(DebouncedOnClickListener listener) {
    customerButton.setOnClickListener(listener);
  }

  /**
   * Always makes the button visible; the glyph is CUSTOMER while on the customer screen and
   * CUSTOMER_ADD elsewhere.
   */
  public void showCustomerButton(boolean inCustomerScreen) {
    customerButton.setVisibility(VISIBLE);
    customerButton.setGlyph(inCustomerScreen ? CUSTOMER : CUSTOMER_ADD);
  }

  public void setOnCustomerAddCardClicked(DebouncedOnClickListener listener) {
    customerAddCardButton.setOnClickListener(listener);
  }

  public void showCustomerAddCardButton(boolean showAddCard) {
    Views.setVisibleOrGone(customerAddCardButton, showAddCard);
  }

  /**
   * upGlyphButton is bound only in the plain layout.
   */
  public void setOnUpGlyphClicked(DebouncedOnClickListener listener) {
    upGlyphButton.setOnClickListener(listener);
  }

  public void setOnNewSaleClicked(DebouncedOnClickListener listener) {
    newSaleButton.setOnClickListener(listener);
  }

  public void setNewSaleButtonText(String text) {
    newSaleButton.setText(text);
  }

  /**
   * For Buyer Flow Actionbars overlaid on top of images.
   * Changes mutable views to white colors.
   * Does not restore colors.
   */
  public void setAppearanceForImageBackground() {
    int white = getResources().getColor(R.color.marin_white);
    newSaleButton.setTextColor(white);
    total.setTextColor(white);
    subtitle.setTextColor(white);
    orderTicketName.setTextColor(white);
    callToAction.setTextColor(white);
    setBackgroundResourceCompat(newSaleButton, NEW_SALE_IMAGE_BACKGROUND_ID);
    // The customer buttons are null outside the new sale layouts, hence these checks.
    if (customerButton != null) {
      customerButton.setGlyphColor(white);
      customerButton.setGlyph(customerButton.getGlyph());
      setBackgroundResourceCompat(customerButton, NEW_SALE_IMAGE_BACKGROUND_ID);
    }

    if (customerAddCardButton != null) {
      customerAddCardButton.setGlyphColor(white);
      customerAddCardButton.setGlyph(customerAddCardButton.getGlyph());
      setBackgroundResourceCompat(customerAddCardButton, NEW_SALE_IMAGE_BACKGROUND_ID);
    }
  }

  public void showBackArrow() {
    upGlyphButton.setGlyph(BACK_ARROW_LARGE);
  }

  /**
   * Fills outRect with the button's hit rectangle in its parent's coordinates.
   */
  public void getNewSaleButtonRect(Rect outRect) {
    newSaleButton.getHitRect(outRect);
  }

  public TextView getNewSaleButton() {
    return newSaleButton;
  }

  public void getSaveCardButtonRect(Rect outRect) {
    customerAddCardButton.getHitRect(outRect);
  }

  /**
   * Hides the up glyph through Views.setVisibleOrGone.
   */
  public void hideUpButton() {
    Views.setVisibleOrGone(upGlyphButton, false);
  }
}
